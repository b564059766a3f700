package fr.torrevo.android

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import fr.torrevo.android.banc.Statut
import fr.torrevo.android.ui.EcranReglages
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The bench, from the settings as MiaEcran opens them for MainActivity's `banc` extra
 * (ouvrirReglages: straight on Intelligence): it runs its four steps and shows its report.
 * (A MainActivity started here recomposes nothing once other screen tests have run in the same
 * sandbox, so the settings screen is set directly, as MiaEcran calls it.)
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class BancTest {
    @get:Rule
    val compose = createComposeRule()

    private val app get() = RuntimeEnvironment.getApplication() as MiaApp

    @Test
    fun leBancSeLanceDepuisLesReglagesEtRendSonRapport() {
        compose.setContent { EcranReglages(app.moteur, true, emptySet(), { _, _ -> }, { _, _ -> }) }
        compose.onNodeWithText("Lancer le banc").performScrollTo().performClick()
        // Chaque étape échoue ou réussit selon les modèles présents ; le rapport vient dans tous les cas.
        compose.waitUntilAtLeastOneExists(hasText("Banc Mia ", substring = true), 180_000)
        assertFalse(app.bancEnCours.value)
        assertEquals(4, app.etapesBanc.size)
        app.etapesBanc.forEach { e ->
            assertFalse(e.nom, e.statut == Statut.ATTENTE || e.statut == Statut.EN_COURS)
            // Sa ligne dans le suivi des étapes.
            compose.onNodeWithText("${e.nom} : " + if (e.statut == Statut.OK) "OK" else "échec").assertExists()
        }
    }
}
