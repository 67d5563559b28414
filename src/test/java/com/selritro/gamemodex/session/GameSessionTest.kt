/*
 * Runs OpenedAppDetectService under Robolectric against installed test packages and checks what a
 * game session applies and restores. Set-up installs a game, another app and a
 * RAM-boost-whitelisted app, and stores the game settings. It also sets system brightness 40 and
 * music volume 3 as the values that should come back. Each test picks an auto-apply mode and
 * starts the service by hand. It then moves the foreground app and advances the main looper 5 s
 * per pass. Results are read from the session count, system settings,
 * KillRecordingActivityManager, started and stopped service intents, and posted notifications.
 */
package com.selritro.gamemodex.session

import android.app.AppOpsManager
import android.app.NotificationManager
import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import android.os.Process
import android.provider.Settings
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.selritro.gamemodex.R
import com.selritro.gamemodex.TestApp
import com.selritro.gamemodex.database.selectedApps.SelectedAppsIdentifier
import com.selritro.gamemodex.database.sessionCount.SessionCountValues
import com.selritro.gamemodex.database.switchStatus.SwitchIdentifier
import com.selritro.gamemodex.features.gameModeSettingPage.identifiers.AutoApplySettingTypeIdentifiers
import com.selritro.gamemodex.features.gameModeSettingPage.service.MyVpnService
import com.selritro.gamemodex.features.gameModeSettingPage.service.OpenedAppDetectService
import com.selritro.gamemodex.features.gameModeSettingPage.utils.GameModeSettingPageUtils
import com.selritro.gamemodex.session.Device.context
import com.selritro.gamemodex.session.Device.waitUntil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowVpnService
import java.time.Duration

