/*
 * Drives the Modules et comptes section of EcranReglages with a Compose rule: each test builds a
 * Moteur, renders the settings screen, opens the section and presses controls by their visible
 * text. Each account test links and unlinks one provider, waiting for the message shown, then
 * reads relie or connecte from a fresh account object, so the state must be stored and not only
 * displayed. The last test goes into a proactive module's page, checks its permission lines and
 * turns the rain tip off in ProactifPrefs.
 */
package fr.torrevo.android

import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import fr.torrevo.android.modules.CompteFacebook
import fr.torrevo.android.modules.CompteGoogle
import fr.torrevo.android.modules.CompteMicrosoft
import fr.torrevo.android.modules.CompteRss
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.modules.ProactifPrefs
import fr.torrevo.android.modules.TypeConseil
import fr.torrevo.android.moteur.Moteur
import fr.torrevo.android.ui.EcranReglages
import fr.torrevo.android.ui.Rubrique
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The settings tab as MiaEcran calls it, section Modules et comptes: the accounts link and unlink
 * through their sign-in stand-ins, and a proactive module's page shows its tips and permissions.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi", application = Application::class)
class ReglagesComptesTest {
    /**
     * The rule hosts the content given to setContent and lets the test find nodes, act on them and
     * wait on them.
     */
    @get:Rule
    val compose = createComposeRule()

    private val ctx: Application get() = ApplicationProvider.getApplicationContext()

    /**
     * The back label only shows inside a section, so this fails early if the section did not open.
     */
    private fun modulesEtComptes() {
        val moteur = Moteur(ctx)
        // The two lambdas ignore whatever the screen reports back.
        compose.setContent { EcranReglages(moteur, false, emptySet(), { _, _ -> }, { _, _ -> }) }
        // Scrolled first because the section row may lie below a 640dp-high screen.
        compose.onNodeWithText(Rubrique.MODULES.titre).performScrollTo().performClick()
        compose.onNodeWithText("‹ Retour").assertIsDisplayed()
    }

    @Test
    fun googleSeRelieEtSeDeconnecte() {
        modulesEtComptes()
        compose.onNodeWithText("Relier Google").performScrollTo().performClick()
        // Linking ends asynchronously, so this polls for up to 30 seconds; the substring match
        // allows the text that follows the colon.
        compose.waitUntilAtLeastOneExists(hasText("Google relié : ", substring = true), 30_000)
        assertTrue(CompteGoogle(ctx).relie)
        // The first « Se déconnecter » on the page belongs to the account just linked.
        compose.onAllNodesWithText("Se déconnecter")[0].performScrollTo().performClick()
        compose.waitUntilAtLeastOneExists(hasText("Google déconnecté : l'accès est retiré et l'index Google effacé."), 30_000)
        assertFalse(CompteGoogle(ctx).relie)
        // Once unlinked, the link button is back.
        compose.onNodeWithText("Relier Google").assertExists()
    }

    @Test
    fun microsoftSeRelieEtSeDeconnecte() {
        modulesEtComptes()
        compose.onNodeWithText("Relier Microsoft").performScrollTo().performClick()
        compose.waitUntilAtLeastOneExists(hasText("Microsoft relié."), 30_000)
        assertTrue(CompteMicrosoft(ctx).relie)
        // The sync that follows the link rebuilds the rows when it ends: a touch whose press and
        // release straddle that can be lost, so the button's action is run as one step.
        compose.onAllNodesWithText("Se déconnecter")[0].performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        compose.waitUntilAtLeastOneExists(hasText("Microsoft déconnecté : jeton effacé."), 30_000)
        assertFalse(CompteMicrosoft(ctx).relie)
    }

    @Test
    fun facebookSeRelieEtSeDeconnecte() {
        modulesEtComptes()
        compose.onNodeWithText("Relier Facebook").performScrollTo().performClick()
        compose.waitUntilAtLeastOneExists(hasText("Facebook relié : ", substring = true), 30_000)
        assertTrue(CompteFacebook(ctx).relie)
        compose.onAllNodesWithText("Se déconnecter")[0].performScrollTo().performClick()
        compose.waitUntilAtLeastOneExists(hasText("Facebook déconnecté : accès retiré de Mia."), 30_000)
        assertFalse(CompteFacebook(ctx).relie)
        compose.onNodeWithText("Relier Facebook").assertExists()
    }

    @Test
    fun leCompte1001rssSeDeconnecte() {
        // Connected beforehand (its sign-in sheet holds text fields, which never let Compose idle).
        CompteRss(ctx).connecter("aline@exemple.fr", "mia1001")
        // Confirms the account is connected before the screen is built.
        assertTrue(CompteRss(ctx).connecte)
        modulesEtComptes()
        compose.onAllNodesWithText("Se déconnecter")[0].performScrollTo().performClick()
        // « Se connecter » reappearing shows that the disconnect has finished.
        compose.waitUntilAtLeastOneExists(hasText("Se connecter"), 30_000)
        assertFalse(CompteRss(ctx).connecte)
    }

    @Test
    fun laPageProactiveDesConseilsMontreSesDroitsEtCoupeUnConseil() {
        modulesEtComptes()
        // hasClickAction keeps only a clickable « Modules » entry, leaving out plain text with the
        // same words.
        compose.onAllNodes(hasText("Modules") and hasClickAction())[0].performScrollTo().performClick()
        compose.onNodeWithText(ModuleMia.CONSEILS.titre).performScrollTo().performClick()
        // Les droits viennent de la liste Java « calendrier puis notifications ».
        compose.onNodeWithText("Pour l'heure de départ et la batterie.").performScrollTo().assertIsDisplayed()
        compose.onNodeWithText("Pour les résumés de ce que tu as manqué.").performScrollTo().assertIsDisplayed()
        // The rain tip must be on before the switch is touched, so the switch turns it off.
        assertTrue(ProactifPrefs(ctx).conseilActif(TypeConseil.PLUIE))
        compose.onNodeWithText("Pluie").performScrollTo().performClick()
        // Lets the switch's write finish before the setting is read back.
        compose.waitForIdle()
        // ConseilsTravail lit ce réglage avant de parler de pluie.
        assertFalse(ProactifPrefs(ctx).conseilActif(TypeConseil.PLUIE))
    }
}
