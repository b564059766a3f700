package fr.torrevo.android

import fr.torrevo.android.modules.CarteListe
import fr.torrevo.android.modules.DepotListes
import fr.torrevo.android.modules.GenreListe
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.moteur.Carte
import fr.torrevo.android.moteur.Disposition
import fr.torrevo.android.moteur.Emplacement
import fr.torrevo.android.moteur.GenreCarte
import fr.torrevo.android.ui.NavigationMia
import fr.torrevo.android.ui.Onglet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Une carte Listes de l'accueil, telle que MainActivity la montre : une liste nommée faite dans
 * l'onglet Listes, choisie dans la feuille de réglage de la carte, lui donne son titre et ses éléments.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class CarteListesTest {
    @Test
    fun laListeChoisieDonneSonTitreEtSesElementsALaCarte() {
        val app = OngletsModeles.app
        Disposition(app).ecrire(Emplacement.ACCUEIL, listOf(Carte(GenreCarte.LISTES, param = GenreListe.COURSES.param)))
        val activite = OngletsModeles.ouvrir(ModuleMia.LISTES, Onglet.LISTES)
        OngletsModeles.toucher(activite, "Nouvelle liste")
        OngletsModeles.saisir(activite, "Bricolage, Anniversaire de Chloé…", "Atelier")
        OngletsModeles.toucher(activite, "Créer")
        OngletsModeles.attendre(activite, "Renommer la liste")
        val depot = DepotListes(app)
        val atelier = depot.listesNommees().first { it.nom == "Atelier" }
        depot.ajouterUnNommee(atelier, "Perceuse")

        NavigationMia.ouvrir(Onglet.ACCUEIL)
        Lancement.laisserPoser(800)
        OngletsModeles.toucher(activite, "Modifier")
        // Sous Robolectric la fenêtre n'est pas dessinée : son dessin met en page la grille en édition.
        OngletsModeles.dessiner(activite)
        OngletsModeles.toucher(activite, "Régler")
        OngletsModeles.toucher(activite, "Atelier")
        OngletsModeles.attendre(activite, "erceuse")
        assertTrue("Atelier" in Lancement.textes(activite.window.decorView))
        assertEquals(CarteListe.INSTANCE.param(atelier.id), Disposition(app).lire(Emplacement.ACCUEIL, setOf(ModuleMia.LISTES)).single().param)
    }
}
