package com.selritro.gamemodex.settings

import android.app.Activity
import android.app.AppOpsManager
import android.app.NotificationManager
import android.app.AppOpsManager.MODE_ALLOWED
import android.app.AppOpsManager.MODE_ERRORED
import android.app.AppOpsManager.OPSTR_GET_USAGE_STATS
import android.app.AppOpsManager.OPSTR_WRITE_SETTINGS
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.os.Process
import android.provider.Settings
import android.view.ViewGroup
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performTextInput
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.selritro.gamemodex.TestApp
import com.selritro.gamemodex.TestApp.waitFor
import com.selritro.gamemodex.database.selectedApps.SelectedAppsIdentifier
import com.selritro.gamemodex.database.selectedApps.SelectedAppsListValues
import com.selritro.gamemodex.database.sessionCount.SessionCountValues
import com.selritro.gamemodex.database.switchStatus.SwitchIdentifier
import com.selritro.gamemodex.database.switchStatus.SwitchStatusValues
import com.selritro.gamemodex.features.gameModeSettingPage.service.OpenedAppDetectService
import com.selritro.gamemodex.features.mainActivityPage.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowVpnService
import java.time.Duration

/** Jobs 3 to 7 and 10: the game mode settings tab and the app picker, as MainActivity shows them. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h3000dp")
class SettingsPageTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var activity: Activity
    private var scenario: ActivityScenario<*>? = null

    @After
    fun close() { scenario?.close() }

    private fun <T> db(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }
    private fun has(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    private fun switchOf(title: String) = compose.onNode(hasText(title) and isToggleable())
    private fun click(text: String) = compose.onNodeWithText(text).performClick()

    private fun start(premium: Boolean = false, setup: suspend () -> Unit = {}) {
        TestApp.reset()
        // State flushes on the main looper, so compose's test dispatcher never recomposes off it.
        db { if (premium) SwitchStatusValues.setPremiumStatus(1); setup() }
        scenario = TestApp.launchMain().onActivity { activity = it }
        compose.waitFor { has("Game sessions") }
        while (shadowOf(activity).nextStartedActivity != null) Unit
    }

    private fun appOp(op: String, mode: Int) = shadowOf(TestApp.context.getSystemService(AppOpsManager::class.java))
        .setMode(op, Process.myUid(), TestApp.context.packageName, mode)

    /** Comes back from the permission page that was opened for a result. */
    private fun returnFrom(action: String) {
        lateinit var started: Intent
        compose.waitFor { shadowOf(activity).peekNextStartedActivityForResult()?.also { started = it.intent } != null }
        shadowOf(activity).nextStartedActivityForResult
        assertEquals(action, started.action)
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null)
    }

    private fun nextService(): Intent {
        var intent: Intent? = null
        compose.waitFor { shadowOf(activity.application).nextStartedService?.also { intent = it } != null }
        assertEquals(OpenedAppDetectService::class.java.name, intent!!.component?.className)
        return intent!!
    }

    @Test
    fun pageShowsTheSixteenCards() {
        start {
            SessionCountValues.setSessionCount("g", false, 1)
            SwitchStatusValues.setRatingGivenStatus(1)
        }
        compose.onNodeWithText("1").assertExists()
        listOf(
            "Game sessions", "Settings", "Selected games", "Auto apply", "RAM boost",
            "Whitelist apps from RAM boost", "Game brightness", "Game volume", "Hide the running notification",
            "Do Not Disturb", "Block WhatsApp calls", "Block internet", "Keep selected games online",
            "Whitelist apps from internet block", "FAQ", "Game mode stops working in the background?"
        ).forEach { compose.onNodeWithText(it).assertExists() }
    }

    @Test
    fun switchIsStoredUnderItsKeyAndCardReloads() {
        start()
        switchOf("RAM boost").assertIsOff().performClick()
        compose.waitFor { db { SwitchStatusValues.getRamBoostStatus() } }
        compose.waitFor { runCatching { switchOf("RAM boost").assertIsOn() }.isSuccess }
        switchOf("RAM boost").performClick()
        compose.waitFor { !db { SwitchStatusValues.getRamBoostStatus() } }
        switchOf("Game volume").performClick()
        compose.waitFor { db { SwitchStatusValues.getGameVolumeNumber() } == 50L }
        val level = hasProgressBarRangeInfo(ProgressBarRangeInfo(50f, 1f..100f))
        compose.waitFor { compose.onAllNodes(level).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(level).performSemanticsAction(SemanticsActions.SetProgress) { it(80f) }
        compose.waitFor { db { SwitchStatusValues.getGameVolumeNumber() } == 80L }
    }

    @Test
    fun premiumCardsOpenThePurchasePageWhilePremiumIsNotActive() {
        start()
        switchOf("Do Not Disturb").performClick()
        compose.waitFor { has("CONTINUE") }
        compose.onNodeWithText("Block calls, SMS and notifications").assertIsDisplayed()
        activity.onBackPressed()
        compose.waitFor { !has("CONTINUE") }
        compose.onAllNodesWithText("Add")[1].performClick()
        compose.waitFor { has("CONTINUE") && !has("Select an app") }
        activity.onBackPressed()
        compose.waitFor { !has("CONTINUE") }
        click("Within app")
        compose.waitFor { db { SwitchStatusValues.getAutoApplySettingNumber() } == 1L }
        assertFalse(has("CONTINUE"))
        click("Anywhere")
        compose.waitFor { has("CONTINUE") }
        assertFalse(db { SwitchStatusValues.getDndGameModeStatus() })
        assertEquals(1L, db { SwitchStatusValues.getAutoApplySettingNumber() })
    }

    @Test
    fun settingThatNeedsAPermissionAsksForItFirst() {
        ShadowVpnService.setPrepareResult(Intent("android.net.vpn.CONSENT"))
        appOp(OPSTR_WRITE_SETTINGS, MODE_ERRORED)
        appOp(OPSTR_GET_USAGE_STATS, MODE_ERRORED)
        start(premium = true)

        switchOf("Do Not Disturb").performClick()
        compose.waitFor { has("Turn on") }
        activity.onBackPressed()
        compose.waitFor { !has("Turn on") }

        switchOf("Game brightness").performClick()
        returnFrom(Settings.ACTION_MANAGE_WRITE_SETTINGS) // still refused: nothing is stored
        switchOf("Block internet").performClick()
        ShadowVpnService.setPrepareResult(null)
        returnFrom("android.net.vpn.CONSENT")
        compose.waitFor { db { SwitchStatusValues.getBlockInternetSwitchStatus() } }
        assertEquals(0L, db { SwitchStatusValues.getGameBrightnessNumber() })

        switchOf("Game brightness").performClick()
        appOp(OPSTR_WRITE_SETTINGS, MODE_ALLOWED)
        returnFrom(Settings.ACTION_MANAGE_WRITE_SETTINGS)
        compose.waitFor { db { SwitchStatusValues.getGameBrightnessNumber() } == 50L }

        click("Within app")
        appOp(OPSTR_GET_USAGE_STATS, MODE_ALLOWED)
        returnFrom(Settings.ACTION_USAGE_ACCESS_SETTINGS)
        compose.waitFor { db { SwitchStatusValues.getAutoApplySettingNumber() } == 1L }

        // Granting notification-policy access from its page restarts the app.
        switchOf("Do Not Disturb").performClick()
        click("Turn on")
        shadowOf(TestApp.context.getSystemService(NotificationManager::class.java)).setNotificationPolicyAccessGranted(true)
        returnFrom("android.settings.NOTIFICATION_POLICY_ACCESS_DETAIL_SETTINGS")
        compose.mainClock.advanceTimeBy(1_000)
        compose.waitFor { shadowOf(activity).nextStartedActivity?.component?.className == MainActivity::class.java.name }
        assertFalse(db { SwitchStatusValues.getDndGameModeStatus() })
    }

    @Test
    fun autoApplyAnywhereStartsTheDetectServiceAndOffStopsIt() {
        shadowOf(TestApp.context.getSystemService(NotificationManager::class.java)).setNotificationPolicyAccessGranted(true)
        start(premium = true)
        switchOf("Do Not Disturb").performClick()
        compose.waitFor { db { SwitchStatusValues.getDndGameModeStatus() } }
        compose.onNodeWithText("Off").assertIsSelected()
        click("Within app")
        compose.waitFor { db { SwitchStatusValues.getAutoApplySettingNumber() } == 1L }
        assertNull(shadowOf(activity.application).nextStartedService)
        click("Anywhere")
        compose.waitFor { db { SwitchStatusValues.getAutoApplySettingNumber() } == 2L }
        assertEquals(OpenedAppDetectService.ServiceAction.START, nextService().action)
        compose.waitFor { runCatching { compose.onNodeWithText("Anywhere").assertIsSelected() }.isSuccess }
        click("Off")
        compose.waitFor { db { SwitchStatusValues.getAutoApplySettingNumber() } == 0L }
        assertEquals(OpenedAppDetectService.ServiceAction.STOP, nextService().action)
    }

    private fun ime(visible: Boolean) = ViewCompat.dispatchApplyWindowInsets(
        activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0),
        WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, if (visible) 300 else 0))
            .setVisible(WindowInsetsCompat.Type.ime(), visible).build()
    )

    private fun packages(list: SelectedAppsIdentifier) = db { SelectedAppsListValues.run {
        if (list == SelectedAppsIdentifier.SELECTED_GAMES_APPS) getSelectedGamesAndApps() else getWhitelistRamBoostApps()
    }.map { it.packageName } }

    @Test
    fun addOpensTheAppPickerAndThePickJoinsThatList() {
        install("com.test.zulu", "Zulu Racer")
        install("com.test.alpha", "Alpha Chess")
        install("com.test.bravo", "Bravo Ludo")
        shadowOf(TestApp.context.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.test.hidden"
            applicationInfo = ApplicationInfo().apply { packageName = "com.test.hidden"; nonLocalizedLabel = "Hidden Tool" }
        })
        start(premium = true)
        val games = SelectedAppsIdentifier.SELECTED_GAMES_APPS
        compose.onAllNodesWithText("Add")[0].performClick()
        compose.waitFor { has("Select an app") && has("Zulu Racer") }
        val lefts = listOf("Alpha Chess", "Bravo Ludo", "Zulu Racer").map { compose.onNodeWithText(it).fetchSemanticsNode().boundsInRoot.left }
        assertEquals(lefts.sorted(), lefts)
        assertFalse(has("GameModeX") || has("Hidden Tool"))
        ime(true)
        compose.onNode(hasSetTextAction()).performTextInput("ch")
        compose.waitFor { !has("Zulu Racer") }
        ime(false)

        // Close and back pick nothing; the picker opens again on every app, not the last search.
        compose.onNodeWithContentDescription("Close").performClick()
        compose.waitFor { !has("Select an app") }
        compose.onAllNodesWithText("Add")[0].performClick()
        compose.waitFor { has("Select an app") }
        compose.waitFor { has("Zulu Racer") }
        activity.onBackPressed()
        compose.waitFor { !has("Select an app") }
        assertEquals(emptyList<String>(), packages(games))

        compose.onAllNodesWithText("Add")[0].performClick()
        compose.waitFor { has("Alpha Chess") }
        click("Alpha Chess")
        compose.waitFor { !has("Select an app") && packages(games) == listOf("com.test.alpha") }
        compose.waitFor { has("Alpha Chess") }
        // The RAM boost whitelist's Add stores the pick in that list.
        compose.onAllNodesWithText("Add")[1].performClick()
        compose.waitFor { has("Bravo Ludo") }
        click("Bravo Ludo")
        compose.waitFor { packages(SelectedAppsIdentifier.WHITELIST_RAM_BOOST_APPS) == listOf("com.test.bravo") }
        assertEquals(listOf("com.test.alpha"), packages(games))
    }

    @Test
    fun tappingASelectedGameOpensItAfterSixSeconds() {
        install("com.test.zulu", "Zulu Racer")
        start {
            SelectedAppsListValues.addSelectedApps(SelectedAppsIdentifier.SELECTED_GAMES_APPS, listOf("com.test.zulu"))
            SwitchStatusValues.setSwitchStatusItemAny(1L, type = SwitchIdentifier.IS_AUTO_APPLY_SETTINGS.value)
        }
        for (autoApplyOff in listOf(false, true)) {
            click("Zulu Racer")
            compose.waitFor { has("Great choice! Optimizing your device.") }
            compose.mainClock.advanceTimeBy(5_000)
            assertNull(shadowOf(activity).nextStartedActivity)
            compose.mainClock.advanceTimeBy(1_000)
            compose.waitFor { !has("Great choice! Optimizing your device.") }
            assertEquals("com.test.zulu", shadowOf(activity).nextStartedActivity.component?.packageName)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            val service = shadowOf(activity.application).nextStartedService
            if (autoApplyOff) assertNull(service) else {
                assertEquals(OpenedAppDetectService.ServiceAction.START, service.action)
                click("Off")
                nextService()
            }
        }
    }

    @Test
    fun keepAliveCardOpensTheFiveStepsAndEachStartsItsPage() {
        start()
        click("Hide the running notification")
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        click("Game mode stops working in the background?")
        compose.waitFor { has("Step 5") }
        val yt = "https://www.youtube.com/results?search_query="
        listOf(
            "Step 1" to "android.settings.NOTIFICATION_POLICY_ACCESS_DETAIL_SETTINGS package:com.selritro.gamemodex",
            "Step 2" to "${Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS} package:com.selritro.gamemodex",
            "Show video" to "${Intent.ACTION_VIEW} ${yt}how%20to%20turn%20off%20battery",
            "Step 3" to "${Intent.ACTION_VIEW} ${yt}how%20to%20allow%20auto%20start",
            "Step 4" to "${Intent.ACTION_VIEW} ${yt}how%20to%20lock%20app",
            "Step 5" to "${Intent.ACTION_VIEW} https://dontkillmyapp.com/"
        ).forEach { (step, page) ->
            click(step)
            val started = shadowOf(activity).nextStartedActivity
            assertTrue("$step opened ${started.action} ${started.data}", "${started.action} ${started.data}".startsWith(page))
        }
        // A page that can't be opened says so.
        shadowOf(activity.application).checkActivities(true)
        click("Step 3")
        compose.waitFor { has("Could not open the settings page. Please open it from your phone's settings.") }
        activity.onBackPressed()
        compose.waitFor { !has("Step 1") }
    }

    companion object {
        /** Installs an app with a launcher activity under the given name. */
        fun install(pkg: String, label: String) {
            val pm = shadowOf(TestApp.context.packageManager)
            pm.installPackage(PackageInfo().apply {
                packageName = pkg
                applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
            })
            val main = ComponentName(pkg, "$pkg.Main")
            pm.addActivityIfNotPresent(main)
            pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
    }
}
