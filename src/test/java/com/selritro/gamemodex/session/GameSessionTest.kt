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
import com.selritro.gamemodex.database.selectedApps.SelectedAppsListValues
import com.selritro.gamemodex.database.sessionCount.SessionCountValues
import com.selritro.gamemodex.database.switchStatus.SwitchIdentifier
import com.selritro.gamemodex.features.gameModeSettingPage.identifiers.AutoApplySettingTypeIdentifiers
import com.selritro.gamemodex.features.gameModeSettingPage.service.OpenedAppDetectService
import com.selritro.gamemodex.features.gameModeSettingPage.utils.GameModeSettingPageUtils
import com.selritro.gamemodex.session.Device.context
import com.selritro.gamemodex.session.Device.waitUntil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(AndroidJUnit4::class)
@Config(shadows = [KillRecordingActivityManager::class])
class GameSessionTest {
    private val game = "com.example.game"
    private val other = "com.example.other"
    private val kept = "com.example.kept"
    private val audio get() = context.getSystemService(AudioManager::class.java)!!
    private val resolver get() = context.contentResolver
    private val ratingTitle get() = context.getString(R.string.rating_notification_title)

    @Before
    fun setUp() {
        TestApp.reset()
        KillRecordingActivityManager.killed.clear()
        listOf(game, other, kept).forEach { Device.install(it, game = it == game) }
        runBlocking(Dispatchers.IO) {
            SelectedAppsListValues.addSelectedApps(SelectedAppsIdentifier.SELECTED_GAMES_APPS, listOf(game))
            SelectedAppsListValues.addSelectedApps(SelectedAppsIdentifier.WHITELIST_RAM_BOOST_APPS, listOf(kept))
        }
        Device.store(
            SwitchIdentifier.DND_GAME_MODE to 1, SwitchIdentifier.GAME_BRIGHTNESS to 100,
            SwitchIdentifier.GAME_VOLUME to 100, SwitchIdentifier.IS_RAM_BOOST_ACTIVE to 1
        )
        shadowOf(Device.notificationManager).setNotificationPolicyAccessGranted(true)
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 40)
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0)
    }

    private fun sessions() = runBlocking(Dispatchers.IO) { SessionCountValues.getCount() }

    private fun startService(autoApply: AutoApplySettingTypeIdentifiers) {
        Device.store(SwitchIdentifier.IS_AUTO_APPLY_SETTINGS to autoApply.value)
        GameModeSettingPageUtils.openedAppDetectServiceAction(OpenedAppDetectService.ServiceAction.START, false, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(TestApp.context as android.app.Application).nextStartedService
        Robolectric.buildService(OpenedAppDetectService::class.java, intent).create().startCommand(0, 1)
    }

    private fun nextTick() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

    private fun assertGameSettings(applied: Boolean) {
        val filter = if (applied) NotificationManager.INTERRUPTION_FILTER_PRIORITY else NotificationManager.INTERRUPTION_FILTER_ALL
        assertEquals(filter, Device.notificationManager.currentInterruptionFilter)
        assertEquals(if (applied) 255 else 40, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS))
        val music = if (applied) audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) else 3
        assertEquals(music, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
    }

    @Test
    fun anywhereAppliesGameModeOnTheGameAndRestoresOffIt() {
        Device.foreground(game)
        startService(AutoApplySettingTypeIdentifiers.ANYWHERE)
        waitUntil { sessions() == 1L && KillRecordingActivityManager.killed.isNotEmpty() }
        assertGameSettings(applied = true)
        assertEquals(listOf(other), KillRecordingActivityManager.killed.distinct())
        repeat(2) { nextTick() }

        Device.foreground(other)
        nextTick()
        waitUntil { Device.notification(ratingTitle) != null }
        assertGameSettings(applied = false)
        assertEquals(1L, sessions())

        Device.foreground(game)
        nextTick()
        waitUntil { sessions() == 2L }
    }

    @Test
    fun withinAppAppliesWhatItMayAtStartThenLeavingTheGameStopsTheServiceQuietly() {
        shadowOf(Device.notificationManager).setNotificationPolicyAccessGranted(false)
        shadowOf(context.getSystemService(AppOpsManager::class.java))
            .setMode("android:write_settings", Process.myUid(), context.packageName, AppOpsManager.MODE_ERRORED)
        Device.store(SwitchIdentifier.IS_RATING_GIVEN to 1)
        Device.foreground(game)
        startService(AutoApplySettingTypeIdentifiers.WITHIN_APP)
        waitUntil { sessions() == 1L }
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertEquals(NotificationManager.INTERRUPTION_FILTER_ALL, Device.notificationManager.currentInterruptionFilter)
        assertEquals(40, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS))

        Device.foreground(other)
        nextTick()
        var stopped: Intent? = null
        waitUntil { stopped = shadowOf(TestApp.context as android.app.Application).nextStoppedService; stopped != null }
        assertEquals(OpenedAppDetectService::class.java.name, stopped?.component?.className)
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertNull(Device.notification(ratingTitle))
    }
}
