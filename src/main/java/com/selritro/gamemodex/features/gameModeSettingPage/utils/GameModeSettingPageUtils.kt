package com.selritro.gamemodex.features.gameModeSettingPage.utils

import android.app.ActivityManager
import android.app.AppOpsManager
import android.app.NotificationManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.os.Process
import android.provider.Settings
import android.provider.Telephony
import android.telecom.TelecomManager
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import com.selritro.gamemodex.R
import com.selritro.gamemodex.commons.utils.AmplitudeSDKOperation
import com.selritro.gamemodex.commons.utils.DeviceAppDataUtil
import com.selritro.gamemodex.database.selectedApps.SelectedAppsListValues
import com.selritro.gamemodex.database.switchStatus.SwitchIdentifier
import com.selritro.gamemodex.database.switchStatus.SwitchStatusValues
import com.selritro.gamemodex.features.gameModeSettingPage.service.OpenedAppDetectService
import splitties.init.appCtx

/**
 * The device side of game mode: permissions, the open app, DND, brightness, volume, RAM boost and
 * the detect service.
 */
object GameModeSettingPageUtils {

    /** Packages that stay online while internet is blocked, next to the phone and messages apps. */
    val settingAppPackgeName = listOf("com.android.settings")

    private const val RECENT_EVENTS_WINDOW_MILLIS = 60 * 60 * 1000L

    fun amplitudeEventBlockNotificationPage(eventName: String) {
        AmplitudeSDKOperation.amplitudeLogEventClick("game_mode_setting_page", eventName)
    }

    private val notificationManager get() = appCtx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private val audioManager get() = appCtx.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    //region permissions
    /** Notification policy (Do Not Disturb) access. */
    fun hasNotificationAccess() = notificationManager.isNotificationPolicyAccessGranted

    /** This app's own access page. */
    fun notificationAccessPermissionPageIntent() =
        Intent("android.settings.NOTIFICATION_POLICY_ACCESS_DETAIL_SETTINGS", Uri.parse("package:${appCtx.packageName}"))

