package fr.torrevo.android

import android.app.Application
import android.util.Base64
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import fr.torrevo.android.modules.AccesRapide
import fr.torrevo.android.modules.DepotListes
import fr.torrevo.android.modules.FicheStore
import fr.torrevo.android.modules.GenreListe
import fr.torrevo.android.modules.IndexMia
import fr.torrevo.android.modules.Source
import fr.torrevo.android.moteur.CoffreCles
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.moteur.Gamme
import fr.torrevo.android.moteur.Gammes
import fr.torrevo.android.moteur.ModuleSauvegarde
import fr.torrevo.android.moteur.Moteur
import fr.torrevo.android.moteur.Reglages
import fr.torrevo.android.moteur.Role
import fr.torrevo.android.moteur.Sauvegarde
import fr.torrevo.android.moteur.ServeurDistant
import fr.torrevo.android.ui.EcranReglages
import fr.torrevo.android.ui.Rubrique
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import kotlinx.coroutines.runBlocking
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The settings tab as MiaEcran calls it: its seven sections open, and the jobs of each section
 * change the settings the rest of the app reads.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi", application = Application::class)
class ReglagesEcranTest {
    @get:Rule
    val compose = createComposeRule()

    @get:Rule
    val dialogues = Lancement.dialogues()

    private val ctx: Application get() = ApplicationProvider.getApplicationContext()

    private fun ecran(ouvrir: Boolean = false, actifs: Set<ModuleMia> = emptySet()) {
        val moteur = Moteur(ctx)
        compose.setContent { EcranReglages(moteur, ouvrir, actifs, { _, _ -> }, { _, _ -> }) }
    }

    private fun ouvrir(r: Rubrique) {
        compose.onNodeWithText(r.titre).performScrollTo().performClick()
        compose.onNodeWithText("‹ Retour").assertIsDisplayed()
    }

    @Test
    fun chaqueRubriqueSOuvreEtSeReferme() {
        ecran()
        Rubrique.entries.forEach { r ->
            ouvrir(r)
            compose.onNodeWithText("‹ Retour").performClick()
            compose.onNodeWithText("Réglages").assertIsDisplayed()
        }
    }

    @Test
    fun leVerrouParEmpreinteSActive() {
        ecran()
        ouvrir(Rubrique.CONFIDENTIALITE)
        compose.onNodeWithText("Verrouiller par empreinte").performClick()
        compose.waitForIdle()
        // MainActivity reads this flag when the app comes back to the front and locks.
        assertTrue(Reglages(ctx).verrouEmpreinte)
    }

    @Test
    fun laGammeChoisieDevientLaGammeVoulue() {
        ecran()
        ouvrir(Rubrique.INTELLIGENCE)
        val autre = Gamme.entries.first { it != Gammes.INSTANCE.voulue(ctx) }
        compose.onNodeWithText(autre.libelle).performScrollTo().performClick()
        compose.waitForIdle()
        assertEquals(autre, Gammes.INSTANCE.voulue(ctx))
    }

    @Test
    fun laFicheSEnregistre() {
        ecran()
        ouvrir(Rubrique.FICHE)
        compose.onNodeWithText("Ton prénom").performTextInput("Aline")
        compose.onNodeWithText("Ville").performTextInput("Lyon")
        compose.onNodeWithText("Enregistrer").performScrollTo().performClick()
        compose.onNodeWithText("Fiche enregistrée").assertIsDisplayed()
        val fiche = FicheStore(ctx).lire()
        assertEquals("Aline", fiche.prenom)
        assertEquals("Lyon", fiche.ville)
    }

