/*
 * Opens the Photo tab with the vision files in place and picks an 80×60 JPEG. It then taps a
 * ready-made prompt and runs the vision server that Moteur requested. It expects the reply to
 * state the image size and to quote the prompt.
 */
package fr.torrevo.android

import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.moteur.Role
import fr.torrevo.android.moteur.ServeurVision
import fr.torrevo.android.ui.Onglet
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** L'onglet Photo : une image choisie, puis une consigne toute prête envoyée au modèle de vision intégré. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = [35], qualifiers = "w360dp-h640dp-mdpi")
class PhotoTest {
    @Test
    fun lireLeTexteDUnePhoto() {
        val activite = OngletsModeles.ouvrir(ModuleMia.PHOTO, Onglet.PHOTO, Role.VISION)
        OngletsModeles.choisir(activite, 80, 60)
        try {
            OngletsModeles.toucher(activite, "Lis le texte")
            OngletsModeles.serveur(ServeurVision::class.java)
            val reponse = OngletsModeles.attendre(activite, "Image 1 : 80×60 pixels")
            assertTrue(reponse, "Tu as écrit « Lis tout le texte visible sur cette image, tel quel. »" in reponse)
        } finally {
            // Runs even when an assertion fails, so the server processes stop and their port is
            // freed.
            OngletsModeles.arreter()
        }
    }
}
