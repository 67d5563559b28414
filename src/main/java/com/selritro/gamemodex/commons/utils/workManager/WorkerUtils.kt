/*
 * Schedules AppDataCheckWorker as one named periodic job.
 */
package com.selritro.gamemodex.commons.utils.workManager

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

object WorkerUtils {
    const val APP_DATA_CHECK_WORKER = "app_data_check_worker"

    /** Enqueues the app data check every 3 hours, once: a running schedule is kept. */
    fun initAppDataCheckWorker(context: Context) {
        // 3 hours is above WorkManager's 15-minute minimum interval; the exact run time within
        // each period is not fixed.
        val request = PeriodicWorkRequestBuilder<AppDataCheckWorker>(3, TimeUnit.HOURS).build()
        // KEEP leaves an existing job with this name untouched, so repeated calls neither reset
        // its timer nor add copies.
        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork(APP_DATA_CHECK_WORKER, ExistingPeriodicWorkPolicy.KEEP, request)
    }
}