    /** The list of all apps' access. */
    fun notificationAccessPermissionPageNormalIntent() = Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)

    fun hasUsageAccessPermission(): Boolean {
        val appOps = appCtx.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), appCtx.packageName) ==
                AppOpsManager.MODE_ALLOWED
    }

    fun usageAccessPermissionIntent() = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)

    fun hasModifySettingPermission() = Settings.System.canWrite(appCtx)

    fun modifySettingPermissionIntent() =
        Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:${appCtx.packageName}"))

    fun isBatterOptimizationPermissionGiven(): Boolean {
        val powerManager = appCtx.getSystemService(Context.POWER_SERVICE) as PowerManager
        return powerManager.isIgnoringBatteryOptimizations(appCtx.packageName)
    }

    fun batteryOptimizationPermissionIntent() =
        Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:${appCtx.packageName}"))

    /** The settings page of the running notification's channel, where it can be hidden. */
    fun hideRunningNotificationIntent() = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
        .putExtra(Settings.EXTRA_APP_PACKAGE, appCtx.packageName)
        .putExtra(Settings.EXTRA_CHANNEL_ID, NotificationDisplayUtils.GAME_MODE_CHANNEL_ID)
    //endregion

    //region video guides and article
    private fun ytQueryIntent(query: String) = Intent(
        Intent.ACTION_VIEW,
        Uri.parse(appCtx.getString(R.string.yt_search_url) + Uri.encode("$query ${Build.MANUFACTURER}"))
    )

    fun autoStartPermissionYtQueryIntent() = ytQueryIntent(appCtx.getString(R.string.yt_query_auto_start))

    fun recentAppLockYtQueryIntent() = ytQueryIntent(appCtx.getString(R.string.yt_query_lock_recent_app))

    fun batteryOptimizationYtQueryIntent() = ytQueryIntent(appCtx.getString(R.string.yt_query_battery_optimization))

    /** Opens the article on keeping apps alive for this phone's maker; a toast when it can't. */
    fun openAppDontKillArticle(activity: android.app.Activity, context: Context, toast: MutableState<String>) {
        val url = context.getString(R.string.dont_kill_app_article_url) + Build.MANUFACTURER.lowercase()
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            toast.value = context.getString(R.string.something_wrong_try_again)
        }
    }
    //endregion

    //region detect service
    /**
     * Sends action to OpenedAppDetectService. isAutoStart tells a start that the app makes by
     * itself (after an update) from one the user asks for; delaySeconds lets a just launched game
     * reach the foreground before the service's first look at the open app.
     */
    fun openedAppDetectServiceAction(action: String, isAutoStart: Boolean, delaySeconds: Int) {
        AmplitudeSDKOperation.amplitudeLogEventClick(
            "opened_app_detect_service",
            if (isAutoStart) "auto_$action" else action
        )
        val intent = Intent(appCtx, OpenedAppDetectService::class.java).setAction(action)
        Handler(Looper.getMainLooper()).postDelayed({
            runCatching {
                // Only a start makes the service foreground; a stop is sent while the app is open.
                if (action == OpenedAppDetectService.ServiceAction.STOP) {
                    appCtx.startService(intent)
                } else {
                    ContextCompat.startForegroundService(appCtx, intent)
                }
            }
        }, delaySeconds * 1000L)
    }

    /** The app moved to the foreground most recently, or "" when none did in the last hour. */
    fun getOpenPackageName(): String {
        val usageStatsManager = appCtx.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        val now = System.currentTimeMillis()
        val events = usageStatsManager.queryEvents(now - RECENT_EVENTS_WINDOW_MILLIS, now) ?: return ""
        val event = UsageEvents.Event()
        var packageName = ""
        while (events.hasNextEvent()) {
            events.getNextEvent(event)
            if (event.eventType == UsageEvents.Event.ACTIVITY_RESUMED) {
                packageName = event.packageName
            }
        }
        return packageName
    }

    fun packageIsGame(packageName: String): Boolean = runCatching {
        val info = appCtx.packageManager.getApplicationInfo(packageName, 0)
        info.category == ApplicationInfo.CATEGORY_GAME
    }.getOrDefault(false)

    /** The default phone and messages apps. */
    fun defaultWhiteListApps(): List<String> {
        val telecomManager = appCtx.getSystemService(Context.TELECOM_SERVICE) as TelecomManager?
        return listOfNotNull(
            telecomManager?.defaultDialerPackage,
            Telephony.Sms.getDefaultSmsPackage(appCtx)
        )
    }
    //endregion

    //region game settings
    fun isDNDOn() = notificationManager.currentInterruptionFilter > NotificationManager.INTERRUPTION_FILTER_ALL

    /**
     * Turns Do Not Disturb on for the game, or back off; off only undoes what game mode turned on.
     */
    suspend fun toggleDND(on: Boolean) {
        if (!hasNotificationAccess()) return
        if (on) {
            notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_PRIORITY)
            SwitchStatusValues.setDndWhilePlayingGameStatus(1)
        } else if (SwitchStatusValues.getDNDGamesStatus()) {
            notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL)
            SwitchStatusValues.setDndWhilePlayingGameStatus(0)
        }
    }

    // The kept levels are stored plus one, so a kept 0 stays apart from "nothing kept".
    private suspend fun keep(identifier: SwitchIdentifier, value: Int) =
        SwitchStatusValues.setSwitchStatusItemAny(number = value + 1L, type = identifier.value)

    /**
     * On: keeps the current brightness and mode, then sets the game brightness (a percentage).
     * Off: restores what was kept.
     */
    suspend fun turnOnOffGameBrightness(on: Boolean) {
        if (!hasModifySettingPermission()) return
        val resolver = appCtx.contentResolver
        if (on) {
            keep(SwitchIdentifier.CURRENT_BRIGHTNESS_NUMBER, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 0))
            val mode = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, 0)
            SwitchStatusValues.setSwitchStatusItemAny(number = mode.toLong(), type = SwitchIdentifier.CURRENT_BRIGHTNESS_MODE.value)
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL)
            val level = (SwitchStatusValues.getGameBrightnessNumber() * 255 / 100).toInt()
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, level)
        } else {
            val kept = SwitchStatusValues.getCurrentBrightnessNumber()
            if (kept == 0L) return
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, (kept - 1).toInt())
            val mode = if (SwitchStatusValues.getIsCurrentAutoBrightness()) Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
            else Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, mode)
            SwitchStatusValues.setSwitchStatusItemAny(type = SwitchIdentifier.CURRENT_BRIGHTNESS_NUMBER.value)
        }
    }

    /**
     * On: keeps the media and alarm volumes, then sets both to the game volume (a percentage).
     * Off: restores what was kept.
     */
    suspend fun turnOnOffVolume(on: Boolean) {
        val streams = listOf(
            AudioManager.STREAM_MUSIC to SwitchIdentifier.CURRENT_VOLUME_NUMBER,
            AudioManager.STREAM_ALARM to SwitchIdentifier.CURRENT_VOLUME_ALARM_NUMBER
        )
        if (on) {
            val percent = SwitchStatusValues.getGameVolumeNumber()
            streams.forEach { (stream, identifier) ->
                keep(identifier, audioManager.getStreamVolume(stream))
                audioManager.setStreamVolume(stream, (audioManager.getStreamMaxVolume(stream) * percent / 100).toInt(), 0)
            }
        } else {
            val kept = listOf(SwitchStatusValues.getCurrentVolumeNumber(), SwitchStatusValues.getCurrentAlarmVolumeNumber())
            if (kept[0] == 0L) return
            streams.forEachIndexed { index, (stream, identifier) ->
                if (kept[index] != 0L) audioManager.setStreamVolume(stream, (kept[index] - 1).toInt(), 0)
                SwitchStatusValues.setSwitchStatusItemAny(type = identifier.value)
            }
        }
    }

    /**
     * With RAM boost on, ends the background processes of installed apps but the RAM boost
     * whitelist, the open game and this app.
     */
    suspend fun killBackgroundProcess() {
        if (!SwitchStatusValues.getRamBoostStatus()) return
        val keep = SelectedAppsListValues.getWhitelistRamBoostApps().map { it.packageName }.toSet() +
                getOpenPackageName() + appCtx.packageName
        val activityManager = appCtx.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        DeviceAppDataUtil.getAllInstalledPackageName()
            .filterNot { it in keep }
            .forEach { activityManager.killBackgroundProcesses(it) }
    }
    //endregion
}
