package fr.torrevo.android

import android.os.Bundle
import android.speech.SpeechRecognizer
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.moteur.CoffreCles
import fr.torrevo.android.moteur.Reglages
import fr.torrevo.android.moteur.Role
import fr.torrevo.android.moteur.ServeurVoix
import fr.torrevo.android.ui.Onglet
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSpeechRecognizer

/**
 * Le mode voix tel que MainActivity l'ouvre : la carte « Parler », que le premier onglet de l'accueil
 * montre au-dessus de ses cartes par défaut, l'ouvre à l'écoute, la phrase entendue y reçoit sa
 * réponse, et le fil ramène à la conversation, qui garde les deux bulles. Avec le modèle de voix de
 * Mia, c'est le micro qui est enregistré, jusqu'à la fin de la phrase, puis écrit par ce modèle.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class VoixTest {
    @Test
    fun parlerOuvreLeModeVoixQuiRepondDansLeFil() {
        val app = OngletsModeles.app
        Reglages(app).premierLancementFait = true
        CoffreCles(app).jetonGitHub = "jeton-github"
        Reglages(app).lireAVoixHaute = false
        val controleur = Lancement.demarrer(Lancement.intention(null, null, null, null))
        val activite = controleur.get()
        Lancement.laisserPoser(1500)
        OngletsModeles.toucher(activite, "Parler à Mia")
        // Le mode voix écoute dès son ouverture ; la reconnaissance d'Android (celle de Robolectric) entend une phrase.
        OngletsModeles.attendre(activite, "Je t'écoute")
        val resultats = Bundle().apply {
            putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("Quelle heure est-il"))
        }
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(resultats)
        OngletsModeles.attendre(activite, "Mia : « Il est ")
        OngletsModeles.toucher(activite, "Fil de la conversation")
        // Sous Robolectric la fenêtre n'est pas dessinée : son dessin la met en page, et l'échafaudage
        // de l'écran, composé à sa mesure, montre alors la conversation.
        OngletsModeles.dessiner(activite)
        val textes = Lancement.textes(activite.window.decorView)
        assertTrue(textes.toString(), "Quelle heure est-il" in textes && textes.any { it.startsWith("Il est ") })
        controleur.pause().stop().destroy()
    }

    @Test
    fun avecLeModeleDeVoixParlerEnregistreLeMicro() {
        HeyMiaTest.micro(ShortArray(4000) + HeyMiaTest.parole("Quelle heure est-il"))
        val activite = OngletsModeles.ouvrir(ModuleMia.ECOUTE, Onglet.CONVERSATION, Role.VOIX)
        OngletsModeles.toucher(activite, "Parler")
        try {
            // Le silence qui suit la phrase clôt l'enregistrement ; le modèle de voix l'écrit.
            OngletsModeles.serveur(ServeurVoix::class.java)
            OngletsModeles.attendre(activite, "Mia : « Il est ")
            // Le fil referme le mode voix, qui sinon resterait ouvert au test suivant.
            OngletsModeles.toucher(activite, "Fil de la conversation")
        } finally {
            OngletsModeles.arreter()
        }
    }
}
