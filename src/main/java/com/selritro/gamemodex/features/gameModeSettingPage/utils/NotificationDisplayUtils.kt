/*
 * Builds and posts the app's notifications through one shared path. builder creates the channel
 * and sets the common small icon. serviceNotification makes the ongoing, low-importance
 * notification used by both foreground services. postReminder posts expandable reminders that
 * cancel themselves when tapped, on a second channel. Each reminder has a fixed id, so posting it
 * again replaces the one shown, and the dismiss functions cancel it by that id.
 */
package com.selritro.gamemodex.features.gameModeSettingPage.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.service.notification.StatusBarNotification
import androidx.core.app.NotificationCompat
import com.selritro.gamemodex.R
import com.selritro.gamemodex.features.mainActivityPage.MainActivity
import com.selritro.gamemodex.features.premiumPage.PremiumAnywhereActivity
import splitties.init.appCtx

/**
 * The app's notifications: the running game mode and VPN services, the rating ask and the premium
 * reminders.
 */
object NotificationDisplayUtils {
    /**
     * Public because GameModeSettingPageUtils passes this id to the channel settings page, where
     * the running notification can be hidden.
     */
    const val GAME_MODE_CHANNEL_ID = "game_mode_service"
    private const val REMINDER_CHANNEL_ID = "reminders"
    /**
     * Fixed reminder ids. Each one is also the reminder's PendingIntent request code, which keeps
     * their tap intents apart.
     */
    private const val RATING_NOTIFICATION_ID = 7001
    private const val PREMIUM_FEATURE_NOTIFICATION_ID = 7002
    private const val PREMIUM_SALE_NOTIFICATION_ID = 7003

    private val notificationManager get() = appCtx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * The channel is created on every call. Creating a channel that already exists does not change
     * its importance, so the importance given here only counts the first time.
     */
    private fun builder(channelId: String, channelName: Int, importance: Int): NotificationCompat.Builder {
        notificationManager.createNotificationChannel(
            NotificationChannel(channelId, appCtx.getString(channelName), importance)
        )
        return NotificationCompat.Builder(appCtx, channelId).setSmallIcon(R.drawable.ic_dnd_game)
    }

    /**
     * PendingIntents that differ only in request code are kept apart. FLAG_UPDATE_CURRENT reuses
     * the one for a code and refreshes it.
     */
    private fun openIntent(requestCode: Int, activity: Class<*>) = PendingIntent.getActivity(
        appCtx, requestCode,
        Intent(appCtx, activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    )

    /**
     * Ongoing, so it can't be swiped away while the service runs. Low importance keeps it silent.
     */
    private fun serviceNotification(text: Int): Notification =
        builder(GAME_MODE_CHANNEL_ID, R.string.notification_channel_game_mode, NotificationManager.IMPORTANCE_LOW)
            .setContentTitle(appCtx.getString(R.string.app_name))
            .setContentText(appCtx.getString(text))
            .setContentIntent(openIntent(0, MainActivity::class.java))
            .setOngoing(true)
            .build()

    /** The foreground notification of the opened-app detect service. */
    fun gameModeApplySettingNotification() = serviceNotification(R.string.notification_game_mode_running)

    /** The foreground notification of the VPN that blocks internet or WhatsApp calls. */
    fun vpnServiceNotification() = serviceNotification(R.string.notification_vpn_running)

    private fun postReminder(id: Int, title: String, message: String, activity: Class<*>) {
        val notification = builder(REMINDER_CHANNEL_ID, R.string.notification_channel_reminders, NotificationManager.IMPORTANCE_DEFAULT)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setContentIntent(openIntent(id, activity))
            .setAutoCancel(true)
            .build()
        notificationManager.notify(id, notification)
    }

    /**
     * getQuantityString picks the plural form by sessionCount and formats the text with that same
     * number.
     */
    fun ratingNotification(sessionCount: Int) = postReminder(
        RATING_NOTIFICATION_ID,
        appCtx.getString(R.string.rating_notification_title),
        appCtx.resources.getQuantityString(R.plurals.rating_notification_message, sessionCount, sessionCount),
        MainActivity::class.java
    )

    fun showPremiumFeatureNotification(title: String, message: String) =
        postReminder(PREMIUM_FEATURE_NOTIFICATION_ID, title, message, PremiumAnywhereActivity::class.java)

    /**
     * discountPercent fills the title and timeLeft fills the message. A sale reminder and a
     * feature reminder have separate ids, so both can show at once.
     */
    fun showPremiumSaleNotification(timeLeft: String, discountPercent: Int) = postReminder(
        PREMIUM_SALE_NOTIFICATION_ID,
        appCtx.getString(R.string.premium_sale_notification_title, discountPercent),
        appCtx.getString(R.string.premium_sale_notification_message, timeLeft),
        PremiumAnywhereActivity::class.java
    )

    /**
     * Cancelling an id that has nothing posted does nothing.
     */
    fun dismissPremiumFeatureNotification() = notificationManager.cancel(PREMIUM_FEATURE_NOTIFICATION_ID)

    fun dismissPremiumSaleNotification() = notificationManager.cancel(PREMIUM_SALE_NOTIFICATION_ID)

    /** The posted notification with that id, or null. */
    fun getActiveNotification(id: Int): StatusBarNotification? =
        notificationManager.activeNotifications.firstOrNull { it.id == id }
}
