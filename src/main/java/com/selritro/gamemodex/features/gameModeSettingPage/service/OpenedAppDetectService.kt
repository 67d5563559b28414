/*
 * Runs a foreground service that checks the app in front every five seconds and turns game
 * settings on or off to match the user's selected apps and auto-apply setting. onStartCommand
 * either tears the service down (empty or stop action) or starts the polling loop on the main
 * looper and moves itself to the foreground from an IO coroutine. Each poll launches a coroutine
 * on the shared scope, which enables the settings, restores them, or stops the service. Stopping
 * always restores settings through applyGameSettings(false) before requesting stopService, and
 * onDestroy then clears the handler and cancels the scope.
 */
package com.selritro.gamemodex.features.gameModeSettingPage.service

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.selritro.gamemodex.database.selectedApps.SelectedAppsListValues
import com.selritro.gamemodex.database.sessionCount.SessionCountValues
import com.selritro.gamemodex.database.switchStatus.SwitchStatusValues
import com.selritro.gamemodex.features.gameModeSettingPage.identifiers.AutoApplySettingTypeIdentifiers
import com.selritro.gamemodex.features.gameModeSettingPage.utils.GameModeSettingPageUtils
import com.selritro.gamemodex.features.gameModeSettingPage.utils.NotificationDisplayUtils
import com.selritro.gamemodex.features.gameModeSettingPage.utils.VpnServiceUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

class   OpenedAppDetectService : Service() {

