package fr.torrevo.android

import android.content.Intent
import android.view.WindowManagerGlobal
import fr.torrevo.android.modules.BriefingPlanning
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.modules.MomentBriefing
import fr.torrevo.android.modules.Modules
import fr.torrevo.android.modules.ReglagesBriefing
import fr.torrevo.android.moteur.CoffreCles
import fr.torrevo.android.moteur.Reglages
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Le démarrage par MainActivity : onglets, verrou, partage reçu, briefing demandé par l'intention. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class DemarrageTest {
    private val app get() = RuntimeEnvironment.getApplication() as MiaApp

    @Before
    fun premierLancementFait() {
        Reglages(app).premierLancementFait = true
        // Un compte relié : l'écran de connexion est sauté.
        // Un jeton que le stand-in de GitHub accepte : au lancement, MiaApp relit les clés avec lui
        // et oublie un jeton refusé.
        CoffreCles(app).jetonGitHub = "jeton-github"
    }

    private fun lancer(intention: Intent): ActivityController<MainActivity> {
        val controleur = Lancement.demarrer(intention)
        Lancement.laisserPoser(1500)
        return controleur
    }

    /** Les textes de toutes les fenêtres ouvertes : la feuille de partage s'ouvre dans la sienne. */
    private fun textes(controleur: ActivityController<MainActivity>): List<String> {
        val fenetres = WindowManagerGlobal.getInstance().windowViews
        return (listOf(controleur.get().window.decorView) + (fenetres - controleur.get().window.decorView))
            .flatMap { Lancement.textes(it) }
    }

    @Test
    fun lAppliDemarreSurSesOnglets() {
        val textes = textes(lancer(Lancement.intention(null, null, null, null)))
        assertTrue(textes.toString(), textes.containsAll(listOf("Accueil", "Mia", "Réglages")))
    }

    @Test
    fun unBriefingAuMauvaisJetonEstIgnoreEtAuBonJetonPartDansLaConversation() {
        Modules(app).activer(ModuleMia.BRIEFING, true)
        val jeton = ReglagesBriefing(app).jeton()
        val phrase = BriefingPlanning.INSTANCE.phrase(MomentBriefing.MATIN)
        val refuse = lancer(Lancement.intention(null, null, null, "briefing=MATIN;briefing_jeton=faux$jeton"))
        assertNull(app.phraseEnAttente.value)
        assertFalse(app.bulles.any { !it.deMia && it.texte == phrase })
        // Les extras sont consommés même refusés.
        assertFalse(refuse.get().intent.hasExtra("briefing"))
        refuse.pause().stop().destroy()
        // Au bon jeton, la phrase est mise en attente puis envoyée par l'onglet de conversation.
        lancer(Lancement.intention(null, null, null, "briefing=MATIN;briefing_jeton=$jeton"))
        assertTrue(app.bulles.map { it.texte }.toString(), app.bulles.any { !it.deMia && it.texte == phrase })
        assertNull(app.phraseEnAttente.value)
    }

    @Test
    fun unTextePartageOuvreLaFeuilleDePartage() {
        val controleur = lancer(
            Lancement.intention(Intent.ACTION_SEND, null, "text/plain", "${Intent.EXTRA_TEXT}=Lait, pain et beurre")
        )
        val textes = textes(controleur)
        assertTrue(textes.toString(), textes.contains("Partagé avec Mia"))
        assertTrue(textes.toString(), textes.any { "Lait, pain et beurre" in it })
        // L'intention est vidée : le même partage ne revient pas.
        assertEquals(Intent.ACTION_MAIN, controleur.get().intent.action)
    }

    @Test
    fun leVerrouCouvreLEcranApresUneAbsenceEtTombeQuandIlEstLeve() {
        Reglages(app).verrouEmpreinte = true
        val premiere = lancer(Lancement.intention(null, null, null, null))
        assertFalse(textes(premiere).contains("Mia est verrouillée"))
        // Plus de 30 s hors de l'appli, l'activité fermée entre-temps : au retour, l'écran est
        // verrouillé. (Sous Robolectric, une même activité arrêtée puis relancée ne recompose plus
        // son écran : chaque retour passe donc par une nouvelle activité, comme après sa fermeture.)
        premiere.pause().stop().destroy()
        Lancement.laisserPoser(31_000)
        val retour = lancer(Lancement.intention(null, null, null, null))
        assertTrue(textes(retour).toString(), textes(retour).contains("Mia est verrouillée"))
        // Verrou retiré des réglages : au retour suivant, les onglets reviennent.
        Reglages(app).verrouEmpreinte = false
        retour.pause().stop().destroy()
        val suivant = lancer(Lancement.intention(null, null, null, null))
        val textes = textes(suivant)
        assertFalse(textes.contains("Mia est verrouillée"))
        assertTrue(textes.toString(), textes.contains("Réglages"))
    }
}
