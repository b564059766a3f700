package fr.torrevo.android

import android.content.Intent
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

    private fun textes(controleur: ActivityController<MainActivity>) =
        Lancement.textes(controleur.get().window.decorView)

    @Test
    fun leVerrouCouvreLEcranApresUneAbsenceEtTombeQuandIlEstLeve() {
        Reglages(app).verrouEmpreinte = true
        val controleur = lancer(Lancement.intention(null, null, null, null))
        assertFalse(textes(controleur).contains("Mia est verrouillée"))
        // Plus de 30 s hors de l'appli : au retour, l'écran est verrouillé.
        controleur.pause().stop()
        Lancement.laisserPoser(31_000)
        controleur.restart().resume()
        Lancement.laisserPoser(1500)
        assertTrue(textes(controleur).contains("Mia est verrouillée"))
        // Verrou retiré des réglages : au retour suivant, les onglets reviennent.
        Reglages(app).verrouEmpreinte = false
        controleur.pause().stop().restart().resume()
        Lancement.laisserPoser(1500)
        val textes = textes(controleur)
        assertFalse(textes.contains("Mia est verrouillée"))
        assertTrue(textes.toString(), textes.contains("Réglages"))
    }
}
