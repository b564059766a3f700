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
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import fr.torrevo.android.ui.graphiques.AnneauProgression
import fr.torrevo.android.ui.graphiques.ChiffreDefilant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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

    @Test
    fun anneauProgressionDessineSonArcEtSonCentre() {
        compose.setContent {
            var pas by remember { mutableIntStateOf(3000) }
            // The Java ring of AnneauProgressionKt through its Kotlin face: the label is its test
            // tag, the centre is a Kotlin composable in the ring's box, and the arc is drawn by the
            // facade's draw cache.
            AnneauProgression(
                pas.toFloat(), 6000f, Color.Red, "Anneau des pas",
                Modifier.size(120.dp).clickable { pas = 6000 },
                animer = false,
                centre = { Text("$pas pas") },
            )
        }
        compose.onNodeWithTag("Anneau des pas").assertIsDisplayed()
        compose.onNodeWithText("3000 pas").assertIsDisplayed()
        val moitie = rouges()
        // Half of the ring is red at 3000 out of 6000; a click fills it.
        assertTrue("no red arc drawn", moitie > 0)
        compose.onNodeWithTag("Anneau des pas").performClick()
        compose.onNodeWithText("6000 pas").assertIsDisplayed()
        val plein = rouges()
        assertTrue("the arc did not grow: $moitie then $plein red pixels", plein > moitie * 3 / 2)
    }

    /** The red pixels of the ring as drawn now. */
    private fun rouges(): Int {
        val pixels = compose.onNodeWithTag("Anneau des pas").captureToImage().toPixelMap()
        var n = 0
        for (x in 0 until pixels.width) {
            for (y in 0 until pixels.height) {
                val c = pixels[x, y]
                if (c.red > 0.8f && c.green < 0.2f && c.blue < 0.2f) n++
            }
        }
        return n
    }
}
