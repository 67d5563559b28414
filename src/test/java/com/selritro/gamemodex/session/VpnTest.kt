package com.selritro.gamemodex.session

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.selritro.gamemodex.TestApp
import com.selritro.gamemodex.database.selectedApps.SelectedAppsIdentifier
import com.selritro.gamemodex.database.switchStatus.SwitchIdentifier
import com.selritro.gamemodex.features.gameModeSettingPage.service.MyVpnService
import com.selritro.gamemodex.features.gameModeSettingPage.utils.VpnServiceUtils
import com.selritro.gamemodex.session.Device.waitUntil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(shadows = [EstablishingVpnBuilder::class])
class VpnTest {
    @Before
    fun setUp() {
        TestApp.reset()
        EstablishingVpnBuilder.allowed = null
        EstablishingVpnBuilder.disallowed = null
    }

    private fun send(action: String, controller: ServiceController<MyVpnService>? = null): ServiceController<MyVpnService> {
        VpnServiceUtils.vpnServiceAction(action)
        val intent = shadowOf(Device.app).nextStartedService
        return controller?.withIntent(intent)?.startCommand(0, 2)
            ?: Robolectric.buildService(MyVpnService::class.java, intent).create().startCommand(0, 1)
    }

    @Test
    fun blockingInternetCoversEveryAppButTheWhitelistAndStopEndsIt() {
        Device.install("com.example.chat")
        Device.select(SelectedAppsIdentifier.WHITELIST_BLOCK_INTERNET_APPS, "com.example.chat")
        Device.store(SwitchIdentifier.BLOCK_INTERNET to 1)
        val service = send("start")
        waitUntil { MyVpnService.ServiceAction.IS_RUNNING }
        assertTrue(VpnServiceUtils.isMyVPNServiceActive())
        val whitelist = runBlocking(Dispatchers.IO) { VpnServiceUtils.vpnWhiteListApps() }
        assertTrue(whitelist.containsAll(listOf("com.example.chat", TestApp.context.packageName)))
        assertEquals(whitelist.toSet(), EstablishingVpnBuilder.disallowed?.toSet())

        send("stop", service)
        assertFalse(VpnServiceUtils.isMyVPNServiceActive())
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
    }

    @Test
    fun blockingWhatsAppCallsCoversOnlyInstalledWhatsAppAndNoneBuildsNoVpn() {
        Device.store(SwitchIdentifier.BLOCK_WHATSAPP_CALL to 1)
        val none = send("start")
        waitUntil { shadowOf(none.get()).isStoppedBySelf }
        assertFalse(VpnServiceUtils.isMyVPNServiceActive())

        Device.install("com.whatsapp.w4b")
        send("start", none)
        waitUntil { MyVpnService.ServiceAction.IS_RUNNING }
        assertEquals(listOf("com.whatsapp.w4b"), EstablishingVpnBuilder.allowed)
    }
}
