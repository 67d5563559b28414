/*
 * Forwards a notification action click to the analytics logger, tagged with the fixed category
 * "notification_action" and the given event name.
 */
package com.selritro.gamemodex.features.gameModeSettingPage.utils

import com.selritro.gamemodex.commons.utils.AmplitudeSDKOperation

object NotificationUtils {

    // logs a notification action click event
    fun amplitudeEventNotificationActionPage(eventName: String) {
        AmplitudeSDKOperation.amplitudeLogEventClick("notification_action", eventName)
    }
}
