package fr.torrevo.android

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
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
 * The 1001rss tab as MiaEcran draws it (PageRss()), against the 1001rss stand-in: the account's
 * feed, the sub-tabs, a favourite added then removed, an article opened. The sub-tab row scrolls
 * sideways on a phone: a tab out of sight is scrolled to before it is touched.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi", application = Application::class)
class PageRssTest {
    @get:Rule
    val compose = createComposeRule()

    @get:Rule
    val dialogues = Lancement.dialogues()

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

    @Test
    fun litLeFilEtChangeDeColonne() {
        compose.setContent { PageRss() }
        // Connected: the tab opens on the account's feed, articles made by the stand-in.
        attendre(" : le point sur ")
        compose.onNodeWithText("Catégories").performScrollTo().performClick()
        attendre("Sciences")
        compose.onAllNodesWithText("Sciences").onFirst().performClick()
        attendre("Sciences : le point sur ")
        compose.onNodeWithText("Tendances").performScrollTo().performClick()
        attendre(" : le point sur ")
    }

    @Test
    fun ajouteEtRetireUnFavoriPuisOuvreUnArticle() {
        compose.setContent { PageRss() }
        compose.onNodeWithText("À la une").performScrollTo().performClick()
        attendre(" : le point sur ")
        compose.onAllNodes(hasContentDescription("Ajouter aux favoris")).onFirst().performClick()
        compose.waitForIdle()
        val favori = FavorisRss(app).lire().single()
        compose.onNodeWithText("Favoris").performScrollTo().performClick()
        attendre(favori.titre, partiel = false)
        compose.onNode(hasContentDescription("Retirer des favoris")).performClick()
        attendre("Aucun favori")
        assertEquals(0, FavorisRss(app).lire().size)

        // Opening an article shows its text, then hands its address to the browser.
        compose.onNodeWithText("À la une").performScrollTo().performClick()
        attendre(" : le point sur ")
        compose.onAllNodesWithText(" : le point sur ", substring = true).onFirst().performClick()
        attendre("Lire sur le site")
        compose.onNodeWithText("Lire sur le site").performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertTrue(intent.dataString!!.startsWith("https://actu.exemple/"))
    }

    @Test
    fun creeEtSupprimeUnRadar() {
        // The stand-in keeps the account's radars while it runs: none left from an earlier run.
        kotlinx.coroutines.runBlocking {
            val client = Rss1001Client(app)
            client.radars().filter { it.titre == "Exoplanètes" }.forEach { client.supprimerRadar(it.id) }
        }
        compose.setContent { PageRss() }
        compose.onNodeWithText("Radars").performScrollTo().performClick()
        attendre("+ Nouveau radar")
        compose.onNodeWithText("+ Nouveau radar").performClick()
        compose.onNode(hasText("Mot-clé ou sujet") and hasSetTextAction()).performTextInput("Exoplanètes")
        compose.onNodeWithText("Enregistrer").performClick()
        // The editor closes once the radar is saved; until then its field holds the same text.
        absent("Nouveau radar")
        attendre("Exoplanètes", partiel = false)
        compose.onNodeWithText("Exoplanètes").performClick()
        compose.onNodeWithText("Supprimer le radar").performClick()
        compose.onNodeWithText("Supprimer").performClick()
        absent("Exoplanètes")
        assertTrue(kotlinx.coroutines.runBlocking { Rss1001Client(app).radars() }.none { it.titre == "Exoplanètes" })
    }
}
