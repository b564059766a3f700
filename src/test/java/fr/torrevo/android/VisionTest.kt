package fr.torrevo.android

import android.graphics.Bitmap
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.moteur.Role
import fr.torrevo.android.moteur.ServeurVision
import fr.torrevo.android.ui.Onglet
import java.io.File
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
        val image = File(activite.cacheDir, "choisie.jpg")
        image.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        OngletsModeles.toucher(activite, "ou choisir une image")
        OngletsModeles.choisir(activite, image)
        try {
            // L'image choisie part aussitôt, avec la consigne par défaut.
            OngletsModeles.serveur(ServeurVision::class.java)
            val reponse = OngletsModeles.attendre(activite, "Image 1 : 64×48 pixels")
            assertTrue(reponse, "Tu as écrit « Qu'est-ce que c'est ?" in reponse)
            OngletsModeles.attendre(activite, "sur le téléphone · ")
        } finally {
            OngletsModeles.arreter()
        }
    }
}
