/*
 * Exercises the premium tab, the intro page at start, PremiumAnywhereActivity and the feature
 * purchase page on a 411 dp wide screen, with StandInPlayStore answering purchases. Each test
 * resets the app through TestApp and reaches a page by its text. A purchase counts as paid only
 * after StandInPlayStore.payNextPurchase. Results are checked through the stored premium number,
 * which is 0 after an unpaid attempt and 1 after a paid one, and through which tabs and texts
 * remain on screen.
 */
package com.selritro.gamemodex.premium

import android.content.Context
import android.net.ConnectivityManager
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.android.billingclient.api.StandInPlayStore
import com.selritro.gamemodex.TestApp
import com.selritro.gamemodex.TestApp.waitFor
import com.selritro.gamemodex.database.switchStatus.SwitchStatusValues
import com.selritro.gamemodex.features.premiumPage.PremiumAnywhereActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The premium tab, the intro and feature purchase pages, and purchases (jobs 11 to 14). */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class PremiumTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun closeActivities() = TestApp.closeActivities()

    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /**
     * Reads the stored premium number on the IO dispatcher, outside composition.
     */
    private fun premiumNumber() = runBlocking(Dispatchers.IO) { SwitchStatusValues.getIsPremiumActiveNumber() }

    /**
     * The tab is ready once the lifetime price line shows, and callers rely on that before they
     * tap Continue.
     */
    private fun openPremiumTab() {
        TestApp.launchMain()
        compose.waitFor { shows("Premium") }
        compose.onNodeWithText("Premium").performClick()
        compose.waitFor { shows("Lifetime access for only \$24.99") }
    }

    @Test
    fun premiumTabShowsTheCatalogPriceAndFeaturesAndAnUnpaidPurchaseLeavesPremiumOff() {
        TestApp.reset()
        openPremiumTab()
        listOf("Auto apply anywhere", "Block calls, SMS and notifications", "Whitelist apps from RAM boost",
            "Whitelist apps from internet block").forEach { compose.onNodeWithText(it).assertExists() }
        // The banner's marked words are bold, without their markers.
        val banner = compose.onNodeWithText("Play without calls, notifications and lag getting in the way.")
            .fetchSemanticsNode().config[SemanticsProperties.Text].single()
        // single() also asserts that the banner has exactly one styled span, so its text may hold
        // only one marked pair.
        val bold = banner.spanStyles.single()
        assertEquals("calls, notifications and lag", banner.text.substring(bold.start, bold.end))
        // Sizes follow the screen width: the banner is 300 high on a 360 wide design.
        val bannerImage = compose.onNode(hasContentDescription("")).fetchSemanticsNode()
        // With the 411 dp width, 300 * 411 / 360 is about 342.5 dp. The node's pixel height is
        // divided by the density to get dp and compared within 1 dp.
        assertEquals(300 * 411 / 360f, bannerImage.size.height / TestApp.context.resources.displayMetrics.density, 1f)
        // StandInPlayStore was reset unpaid and payNextPurchase is not called here, so once the
        // flow settles, premium stays 0 and the tab stays.
        compose.onNodeWithText("Continue").performClick()
        compose.waitFor { compose.onAllNodesWithText("Continue").fetchSemanticsNodes().isNotEmpty() }
        compose.waitForIdle()
        assertEquals(0L, premiumNumber())
        compose.onNodeWithText("Premium").assertExists()
    }

    @Test
    fun continueOfflineShowsTheNoInternetMessage() {
        TestApp.reset()
        val connectivity = TestApp.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Clearing the active network info makes ConnectivityManager report no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        openPremiumTab()
        compose.onNodeWithText("Continue").performClick()
        compose.waitFor { shows("No internet connection. Please check your connection and try again.") }
    }

    @Test
    fun introPageShowsOnceAtStartAndClosingItIsStored() {
        TestApp.reset(introDone = false)
        TestApp.launchMain()
        compose.waitFor { shows("Best value") }
        // The premium card's own close icon, beside its title, closes the intro page too.
        val title = compose.onNodeWithText("Get GameModeX Premium", useUnmergedTree = true).fetchSemanticsNode().boundsInRoot
        // Matches a clickable node that starts at or past the title's right edge and whose
        // vertical centre lies within the title's height, which is the icon on the same row.
        compose.onNode(hasClickAction() and SemanticsMatcher("beside the card's title") {
            it.boundsInRoot.left >= title.right && it.boundsInRoot.center.y in title.top..title.bottom
        }).performClick()
        compose.waitFor { !shows("Best value") }
        // The close is kept as the intro-done flag.
        assertTrue(runBlocking(Dispatchers.IO) { SwitchStatusValues.getIsIntroPremiumPageActionDoneStatus() })
    }

    @Test
    fun premiumAnywhereActivityShowsTheIntroPageAndFinishesOnClose() {
        TestApp.reset()
        lateinit var activity: PremiumAnywhereActivity
        // onActivity captures the instance, so the test can poll isFinishing after the close tap.
        TestApp.launch(PremiumAnywhereActivity::class.java).onActivity { activity = it }
        compose.waitFor { shows("Best value") }
        compose.onNodeWithContentDescription("Close").performClick()
        compose.waitFor { activity.isFinishing }
    }

    @Test
    fun aPaidPurchaseFinishesPremiumAnywhereActivity() {
        TestApp.reset()
        lateinit var activity: PremiumAnywhereActivity
        TestApp.launch(PremiumAnywhereActivity::class.java).onActivity { activity = it }
        compose.waitFor { shows("CONTINUE") }
        // Marks the next purchase as paid before the tap, so the purchase that CONTINUE starts
        // completes.
        StandInPlayStore.payNextPurchase()
        compose.onNodeWithText("CONTINUE").performClick()
        compose.waitFor { activity.isFinishing }
        assertEquals(1L, premiumNumber())
    }

    @Test
    fun aPremiumCardOpensItsFeatureAndAPaidPurchaseUnlocksPremium() {
        TestApp.reset()
        TestApp.launchMain()
        // Do Not Disturb is a premium card on the landing page, and tapping it opens the feature
        // purchase page.
        compose.waitFor { shows("Do Not Disturb") }
        compose.onNodeWithText("Do Not Disturb").performClick()
        compose.waitFor { shows("CONTINUE") }
        // The carousel opens at the card's feature.
        compose.onNodeWithText("Block calls, SMS and notifications").assertExists()
        // The anywhere feature is absent, so the carousel is showing the card's feature and not
        // another page.
        assertFalse(shows("Auto apply anywhere"))

        StandInPlayStore.payNextPurchase()
        compose.onNodeWithText("CONTINUE").performClick()
        // Both the purchase page and the Premium tab go away once premium is active.
        compose.waitFor { !shows("CONTINUE") && !shows("Premium") }
        assertEquals(1L, premiumNumber())
        compose.onNodeWithText("Profile").performClick()
        // The profile then names the lifetime plan.
        compose.waitFor { shows("Lifetime") }
    }

    @Test
    fun backHidesTheFeaturePurchasePage() {
        TestApp.reset()
        val scenario = TestApp.launchMain()
        compose.waitFor { shows("Do Not Disturb") }
        compose.onNodeWithText("Do Not Disturb").performClick()
        compose.waitFor { shows("CONTINUE") }
        // Back goes through the activity's OnBackPressedDispatcher, as a system back would.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.waitFor { !shows("CONTINUE") }
        // The landing page is still there, so back closed only the purchase page.
        compose.onNodeWithText("Do Not Disturb").assertExists()
    }
}
