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

/*
 * En attente : passe en tête de la suite (VisionTest a rendu la description de son image par le
 * stand-in du modèle de vision), mais après d'autres classes qui ouvrent MainActivity l'écran reste
 * sur l'Accueil après NavigationMia.ouvrir : l'onglet ne se montre pas, sans erreur. Le cache
 * statique des dossiers de FileProvider est vidé (OngletsModeles.ouvrir) sans que cela suffise ;
 * piste non vérifiée : la demande de navigation, un état du processus, prise par l'écran d'un test
 * précédent encore composé. Ses outils (OngletsModeles) sont dans src/test.
 */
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