    @Test
    fun laSectionPresenceCoupeLEcouteParLeBouton() {
        ecran()
        ouvrir(Rubrique.VOIX)
        // La section Java de la présence, sous les réglages de la voix.
        compose.onNodeWithText("Mia à portée de main").performScrollTo().assertIsDisplayed()
        assertTrue(AccesRapide.gesteEcoute(ctx))
        val libelle = "Ouvrir à l'écoute par le bouton du téléphone"
        // Les lignes du groupe sont sœurs : l'interrupteur du geste vient avant celui de l'entrée « Parler à Mia ».
        compose.onAllNodes(isToggleable() and hasAnySibling(hasText(libelle)))[0].performScrollTo().performClick()
        compose.waitForIdle()
        // GesteBouton lit ce réglage quand le bouton du téléphone ouvre Mia.
        assertFalse(AccesRapide.gesteEcoute(ctx))
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun lIndexSeReconstruitPuisSeVide() {
        // A linked GitHub account: the rebuild (a full sync) indexes its issues from the stand-in.
        CoffreCles(ctx).jetonGitHub = "jeton-github"
        ecran()
        ouvrir(Rubrique.CONFIDENTIALITE)
        compose.onNodeWithText("Reconstruire l'index").performScrollTo().performClick()
        compose.waitUntilAtLeastOneExists(hasText(Source.GITHUB.toString()), 30_000)
        assertTrue((IndexMia(ctx).compter()[Source.GITHUB] ?: 0) > 0)

        compose.onNodeWithText("Vider l'index").performScrollTo().performClick()
        compose.waitUntilAtLeastOneExists(hasText("Index vide"), 30_000)
        assertTrue(IndexMia(ctx).compter().isEmpty())
    }

    /**
     * Signed in to the backup server beforehand with a Google ID token (the system's credential
     * sheet cannot run here); the stand-in reads the address from the token. The address is new at
     * each run: the stand-in keeps each account's passphrase header while it runs.
     */
    private fun connexionSauvegarde() {
        val charge = Base64.encodeToString("""{"email":"aline.${System.nanoTime()}@exemple.fr"}""".toByteArray(),
            Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        runBlocking { Sauvegarde(ctx).connecter("e30.$charge.sig") }
    }

    @OptIn(ExperimentalTestApi::class)
    private fun creerLaPhrase() {
        compose.onNodeWithText("Créer la phrase").performScrollTo().performClick()
        compose.onNodeWithText("Ta phrase de passe").performTextInput("le chat dort sur le toit")
        compose.onNodeWithText("Confirme ta phrase").performTextInput("le chat dort sur le toit")
        compose.onNodeWithText("Créer").performClick()
        compose.waitUntilAtLeastOneExists(hasText("Prête sur ce téléphone (jamais envoyée)"), 30_000)
    }

    private fun sauvegarder(module: ModuleSauvegarde) {
        compose.onNodeWithText(module.titre).performScrollTo().performClick()
        compose.onNodeWithText("Sauvegarder maintenant").performScrollTo().performClick()
        compose.waitUntil(30_000) { compose.onAllNodesWithText("En cours…").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun uneSauvegardePartChiffreeVersLeServeur() {
        connexionSauvegarde()
        ecran()
        ouvrir(Rubrique.MODULES)
        creerLaPhrase()
        sauvegarder(ModuleSauvegarde.MEMOIRE)
        assertTrue(ModuleSauvegarde.MEMOIRE in runBlocking { Sauvegarde(ctx).disponibles() })
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun uneSauvegardeSeRestaure() {
        val listes = DepotListes(ctx)
        listes.viderListe(GenreListe.COURSES)
        listes.ajouterUn(GenreListe.COURSES, "Farine")
        connexionSauvegarde()
        ecran()
        ouvrir(Rubrique.MODULES)
        creerLaPhrase()
        sauvegarder(ModuleSauvegarde.NOTES_LISTES)
        listes.viderListe(GenreListe.COURSES)

        // The online saves are listed; picking one asks before replacing this phone's data.
        compose.onNodeWithText("Restaurer…").performScrollTo().performClick()
        // The list comes from the server: it is there once read.
        compose.waitUntilAtLeastOneExists(hasText(ModuleSauvegarde.NOTES_LISTES.titre) and hasAnyAncestor(isDialog()), 30_000)
        compose.onNode(hasText(ModuleSauvegarde.NOTES_LISTES.titre) and hasAnyAncestor(isDialog())).performClick()
        compose.onNodeWithText("Restaurer").performClick()
        compose.waitUntilAtLeastOneExists(hasText("« ${ModuleSauvegarde.NOTES_LISTES.titre} » restauré."), 30_000)
        assertEquals(listOf("farine"), listes.lister(GenreListe.COURSES).map { it.texte.lowercase() })
    }

    /** Feedback goes to the backup server's function with the signed-in account; its reply is shown. */
    @OptIn(ExperimentalTestApi::class)
    @Test
    fun unRetourPartAvecLeCompteDeSauvegarde() {
        connexionSauvegarde()
        ecran()
        ouvrir(Rubrique.CONFIDENTIALITE)
        compose.onNodeWithText("\u00c9crire un retour").performScrollTo().performClick()
        compose.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performTextInput("La carte M\u00e9t\u00e9o reste vide")
        compose.onNode(hasText("Envoyer") and hasAnyAncestor(isDialog())).performClick()
        compose.waitUntilAtLeastOneExists(hasText("Merci ! Retour n\u00b0", substring = true), 30_000)
    }

    /** The text role switched to its remote server with a key, which the check finds accepted. */
    @OptIn(ExperimentalTestApi::class)
    @Test
    fun unRoleServiParLeServeurDistantEtSaCleVerifiee() {
        ecran()
        ouvrir(Rubrique.INTELLIGENCE)
        // The text role's row comes first: its key field, then its switch.
        compose.onAllNodesWithText("Cl\u00e9")[0].performScrollTo().performTextInput("cle-de-test")
        compose.onAllNodesWithText("Enregistrer")[0].performScrollTo().performClick()
        compose.onNodeWithText("${Role.TEXTE.libelle} sur le serveur distant").performScrollTo().performClick()
        compose.waitForIdle()
        assertTrue(Reglages(ctx).distantActif(Role.TEXTE))
        // The engine now sends the text role to that server.
        assertEquals(ServeurDistant.PROD, Moteur(ctx).distant(Role.TEXTE)?.serveur)
        compose.onAllNodesWithText("V\u00e9rifier la cl\u00e9")[0].performScrollTo().performClick()
        compose.waitUntilAtLeastOneExists(hasText("Connexion v\u00e9rifi\u00e9e", substring = true), 30_000)
    }
}
