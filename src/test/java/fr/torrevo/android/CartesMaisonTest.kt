/*
 * Composes the home screen with the weather and house modules active, adds one card through the
 * Ajouter menu, then drives that card and checks both its text and the state read back from the
 * house server. relier runs before each test and stores the house token and outside address before
 * the Maison and Moteur objects used afterwards are built. Each test changes device states on the
 * server and restores them in finally: the alarm ends disarmed and the salon light on.
 */
package fr.torrevo.android

import android.app.Application
import android.content.Context
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import fr.torrevo.android.modules.ActionAlarme
import fr.torrevo.android.modules.EtatAlarme
import fr.torrevo.android.modules.GroupeMaison
import fr.torrevo.android.modules.Maison
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.moteur.CoffreCles
import fr.torrevo.android.moteur.Moteur
import fr.torrevo.android.ui.Accueil
import fr.torrevo.android.ui.DonneesCartes
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The home cards of the house, added from the home tab as MiaEcran calls it, against the Home
 * Assistant stand-in: the alarm card arms the panel after a confirmation, the group card switches
 * off a whole group.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi", application = Application::class)
class CartesMaisonTest {
    @get:Rule
    val compose = createComposeRule()

    private val ctx: Context = ApplicationProvider.getApplicationContext()
    private val actifs = setOf(ModuleMia.METEO, ModuleMia.MAISON)
    /**
     * Assigned in relier, which JUnit runs before each test, so the tests may use them directly.
     */
    private lateinit var coffre: CoffreCles
    private lateinit var moteur: Moteur

    @Before
    fun relier() {
        coffre = CoffreCles(ctx)
        coffre.jetonMaison = "jeton-maison"
        Maison(ctx, coffre).adresseExterieure = "https://maison.exemple.fr"
        moteur = Moteur(ctx)
    }

    private fun accueilAvec(nomCarte: String) {
        // The last callback runs its continuation at once, so a step waiting on that callback goes
        // on immediately; the other callbacks do nothing.
        compose.setContent { Accueil(moteur, actifs, {}, {}, {}, {}, { _, ensuite -> ensuite() }) }
        compose.onNodeWithText("Ajouter").performClick()
        // performScrollTo because the card name may lie below the visible part of the menu on a
        // 640dp-high screen.
        compose.onNodeWithText(nomCarte).performScrollTo().performClick()
    }

    @Test
    fun laCarteAlarmeArmeEnPartielApresConfirmation() {
        val alarme = Maison(ctx, coffre).alarme()
        // Disarms first, so the card starts from a known state whatever an earlier run left.
        alarme.commander(ActionAlarme.DESARMER)
        try {
            accueilAvec("Alarme")
            // Waits up to 30 s for the card to show the panel state read from the server.
            compose.waitUntilAtLeastOneExists(hasText("Alarme : Désarmée"), 30_000)
            compose.onNodeWithText(ActionAlarme.PARTIEL.libelle).performScrollTo().performClick()
            // Tapping the action only brings up its question; nothing is sent until Armer confirms
            // it.
            compose.onNodeWithText(ActionAlarme.PARTIEL.question).assertExists()
            compose.onNodeWithText("Armer").performClick()
            compose.waitUntilAtLeastOneExists(hasText("Alarme : Partiel"), 30_000)
            // Checks the panel itself, not just the card text.
            assertEquals(EtatAlarme.PARTIEL, alarme.etat())
        } finally {
            alarme.commander(ActionAlarme.DESARMER)
        }
    }

    @Test
    fun laCarteGroupeEteintToutLeGroupe() {
        val maison = Maison(ctx, coffre)
        // One light on and one off gives the group the 1 of 2 state the card shows first.
        maison.appelerPlusieurs("light/turn_on", listOf("light.salon"))
        maison.appelerPlusieurs("light/turn_off", listOf("light.cuisine"))
        // Stores the two-light group in the data shared for this moteur, the same moteur passed to
        // Accueil.
        DonneesCartes.partagees(moteur).majGroupes(
            ctx, listOf(GroupeMaison("g1", "Salon", membres = listOf("light.salon", "light.cuisine"))),
        )
        try {
            accueilAvec("Groupes de la maison")
            compose.waitUntilAtLeastOneExists(hasText("Groupe Salon : 1 sur 2 allumés."), 30_000)
            compose.onNodeWithText("Tout éteindre").performScrollTo().performClick()
            compose.waitUntilAtLeastOneExists(hasText("Groupe Salon : tout éteint."), 30_000)
            // Reads the elements again from the server to confirm the light is really off.
            assertEquals("off", Maison(ctx, coffre).elements().first { it.id == "light.salon" }.etat)
        } finally {
            // Turns the salon light back on; the kitchen light stays off, as it was set at the
            // start.
            maison.appelerPlusieurs("light/turn_on", listOf("light.salon"))
        }
    }
}
