package fr.torrevo.android

import android.app.Application
import android.content.Context
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.moteur.Disposition
import fr.torrevo.android.moteur.Emplacement
import fr.torrevo.android.moteur.GenreCarte
import fr.torrevo.android.moteur.Moteur
import fr.torrevo.android.moteur.TailleCarte
import fr.torrevo.android.ui.Accueil
import fr.torrevo.android.ui.Catalogue
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The home tab as MiaEcran calls it: its card tabs, its cards (added, opened, removed, set up), each
 * change written to the stored layout and undone from the snackbar.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi", application = Application::class)
class AccueilTest {
    @get:Rule
    val compose = createComposeRule()

    private val ctx: Context = ApplicationProvider.getApplicationContext()
    private val actifs = setOf(ModuleMia.METEO, ModuleMia.LISTES, ModuleMia.PROGRAMME_TV, ModuleMia.SANTE)

    private fun accueil() {
        val moteur = Moteur(ctx)
        compose.setContent {
            Accueil(moteur, actifs, {}, {}, {}, {}, { _, ensuite -> ensuite() })
        }
    }

    @Test
    fun ongletCreeRenommeDeplaceSupprimePuisRetabli() {
        accueil()
        compose.onNodeWithText("Modifier").performClick()
        compose.onNodeWithText("Nouvel onglet").performClick()
        compose.onNode(hasSetTextAction()).performTextReplacement("Courses")
        compose.onNodeWithText("Renommer").performClick()
        compose.onNodeWithText("Avancer").performClick()
        compose.waitForIdle()
        assertEquals(listOf("Courses", "Accueil"), Disposition(ctx).onglets.map { it.nom })
        compose.onNodeWithText("Supprimer l'onglet").performClick()
        compose.waitForIdle()
        assertEquals(listOf("Accueil"), Disposition(ctx).onglets.map { it.nom })
        compose.onNodeWithText("Annuler").performClick()
        compose.waitForIdle()
        assertEquals(listOf("Courses", "Accueil"), Disposition(ctx).onglets.map { it.nom })
    }

    @Test
    fun carteAjouteeEstDessinee() {
        accueil()
        compose.onNodeWithText("Ajouter").performClick()
        compose.onNodeWithText("Activit\u00e9 et sant\u00e9").performClick()
        compose.onNodeWithText("Pas, sommeil et c\u0153ur du jour").assertIsDisplayed()
        assertEquals(true, Disposition(ctx).lire(Emplacement.ACCUEIL, actifs).any { it.genre == GenreCarte.ACTIVITE })
    }

    @Test
    fun appuiSurUneCarteOuvreSonDetail() {
        accueil()
        compose.onNodeWithText("Programme TV").performClick()
        compose.onNode(hasContentDescription("Fermer") and hasAnyAncestor(isDialog())).assertIsDisplayed()
    }

    @Test
    fun carteRetireePuisRetablie() {
        accueil()
        compose.onNodeWithText("Modifier").performClick()
        // The cards are Météo, Listes and Programme TV: the third « Retirer » is the TV card's,
        // below the screen's fold.
        compose.onAllNodesWithText("Retirer")[2].performScrollTo().performClick()
        compose.onNode(hasText("Retirer") and hasAnyAncestor(isDialog())).performClick()
        compose.onNodeWithText("Ce soir \u00e0 la t\u00e9l\u00e9vision").assertDoesNotExist()
        compose.onNodeWithText("Annuler").performClick()
        compose.onNodeWithText("Ce soir \u00e0 la t\u00e9l\u00e9vision").assertExists()
    }

    @Test
    fun carteMiseEnGrand() {
        accueil()
        compose.onNodeWithText("Modifier").performClick()
        compose.onAllNodesWithText("R\u00e9gler")[1].performClick()
        compose.onNodeWithText("Grande").performClick()
        compose.waitForIdle()
        val listes = Disposition(ctx).lire(Emplacement.ACCUEIL, actifs).first { it.genre == GenreCarte.LISTES }
        assertEquals(TailleCarte.GRANDE, listes.taille)
    }

    @Test
    fun catalogueEteintUnModuleEtOuvreLaFeuilleDActivation() {
        val changements = mutableListOf<Pair<ModuleMia, Boolean>>()
        compose.setContent {
            Catalogue(setOf(ModuleMia.METEO), { module, actif -> changements += module to actif }) {}
        }
        // The first switch is the one active module's: turning it off goes straight to the caller.
        compose.onAllNodes(isToggleable())[0].performClick()
        assertEquals(ModuleMia.METEO to false, changements.last())
        // A module to add opens its activation sheet first: its main button reads « Ajouter ».
        compose.onAllNodes(isToggleable())[1].performClick()
        compose.onNode(hasText("Ajouter") and hasAnyAncestor(isDialog())).assertIsDisplayed()
        // The search field narrows the lists; clearing it shows them all again.
        compose.onNodeWithText("Rechercher un module").performTextInput("zzzz")
        compose.mainClock.advanceTimeBy(500)
        compose.onNodeWithText("Effacer").performClick()
    }
}
