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

/** L'onglet Photo : une image choisie, puis une consigne toute prête envoyée au modèle de vision intégré. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = [35], qualifiers = "w360dp-h640dp-mdpi")
class PhotoTest {
    @Test
    fun lireLeTexteDUnePhoto() {
        val activite = OngletsModeles.ouvrir(ModuleMia.PHOTO, Onglet.PHOTO, Role.VISION)
        val image = File(activite.cacheDir, "choisie.jpg")
        image.outputStream().use { Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        OngletsModeles.toucher(activite, "ou choisir une image")
        OngletsModeles.choisir(activite, image)
        try {
            OngletsModeles.toucher(activite, "Lis le texte")
            OngletsModeles.serveur(ServeurVision::class.java)
            val reponse = OngletsModeles.attendre(activite, "Image 1 : 80×60 pixels")
            assertTrue(reponse, "Tu as écrit « Lis tout le texte visible sur cette image, tel quel. »" in reponse)
        } finally {
            OngletsModeles.arreter()
        }
    }
}
