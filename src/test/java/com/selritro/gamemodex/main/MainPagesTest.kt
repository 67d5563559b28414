/*
 * Drives MainActivity through Compose under Robolectric. Each test starts from TestApp.reset, so
 * stored switches and sessions begin empty, and it seeds the store before launch where a case
 * needs it. Every step waits with waitFor, which idles the main looper until a text appears or
 * goes away. Side effects are read back from the database on the IO dispatcher, or from
 * Robolectric's record of started activities. The After hook closes the launched scenarios, so no
 * page carries over into the next test.
 */
package com.selritro.gamemodex.main

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.selritro.gamemodex.TestApp
import com.selritro.gamemodex.TestApp.waitFor
import com.selritro.gamemodex.database.sessionCount.SessionCountValues
import com.selritro.gamemodex.database.switchStatus.SwitchStatusValues
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Start, terms, landing page, rating and profile (jobs 1, 2, 15, 16). */
@RunWith(AndroidJUnit4::class)
class MainPagesTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun closeActivities() = TestApp.closeActivities()

    /**
     * Counts matching nodes instead of asserting, so it returns false rather than failing while a
     * page is still loading; that is what lets it serve as a waitFor condition.
     */
    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /**
     * Store calls suspend, so they run blocking on the IO dispatcher and finish before the
     * activity is launched.
     */
    private fun store(block: suspend () -> Unit) = runBlocking(Dispatchers.IO) { block() }

    @Test
    fun firstStartShowsTermsAndApprovingShowsLandingPageOnGameMode() {
        // Leaving the terms unapproved makes the first page the terms screen.
        TestApp.reset(termsApproved = false)
        TestApp.launchMain()
        compose.waitFor { shows("Agree and continue") }
        compose.onNodeWithText("Terms of use").performClick()
        // Tapping the link starts an ACTION_VIEW activity, which Robolectric records without
        // opening, so the next started activity is that link.
        val link = shadowOf(TestApp.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals(TestApp.context.getString(com.selritro.gamemodex.R.string.terms_of_use_url), link.dataString)

        compose.onNodeWithText("Agree and continue").performClick()
        compose.waitFor { shows("Selected games") }
        listOf("Game Mode", "Premium", "Profile").forEach { compose.onNodeWithText(it).assertExists() }
        assertTrue(runBlocking(Dispatchers.IO) { SwitchStatusValues.getTermsApproveStatus() })
    }

    @Test
    fun premiumStoredActiveLeavesTwoTabsAndProfileNamesThePlan() {
        TestApp.reset()
        // Premium is stored before launch, so the first composition already reads it; the test
        // then expects no Premium tab and the plan named on the profile.
        store { SwitchStatusValues.setPremiumStatus(1) }
        TestApp.launchMain()
        compose.waitFor { shows("Profile") }
        assertTrue(compose.onAllNodesWithText("Premium").fetchSemanticsNodes().isEmpty())
        compose.onNodeWithText("Profile").performClick()
        compose.waitFor { shows("Active plan") }
        compose.onNodeWithText("Premium").assertExists()
    }

    @Test
    fun profileWithoutPremiumShowsNoPlan() {
        TestApp.reset()
        TestApp.launchMain()
        compose.waitFor { shows("Profile") }
        compose.onNodeWithText("Profile").performClick()
        compose.waitFor { shows("No plan is active") }
    }

    @Test
    fun ratingAfterAGameSessionStoresTheRatingAndOpensTheStorePage() {
        TestApp.reset()
        // With one game session stored, the landing page is expected to offer the rating card.
        store { SessionCountValues.setSessionCount("com.game", false, 1) }
        TestApp.launchMain()
        compose.waitFor { shows("Rate now") }
        compose.onNodeWithText("Rate now").performClick()
        compose.waitFor { !shows("Rate now") }
        val store = shadowOf(TestApp.application).nextStartedActivity
        assertEquals("market://details?id=com.selritro.gamemodex", store.dataString)
        assertTrue(runBlocking(Dispatchers.IO) { SwitchStatusValues.getRatingGivenStatus() })
    }

    @Test
    fun ratingLaterHidesItWithoutStoringARating() {
        TestApp.reset()
        store { SessionCountValues.setSessionCount("com.game", false, 1) }
        TestApp.launchMain()
        compose.waitFor { shows("Later") }
        compose.onNodeWithText("Later").performClick()
        compose.waitFor { !shows("Rate now") }
        assertTrue(!runBlocking(Dispatchers.IO) { SwitchStatusValues.getRatingGivenStatus() })
    }
}
