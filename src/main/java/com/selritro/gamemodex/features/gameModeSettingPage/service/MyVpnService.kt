package com.selritro.gamemodex.features.gameModeSettingPage.service

import android.app.Service
import android.content.Intent
import android.net.VpnService
import android.os.ParcelFileDescriptor
import com.selritro.gamemodex.R
import com.selritro.gamemodex.database.switchStatus.SwitchStatusValues
import com.selritro.gamemodex.features.gameModeSettingPage.utils.NotificationDisplayUtils
import com.selritro.gamemodex.features.gameModeSettingPage.utils.VpnServiceUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * A VPN that takes all traffic of the apps it covers and forwards none of it, so they are offline:
 * with internet blocking every app but the whitelist, else (WhatsApp call blocking) the WhatsApp
 * apps. Action "start" builds it, "stop" closes it.
 */
class MyVpnService : VpnService() {

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private var vpnInterface: ParcelFileDescriptor? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForeground(VpnServiceUtils.vpnNotificationId(), NotificationDisplayUtils.vpnServiceNotification())
        if (intent?.action == "start") {
            scope.launch { establishVpn() }
        } else {
            stopVpn()
        }
        return START_STICKY
    }

    private suspend fun establishVpn() {
        val builder = Builder()
            .setSession(getString(R.string.app_name))
            .addAddress(VPN_ADDRESS, 32)
            .addRoute("0.0.0.0", 0)
            .addAddress(VPN_ADDRESS_V6, 128)
            .addRoute("::", 0)
        if (SwitchStatusValues.getBlockInternetSwitchStatus()) {
            VpnServiceUtils.vpnWhiteListApps().forEach { runCatching { builder.addDisallowedApplication(it) } }
        } else {
            // The Builder does not check that a package is installed, so only installed WhatsApp apps
            // are added; without one no VPN is built.
            val installed = VpnServiceUtils.getWhatsappApps().filter { runCatching { packageManager.getApplicationInfo(it, 0) }.isSuccess }
            val covered = installed.count { runCatching { builder.addAllowedApplication(it) }.isSuccess }
            if (covered == 0) return stopVpn()
        }
        try {
            vpnInterface?.close()
            vpnInterface = builder.establish()
            ServiceAction.IS_RUNNING = vpnInterface != null
        } catch (e: Exception) {
            Timber.d(e)
            stopVpn()
        }
    }

    private fun stopVpn() {
        runCatching { vpnInterface?.close() }
        vpnInterface = null
        ServiceAction.IS_RUNNING = false
        stopForeground(Service.STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    override fun onRevoke() {
        stopVpn()
        super.onRevoke()
    }

    override fun onDestroy() {
        runCatching { vpnInterface?.close() }
        ServiceAction.IS_RUNNING = false
        scope.cancel()
        super.onDestroy()
    }

    object ServiceAction {
        @Volatile
        var IS_RUNNING = false
    }

    private companion object {
        // Private addresses of the VPN's own interface; nothing is sent to them.
        const val VPN_ADDRESS = "10.111.222.1"
        const val VPN_ADDRESS_V6 = "fd00:1:fd00:1:fd00:1:fd00:1"
    }
}