@RunWith(AndroidJUnit4::class)
@Config(shadows = [KillRecordingActivityManager::class, EstablishingVpnBuilder::class])
class GameSessionTest {
    private val game = "com.example.game"
    private val other = "com.example.other"
    /**
     * These getters read live on each access, so every assertion sees the current system value.
     */
    private val audio get() = context.getSystemService(AudioManager::class.java)!!
    private val music get() = audio.getStreamVolume(AudioManager.STREAM_MUSIC)
    private val brightness get() = Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS)
    private val dnd get() = Device.notificationManager.currentInterruptionFilter
    private val ratingTitle get() = context.getString(R.string.rating_notification_title)

    @Before
    fun setUp() {
        TestApp.reset()
        // The kill list lives in a companion object and outlives a test, so it is emptied here.
        KillRecordingActivityManager.killed.clear()
        listOf(game, other, "com.example.kept").forEach { Device.install(it, game = it == game) }
        Device.select(SelectedAppsIdentifier.SELECTED_GAMES_APPS, game)
        Device.select(SelectedAppsIdentifier.WHITELIST_RAM_BOOST_APPS, "com.example.kept")
        Device.store(
            SwitchIdentifier.DND_GAME_MODE to 1, SwitchIdentifier.GAME_BRIGHTNESS to 100,
            SwitchIdentifier.GAME_VOLUME to 100, SwitchIdentifier.IS_RAM_BOOST_ACTIVE to 1
        )
        shadowOf(Device.notificationManager).setNotificationPolicyAccessGranted(true)
        Settings.System.putInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 40)
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0)
    }

    private fun sessions() = runBlocking(Dispatchers.IO) { SessionCountValues.getCount() }

    private fun startService(autoApply: AutoApplySettingTypeIdentifiers) {
        Device.store(SwitchIdentifier.IS_AUTO_APPLY_SETTINGS to autoApply.value)
        GameModeSettingPageUtils.openedAppDetectServiceAction(OpenedAppDetectService.ServiceAction.START, false, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(Device.app).nextStartedService
        // Robolectric records startService calls without running them, so the service is built
        // with that intent and its onStartCommand is run here.
        Robolectric.buildService(OpenedAppDetectService::class.java, intent).create().startCommand(0, 1)
    }

    /** Moves to the app and runs the next 5-s pass. */
    private fun switchTo(pkg: String) {
        Device.foreground(pkg)
        // idleFor advances the looper clock by 5 s, which runs the pass scheduled in that
        // interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
    }

    @Test
    fun anywhereAppliesGameModeOnTheGameAndRestoresOffIt() {
        Device.store(SwitchIdentifier.BLOCK_INTERNET to 1)
        // A null prepare result means VpnService.prepare reports that no consent is needed, so the
        // internet block can start its VPN.
        ShadowVpnService.setPrepareResult(null)
        Device.foreground(game)
        startService(AutoApplySettingTypeIdentifiers.ANYWHERE)
        waitUntil { sessions() == 1L && KillRecordingActivityManager.killed.isNotEmpty() }
        // The stored 100 for brightness and volume reads back as 255 and 15, and DND switches to
        // priority only.
        assertEquals(listOf(NotificationManager.INTERRUPTION_FILTER_PRIORITY, 255, 15), listOf(dnd, brightness, music))
        // Only the other app is killed; the foreground game and the whitelisted kept app are left
        // running.
        assertEquals(listOf(other), KillRecordingActivityManager.killed)
        val vpn = shadowOf(Device.app).nextStartedService
        assertEquals("start", vpn.action)
        // The VPN start is also only recorded, so the service is run here, and IS_RUNNING, which
        // TestApp.reset clears, shows that it started.
        Robolectric.buildService(MyVpnService::class.java, vpn).create().startCommand(0, 1)
        waitUntil { MyVpnService.ServiceAction.IS_RUNNING }

        // Each pass waits for the last write of the one before, so no two passes overlap.
        switchTo(other)
        // Leaving the game restores brightness 40, music 3 and all interruptions, posts the rating
        // prompt and stops the VPN. The count stays 1 because the session only ends.
        waitUntil { Device.notification(ratingTitle) != null }
        assertEquals(listOf(NotificationManager.INTERRUPTION_FILTER_ALL, 40, 3), listOf(dnd, brightness, music))
        assertEquals(1L, sessions())
        assertEquals("stop", shadowOf(Device.app).nextStartedService.action)

        // Staying off the game restores nothing again, so the rating prompt comes back no more.
        Device.notificationManager.cancelAll()
        switchTo(other)
        // The sleep gives the app's IO work time to post a prompt, if it were to post one.
        Thread.sleep(1000)
        assertNull(Device.notification(ratingTitle))

        switchTo(game)
        // Returning to the game opens a second session.
        waitUntil { sessions() == 2L }
    }

    @Test
    fun withinAppAppliesWhatItMayAtStartThenLeavingTheGameStopsTheServiceQuietly() {
        // Without policy access DND cannot change, and with write_settings errored brightness
        // cannot either, so only music moves to 15.
        shadowOf(Device.notificationManager).setNotificationPolicyAccessGranted(false)
        shadowOf(context.getSystemService(AppOpsManager::class.java))
            .setMode("android:write_settings", Process.myUid(), context.packageName, AppOpsManager.MODE_ERRORED)
        // The rating is already given, so leaving the game posts no rating prompt.
        Device.store(SwitchIdentifier.IS_RATING_GIVEN to 1)
        Device.foreground(game)
        startService(AutoApplySettingTypeIdentifiers.WITHIN_APP)
        waitUntil { sessions() == 1L }
        assertEquals(listOf(NotificationManager.INTERRUPTION_FILTER_ALL, 40, 15), listOf(dnd, brightness, music))

        switchTo(other)
        var stopped: Intent? = null
        // The lambda keeps the last stopped-service intent, so it can be checked after the wait.
        waitUntil { stopped = shadowOf(Device.app).nextStoppedService; stopped != null }
        assertEquals(OpenedAppDetectService::class.java.name, stopped?.component?.className)
        assertEquals(3, music)
        assertNull(Device.notification(ratingTitle))
    }
}
