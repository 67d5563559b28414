/*
 * Calls the database value helpers directly on the IO dispatcher after TestApp.reset, with no UI.
 * It covers round trips of numbers and flags. It compares selected apps as stored with those shown
 * on the setting page card. It also checks how repeated session writes are counted.
 */
package com.selritro.gamemodex.session

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.selritro.gamemodex.TestApp
import com.selritro.gamemodex.database.selectedApps.SelectedAppsIdentifier
import com.selritro.gamemodex.database.selectedApps.SelectedAppsListValues
import com.selritro.gamemodex.database.sessionCount.SessionCountValues
import com.selritro.gamemodex.database.switchStatus.SwitchIdentifier
import com.selritro.gamemodex.database.switchStatus.SwitchStatusValues
import com.selritro.gamemodex.features.gameModeSettingPage.identifiers.SettingPageItemIdentifiers
import com.selritro.gamemodex.features.gameModeSettingPage.repository.GameModeSettingPageRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class StorageTest {
    @Before
    fun setUp() {
        TestApp.reset()
    }

    @Test
    fun numberAndFlagReadBackAndUnwrittenKeysReadZeroAndFalse() = runBlocking(Dispatchers.IO) {
        // Keys never written read back as 0 and false.
        assertEquals(0L, SwitchStatusValues.getGameVolumeNumber())
        assertFalse(SwitchStatusValues.getRamBoostStatus())
        Device.store(SwitchIdentifier.GAME_VOLUME to 70, SwitchIdentifier.IS_RAM_BOOST_ACTIVE to 1)
        assertEquals(70L, SwitchStatusValues.getGameVolumeNumber())
        assertTrue(SwitchStatusValues.getRamBoostStatus())
        // Writing 0 turns the flag back to false.
        Device.store(SwitchIdentifier.IS_RAM_BOOST_ACTIVE to 0)
        assertFalse(SwitchStatusValues.getRamBoostStatus())
    }

    @Test
    fun addedAppIsReturnedAndTheCardDropsAnUninstalledOne() = runBlocking(Dispatchers.IO) {
        Device.install("com.example.game", game = true)
        // com.example.gone is stored but never installed.
        SelectedAppsListValues.addSelectedApps(SelectedAppsIdentifier.SELECTED_GAMES_APPS, listOf("com.example.game", "com.example.gone"))
        assertEquals(
            setOf("com.example.game", "com.example.gone"),
            SelectedAppsListValues.getSelectedGamesAndApps().map { it.packageName }.toSet()
        )
        // The setting page card filters the stored list down to installed apps, which drops
        // com.example.gone.
        val card = GameModeSettingPageRepository().settingPageItemList()
            .first { it.identifier == SettingPageItemIdentifiers.SELECTED_GAMES_APP }
        assertEquals(listOf("com.example.game"), card.selectedAppsList?.map { it.packageName })
    }

    @Test
    fun repeatedOpenPassesMakeOneSessionAndTheEndClosesIt() = runBlocking(Dispatchers.IO) {
        // Three open writes for the same game while a session is open add up to one session.
        repeat(3) { SessionCountValues.setSessionCount("com.example.game", false, 1) }
        assertEquals(1L, SessionCountValues.getCount())
        // Two end writes in a row leave the count at 1.
        SessionCountValues.setSessionCount(isSessionEnd = true, sessionStatus = 2)
        SessionCountValues.setSessionCount(isSessionEnd = true, sessionStatus = 2)
        assertEquals(1L, SessionCountValues.getCount())
        // After an end, the next open write starts session 2, and the repeat adds nothing more.
        repeat(2) { SessionCountValues.setSessionCount("com.example.game", false, 1) }
        assertEquals(2L, SessionCountValues.getCount())
    }
}
