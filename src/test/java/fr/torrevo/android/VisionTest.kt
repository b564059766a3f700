/*
 * Robolectric test of the Vision tab. The app opens on that tab with the vision role, a 64×48
 * image is picked, and the built-in vision server is started. The test then expects a reply that
 * names the image size, quotes the default prompt, and carries the "on the phone" origin label.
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

/** L'onglet Vision : une image choisie part au modèle de vision intégré, dont la réponse s'affiche. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = [35], qualifiers = "w360dp-h640dp-mdpi")
class VisionTest {
    @Test
    fun uneImageChoisieEstDecriteParLeModele() {
        val activite = OngletsModeles.ouvrir(ModuleMia.VISION, Onglet.VISION, Role.VISION)
        // The 64 and 48 passed here are the numbers expected back as "64×48 pixels".
        OngletsModeles.choisir(activite, 64, 48)
        try {
            // L'image choisie part aussitôt, avec la consigne par défaut.
            OngletsModeles.serveur(ServeurVision::class.java)
            val reponse = OngletsModeles.attendre(activite, "Image 1 : 64×48 pixels")
            assertTrue(reponse, "Tu as écrit « Qu'est-ce que c'est ?" in reponse)
            OngletsModeles.attendre(activite, "sur le téléphone · ")
        } finally {
            // In finally, so the server is stopped even when a wait fails.
            OngletsModeles.arreter()
        }
    }
}
