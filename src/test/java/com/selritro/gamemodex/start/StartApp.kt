package com.selritro.gamemodex.start

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.selritro.gamemodex.TestApp.waitFor
import com.selritro.gamemodex.features.mainActivityPage.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start on this host: MainActivity on a first start, each screen saved as a PNG under
 * target/start/ and its visible texts printed: the terms page, then after approval the premium
 * page shown once at start, then the landing page.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitFor { compose.onAllNodesWithText("Agree and continue").fetchSemanticsNodes().isNotEmpty() }
        show(scenario, "1-first-screen")
        compose.onNodeWithText("Agree and continue").performClick()
        compose.waitFor { compose.onAllNodesWithText("Best value").fetchSemanticsNodes().isNotEmpty() }
        show(scenario, "2-intro-premium-page")
        compose.onNodeWithContentDescription("Close").performClick()
        compose.waitFor { compose.onAllNodesWithText("Best value").fetchSemanticsNodes().isEmpty() }
        show(scenario, "3-landing-page")
        scenario.close()
    }

    private fun show(scenario: ActivityScenario<MainActivity>, name: String) {
        compose.waitForIdle()
        val file = File("target/start/$name.png").apply { parentFile?.mkdirs() }
        scenario.onActivity { activity ->
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("== $name: ${file.path}")
        texts(compose.onRoot(useUnmergedTree = true).fetchSemanticsNode()).forEach { println("  $it") }
    }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }
}
