package fr.torrevo.android

import android.app.Application
import androidx.compose.foundation.clickable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import fr.torrevo.android.ui.graphiques.ChiffreDefilant
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The bridge between the compiled Java composables (facade names) and the Compose runtime: the Java
 * ChiffreDefilant is drawn inside a real Compose screen and follows clicks on it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi", application = Application::class)
class PontComposeTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun chiffreDefilantSuitLesClics() {
        var passagesEcran = 0
        compose.setContent {
            var clics by remember { mutableIntStateOf(0) }
            SideEffect { passagesEcran++ }
            // The label reads clics while the Java body runs, so a click invalidates the Java
            // composable's own restart group; the modifier goes through the facade to the text.
            ChiffreDefilant(
                41L, TextStyle(fontSize = 20.sp), Color.Black, animer = false,
                formater = { "Total ${it + clics}" },
                modifier = Modifier.clickable { clics++ },
            )
        }
        compose.onNodeWithText("Total 41").assertIsDisplayed()
        compose.onNodeWithText("Total 41").performClick()
        compose.onNodeWithText("Total 42").assertIsDisplayed()
        compose.onNodeWithText("Total 42").performClick()
        compose.onNodeWithText("Total 43").assertIsDisplayed()
        // The screen itself ran once: the Java group was run again by its own restart block.
        assertEquals(1, passagesEcran)
    }
}
