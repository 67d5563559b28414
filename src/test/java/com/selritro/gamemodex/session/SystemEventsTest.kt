package com.selritro.gamemodex.session

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkManager
import com.selritro.gamemodex.TestApp
import com.selritro.gamemodex.TestApp.waitFor
import com.selritro.gamemodex.commons.utils.workManager.WorkerUtils
import com.selritro.gamemodex.database.selectedApps.SelectedAppsIdentifier
import com.selritro.gamemodex.database.selectedApps.SelectedAppsListValues
import com.selritro.gamemodex.database.switchStatus.SwitchIdentifier
import com.selritro.gamemodex.features.gameModeSettingPage.identifiers.AutoApplySettingTypeIdentifiers
import com.selritro.gamemodex.features.gameModeSettingPage.service.OpenedAppDetectService
import com.selritro.gamemodex.session.Device.context
import com.selritro.gamemodex.session.Device.waitUntil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class SystemEventsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() {
        TestApp.reset()
    }

    private fun packageEvent(action: String, pkg: String, replacing: Boolean = false) =
        context.sendBroadcast(Intent(action, Uri.parse("package:$pkg")).putExtra(Intent.EXTRA_REPLACING, replacing))

    private fun hasText(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun goingOfflineMakesThePremiumContinueShowTheNoInternetSnackbar() {
        TestApp.launchMain().use {
            compose.waitFor { hasText("Premium") }
            shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
            context.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            compose.onNodeWithText("Premium").performClick()
            compose.waitFor { hasText("Continue") }
            compose.onAllNodesWithText("Continue")[0].performClick()
            compose.waitFor { hasText("No internet connection") }
        }
    }

    @Test
    fun packageEventsKeepTheAppListsCurrent() {
        Device.install("com.example.tool")
        Device.install("com.example.newgame", game = true)
        SelectedAppsIdentifier.entries.forEach { Device.select(it, "com.example.old") }
        Device.select(SelectedAppsIdentifier.WHITELIST_RAM_BOOST_APPS, "com.example.newgame")
        TestApp.launchMain().use {
            packageEvent(Intent.ACTION_PACKAGE_REMOVED, "com.example.newgame", replacing = true)
            packageEvent(Intent.ACTION_PACKAGE_ADDED, "com.example.tool")
            packageEvent(Intent.ACTION_PACKAGE_ADDED, "com.example.newgame")
            packageEvent(Intent.ACTION_PACKAGE_REMOVED, "com.example.old")
            waitUntil {
                runBlocking(Dispatchers.IO) {
                    SelectedAppsListValues.getSelectedGamesAndApps().map { it.packageName } == listOf("com.example.newgame") &&
                        SelectedAppsListValues.getWhitelistRamBoostApps().map { it.packageName } == listOf("com.example.newgame") &&
                        SelectedAppsListValues.getWhitelistBlockInternetApps().isEmpty()
                }
            }
        }
    }

    @Test
    fun myPackageReplacedEnqueuesTheWorkerAndRestartsTheDetectServiceForAnywhere() {
        Device.store(SwitchIdentifier.IS_AUTO_APPLY_SETTINGS to AutoApplySettingTypeIdentifiers.ANYWHERE.value)
        context.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED))
        var started: Intent? = null
        waitUntil { started = shadowOf(Device.app).nextStartedService; started != null }
        assertEquals(OpenedAppDetectService::class.java.name, started?.component?.className)
        assertEquals(1, WorkManager.getInstance(context).getWorkInfosForUniqueWork(WorkerUtils.APP_DATA_CHECK_WORKER).get().size)
    }
}
