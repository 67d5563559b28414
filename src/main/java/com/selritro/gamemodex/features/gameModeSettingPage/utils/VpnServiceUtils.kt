/*
 * Controls the VPN service by sending it "start" or "stop" intent actions, and decides from stored
 * switch states whether it should run. startStopVpnServiceWithConditions sends an action only
 * after checking the two blocking switches, VPN consent, and whether the service is running. It
 * counts the service as running if a service flag is set or a notification with the fixed id is
 * posted. restartDnsVpnService sends stop, then start one second later, on an IO coroutine.
 * vpnWhiteListApps and getWhatsappApps build package-name lists from the switches and stored app
 * selections, and return empty lists when their switch is off.
 */
package com.selritro.gamemodex.features.gameModeSettingPage.utils

import android.content.Context
import android.content.Intent
import android.net.VpnService
import android.os.Build
import androidx.core.content.ContextCompat
import com.selritro.gamemodex.database.selectedApps.SelectedAppsListValues
import com.selritro.gamemodex.database.switchStatus.SwitchStatusValues
import com.selritro.gamemodex.features.gameModeSettingPage.service.MyVpnService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import splitties.init.appCtx
import timber.log.Timber

object VpnServiceUtils {

    // To send an action string to the vpn service
    fun vpnServiceAction(serviceAction: String) {
        Timber.d("serviceAction==>>${serviceAction}")
        val intent = Intent(appCtx, MyVpnService::class.java)
        intent.action = serviceAction
        try {
            // On API 26 and up the intent goes through startForegroundService. Any exception is
            // only logged, so callers get no failure signal.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(appCtx, intent)
            } else {
                appCtx.startService(intent)
            }

        } catch (e: Exception) {
            Timber.d(e)
        }
    }

    //Stop the service and start it again after 1 second
    fun restartDnsVpnService(coroutineScope: CoroutineScope) {
        // The delay suspends rather than blocks, and if the scope is cancelled during it, the
        // start action is never sent.
        coroutineScope.launch(Dispatchers.IO) {
            vpnServiceAction("stop")
            delay(1000)
            vpnServiceAction("start")
        }
    }

    // to check whether vpn can be prepared for this app
    fun canVPNTurnOn(context: Context) = try {
        // Returns true whenever prepare does not throw, whether or not consent is still needed.
        VpnService.prepare(context)
        true
    } catch (e: Exception) {
        false
    }

    /**
     * A null from prepare means consent is already granted, while a non-null intent means the user
     * must still approve.
     */
    fun hasVpnPermission(context: Context) =
        canVPNTurnOn(context) && VpnService.prepare(context) == null

    // to return vpn permission intent

    fun vpnPermissionIntent(context: Context) = VpnService.prepare(context)


    suspend fun startStopVpnServiceWithConditions(
        context: Context
    ) {
        val vpnSwitchStatus =
            SwitchStatusValues.getBlockInternetSwitchStatus() || SwitchStatusValues.getBlockWhatsAppCallStatus()
        Timber.d("isMyVPNServiceActive==>>${isMyVPNServiceActive()}")
        Timber.d("vpnSwitchStatus==>>$vpnSwitchStatus")
        Timber.d("hasVpnPermission==>>${hasVpnPermission(context)}")
        // At most one of the two branches can fire. For example, with internet blocking off and
        // call blocking on, the status is true, so only a permitted service that is not running
        // gets started.
        if (vpnSwitchStatus && hasVpnPermission(context) && !isMyVPNServiceActive()) {
            vpnServiceAction("start")
        }
        if (!vpnSwitchStatus && hasVpnPermission(context) && isMyVPNServiceActive()) {
            vpnServiceAction("stop")
        }
    }

    fun isMyVPNServiceActive(): Boolean {
        return MyVpnService.ServiceAction.IS_RUNNING ||
                NotificationDisplayUtils.getActiveNotification(vpnNotificationId()) != null
    }

    suspend fun vpnWhiteListApps(): MutableList<String> {
        // A hash set drops package names that come from several sources before the list is
        // returned.
        val list = hashSetOf<String>()
        if (SwitchStatusValues.getBlockInternetSwitchStatus()) {
            list.addAll(SelectedAppsListValues.getWhitelistBlockInternetApps()
                .map { selectedApp -> selectedApp.packageName })
            if (SwitchStatusValues.getWhitelistGameBlockInternetSwitchStatus()) {
                list.addAll(SelectedAppsListValues.getSelectedGamesAndApps()
                    .map { selectedApp -> selectedApp.packageName })
            }

            list.apply {
                add("com.android.vending")
                add(appCtx.packageName)
                add("com.google.android.gm")
                addAll(GameModeSettingPageUtils.defaultWhiteListApps())
                addAll(GameModeSettingPageUtils.settingAppPackgeName)

            }
        }

        return list.toMutableList()
    }

    suspend fun getWhatsappApps(
    ) = if (SwitchStatusValues.getBlockWhatsAppCallStatus()) listOf(
        "com.whatsapp",
        "com.whatsapp.w4b",
        "com.whatsapp.wallpaper"
    ) else listOf<String>()

    fun vpnNotificationId(): Int {
        return 1208655025
    }
}
