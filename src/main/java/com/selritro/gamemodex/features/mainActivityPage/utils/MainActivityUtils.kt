/*
 * Shared helpers for the main activity: a mutable page-open action, click event logging under one
 * page name, and a full activity restart.
 */
package com.selritro.gamemodex.features.mainActivityPage.utils

import android.content.Intent
import com.selritro.gamemodex.commons.utils.AmplitudeSDKOperation
import com.selritro.gamemodex.features.mainActivityPage.MainActivity
import com.selritro.gamemodex.features.mainActivityPage.identifiers.DefaultOpenPageActionsIdentifiers
import splitties.init.appCtx

object MainActivityUtils {
    /**
     * Process-wide mutable state that starts as NONE and can be overwritten by any caller.
     */
    var DEFAULT_ACTION_WHEN_PAGE_OPEN = DefaultOpenPageActionsIdentifiers.NONE

    fun amplitudeEventMainActivityPage(eventName: String) {
        AmplitudeSDKOperation.amplitudeLogEventClick("main_activity_page", eventName)
    }


    fun restartMainActivity() {
        appCtx.startActivity(Intent(appCtx, MainActivity::class.java).apply {
            // NEW_TASK is needed to start an activity from the application context, and CLEAR_TASK
            // drops the existing task so MainActivity starts fresh.
            flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        })
    }


}
