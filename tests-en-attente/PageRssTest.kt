package fr.torrevo.android

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import fr.torrevo.android.modules.CompteRss
import fr.torrevo.android.modules.FavorisRss
import fr.torrevo.android.modules.Rss1001Client
import fr.torrevo.android.ui.PageRss
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The 1001rss tab as MiaEcran draws it (PageRss()), against the 1001rss stand-in: a radar
 * created then deleted. Waiting case, to merge into src/test/.../PageRssTest.kt (same setup).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi", application = Application::class)
class PageRssTest {
    @get:Rule
    val compose = createComposeRule()

    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun connexion() {
        Rss1001Client.oublierCache(app)
        CompteRss(app).connecter("lecteur@exemple.fr", "mia1001")
    }

    private fun attendre(texte: String, partiel: Boolean = true) = compose.waitUntil(20_000) {
        compose.onAllNodesWithText(texte, substring = partiel).fetchSemanticsNodes().isNotEmpty()
    }

    private fun absent(texte: String) = compose.waitUntil(20_000) {
        compose.onAllNodesWithText(texte).fetchSemanticsNodes().isEmpty()
    }

    // Waiting: under Robolectric a Dialog at the platform's default width that holds a text field
    // never lets Compose go idle (a bare Dialog { BasicTextField } does the same; with
    // usePlatformDefaultWidth = false it goes idle), so the radar editor (an AlertDialog) cannot be
    // typed into. The rest of the tab runs in src/test/.../PageRssTest.kt.
    @Test
    fun creeEtSupprimeUnRadar() {
        compose.setContent { PageRss() }
        compose.onNodeWithText("Radars").performScrollTo().performClick()
        attendre("+ Nouveau radar")
        compose.onNodeWithText("+ Nouveau radar").performClick()
        compose.onNode(hasText("Mot-clé ou sujet") and hasSetTextAction()).performTextInput("Exoplanètes")
        compose.onNodeWithText("Enregistrer").performClick()
        attendre("Exoplanètes", partiel = false)
        compose.onNodeWithText("Exoplanètes").performClick()
        compose.onNodeWithText("Supprimer le radar").performClick()
        compose.onNodeWithText("Supprimer").performClick()
        absent("Exoplanètes")
        assertTrue(kotlinx.coroutines.runBlocking { Rss1001Client(app).radars() }.none { it.titre == "Exoplanètes" })
    }

    private fun hasSetTextAction() = androidx.compose.ui.test.hasSetTextAction()
}
