package com.selritro.gamemodex

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.selritro.gamemodex.TestApp.waitFor
import com.selritro.gamemodex.database.switchStatus.SwitchStatusValues
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class StartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun firstStartShowsTermsThenApprovingShowsLandingPage() {
        TestApp.reset(termsApproved = false)
        TestApp.launchMain()
        compose.waitFor { compose.onAllNodesWithText("Agree and continue").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Agree and continue").performClick()
        compose.waitFor { compose.onAllNodesWithText("Profile").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Game Mode").assertExists()
        compose.onNodeWithText("Premium").assertExists()
        assertTrue(runBlocking { SwitchStatusValues.getTermsApproveStatus() })
    }
}