    /**
     * SupervisorJob keeps one failing coroutine from cancelling the others; cancelling it in
     * onDestroy ends any poll or restore still running.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.IO + job)
    private var handler: Handler? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // orEmpty turns a null intent, which Android passes when it restarts a sticky service,
        // into an empty action, so such a restart is handled as a stop.
        val actionType = intent?.action.orEmpty()
        Timber.d("actionType==>>$actionType")

        // Without an action, or with the stop action, stop the service
        if (actionType.isEmpty() || actionType == ServiceAction.STOP) {
            stopPreparedService()
            return START_STICKY
        }

        // Initialize the handler for 5-second delays
        set5SecondDelayHandler()

        // Run the following asynchronously
        scope.launch {
            try {
                val notification = NotificationDisplayUtils.gameModeApplySettingNotification()
                // A startForeground failure is only logged; polling and the WITHIN_APP enable
                // still go ahead.
                startForeground(notificationId, notification)
            } catch (e: Exception) {
                Timber.d("==>>$e")
            }

            val autoApplySettingNumber = SwitchStatusValues.getAutoApplySettingNumber()
            // Under WITHIN_APP the settings are enabled once here, and the poll loop afterwards
            // only restores them or stops the service.
            if (autoApplySettingNumber == AutoApplySettingTypeIdentifiers.WITHIN_APP.value) {
                applyGameSettings(true)
            }
        }

        // Return START_STICKY so the service is restarted if it is killed by the system
        return START_STICKY
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the pending 5000 ms repost so the poll loop does not keep running after the
        // service is gone.
        handler?.removeCallbacksAndMessages(null)
        job.cancel()
    }

    // method for checkOpenApp check on every 5 second
    private fun set5SecondDelayHandler() {
        // A repeated start command replaces the handler; clearing the old one's callbacks first
        // keeps exactly one loop scheduled.
        handler?.removeCallbacksAndMessages(null)
        handler = Handler(Looper.getMainLooper())
        val runnable = object : Runnable {
            override fun run() {
                checkOpenApp()
                // The runnable reposts itself after each check, and checkOpenApp only launches a
                // coroutine, so the main thread is not held by the work.
                handler?.postDelayed(this, 5000)
            }
        }
        handler?.post(runnable)
    }

    //method for check open app and apply game settings
    private fun checkOpenApp() {
        scope.launch {
            val openAppPackageName = GameModeSettingPageUtils.getOpenPackageName()
            // An empty package name skips this tick without changing anything.
            if (openAppPackageName.isEmpty()) return@launch

            val autoApplySettingNumber = SwitchStatusValues.getAutoApplySettingNumber()
            val isAnyWareSwitchOn =
                autoApplySettingNumber == AutoApplySettingTypeIdentifiers.ANYWHERE.value

            val selectedGamesAndApps = SelectedAppsListValues.getSelectedGamesAndApps()
            val isSelectedAppGame =
                selectedGamesAndApps.firstOrNull { it.packageName == openAppPackageName } != null

            Timber.d("checkOpenApp==>>isSelectedAppGame=$isSelectedAppGame,isAnyWareSwitchOn=$isAnyWareSwitchOn,openAppPackageName=$openAppPackageName")

            // Decision table: not selected and not ANYWHERE stops the service; not selected but
            // ANYWHERE restores normal settings once, while a game session is open; selected with
            // ANYWHERE enables. Selected under WITHIN_APP does nothing here because onStartCommand
            // already enabled it.
            if (!isSelectedAppGame) {
                if (!isAnyWareSwitchOn) {
                    stopPreparedService()
                } else if (SessionCountValues.isSessionOpen()) {
                    applyGameSettings(false)
                }
            } else {
                if (isAnyWareSwitchOn) {
                    applyGameSettings(true)
                }
            }
        }
    }

    // method for apply game settings
    private suspend fun applyGameSettings(isEnable: Boolean) {
        // CancellationException is rethrown so cancelling the scope still stops the coroutine; any
        // other error is logged, and the rest of the branch is skipped.
        try {
            val isDNDAlreadyOn = GameModeSettingPageUtils.isDNDOn()
            val isBlockCallOn = SwitchStatusValues.getBlockWhatsAppCallStatus()
            if (isEnable) {
                val isDndGameModeOn = SwitchStatusValues.getDndGameModeStatus()

                // A stored value of 0 counts as off for both the game and current brightness and
                // volume numbers.
                val isGameBrightnessOn = SwitchStatusValues.getGameBrightnessNumber() != 0L
                val isCurrentBrightnessOn = SwitchStatusValues.getCurrentBrightnessNumber() != 0L

                val isGameVolumeOn =
                    SwitchStatusValues.getGameVolumeNumber() != 0L
                val isCurrentVolumeOn =
                    SwitchStatusValues.getCurrentVolumeNumber() != 0L

                Timber.d("applyGameSettings==>>${isDNDAlreadyOn},${isDndGameModeOn},${isBlockCallOn}")

                // DND is only switched on if the game-mode DND option is set and DND is not
                // already on, so an existing DND state is left untouched.
                if (isDndGameModeOn && !isDNDAlreadyOn) {
                    GameModeSettingPageUtils.toggleDND(true)
                }

                VpnServiceUtils.startStopVpnServiceWithConditions(this)

                if (isGameBrightnessOn && !isCurrentBrightnessOn) {
                    GameModeSettingPageUtils.turnOnOffGameBrightness(true)
                }

                if (isGameVolumeOn && !isCurrentVolumeOn) {
                    GameModeSettingPageUtils.turnOnOffVolume(true)
                }

                GameModeSettingPageUtils.killBackgroundProcess()

                val openAppPackageName = GameModeSettingPageUtils.getOpenPackageName()
                if (openAppPackageName.isNotEmpty()) {
                    // Records a session for the app in front; the restore branch closes it with
                    // status 2.
                    SessionCountValues.setSessionCount(openAppPackageName, false, 1)
                }

            } else {
                // Restoring turns DND off whenever it is on, including when it was on before game
                // mode began.
                if (isDNDAlreadyOn) {
                    GameModeSettingPageUtils.toggleDND(false)
                }

                Timber.d("isMyVPNServiceActive==>>${VpnServiceUtils.isMyVPNServiceActive()}")
                if (VpnServiceUtils.isMyVPNServiceActive()) {
                    VpnServiceUtils.vpnServiceAction(ServiceAction.STOP)
                }

                GameModeSettingPageUtils.turnOnOffGameBrightness(false)
                GameModeSettingPageUtils.turnOnOffVolume(false)

                SessionCountValues.setSessionCount(isSessionEnd = true, sessionStatus = 2)

                //Display Rating Notification
                val sessionCount = SessionCountValues.getCount().toInt()
                // For example, with a count of 3 and no rating given, the rating notification is
                // shown on each restore until the rating is given.
                if (sessionCount >= 1) {
                    val isAppRated = SwitchStatusValues.getRatingGivenStatus()
                    if (!isAppRated) {
                        NotificationDisplayUtils.ratingNotification(sessionCount)
                    }
                }
            }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            Timber.e(e)
        }
    }

    //stop prepared service
    private fun stopPreparedService() {
        try {
            // The try/catch only covers launching; failures inside the coroutine are handled by
            // applyGameSettings. stopService comes last because onDestroy cancels this same scope.
            scope.launch(Dispatchers.IO) {
                applyGameSettings(false)
                applicationContext.stopService(
                    Intent(applicationContext, OpenedAppDetectService::class.java)
                )
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Only STOP is compared in onStartCommand; any other non-empty action, START included, starts
     * the loop.
     */
    object ServiceAction {
        const val START = "start"
        const val STOP = "stop"
    }

    companion object {
        /**
         * A fixed id means repeated startForeground calls update one notification instead of
         * adding more.
         */
        const val notificationId: Int = 989876433
    }
}
