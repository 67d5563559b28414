/*
 * Runs under WorkManager and gives the premium reminder check its own coroutine scope.
 */
package com.selritro.gamemodex.commons.utils.workManager

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.selritro.gamemodex.features.premiumPage.utils.PremiumPageUtils
import kotlinx.coroutines.coroutineScope

/**
 * The periodic check: shows the premium reminders when they are due.
 */
class AppDataCheckWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        // coroutineScope waits for every child launched in it, so success is reported only after
        // they finish.
        coroutineScope { PremiumPageUtils.showPremiumFeatureNotificationEvery3hours(this) }
        return Result.success()
    }
}
