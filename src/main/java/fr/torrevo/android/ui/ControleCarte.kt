/*
 * Holds a map's screen size and current view in Compose state, so composables reading them
 * recompose on change. Until dimension receives a positive size, vue stays null and ecran,
 * transformer and zoomer do nothing. Views come from CarteLogique, which frames the points with
 * marge, and resizes keep reframing until a gesture or zoom sets touche.
 */
package fr.torrevo.android.ui

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import fr.torrevo.android.modules.CarteLogique
import fr.torrevo.android.modules.PointCarte
import fr.torrevo.android.modules.VueCarte

/**
 * État de la carte : dimensions de l'écran et vue courante, recadrée sur les points
 * tant que l'utilisateur n'a pas déplacé ni zoomé la carte.
 */
class ControleCarte(
    private val points: List<PointCarte>,
    private val marge: Double,
    val tuilePx: Double,
) {
    /**
     * Set by transformer and zoomer and cleared by recentrer; while false, every accepted resize
     * replaces the view.
     */
    private var touche = false
    private val vueEtat = mutableStateOf<VueCarte?>(null)
    private val largeurEtat = mutableIntStateOf(0)
    private val hauteurEtat = mutableIntStateOf(0)

    var largeur: Int
        get() = largeurEtat.intValue
        private set(valeur) {
            largeurEtat.intValue = valeur
        }

    var hauteur: Int
        get() = hauteurEtat.intValue
        private set(valeur) {
            hauteurEtat.intValue = valeur
        }

    var vue: VueCarte?
        get() = vueEtat.value
        private set(valeur) {
            vueEtat.value = valeur
        }

    /** Pose la dimension; recadre la vue tant que l'utilisateur n'a pas touché la carte. */
    fun dimension(nouvelleLargeur: Int, nouvelleHauteur: Int) {
        // Zero or negative sizes are ignored, and so is an unchanged size, so repeated layout
        // passes with the same size never reset a view the user has moved.
        if (
            nouvelleLargeur <= 0 ||
            nouvelleHauteur <= 0 ||
            (nouvelleLargeur == largeur && nouvelleHauteur == hauteur)
        ) {
            return
        }
        largeur = nouvelleLargeur
        hauteur = nouvelleHauteur
        if (vue == null || !touche) {
            vue = CarteLogique.cadrer(points, largeur.toDouble(), hauteur.toDouble(), marge, tuilePx)
        }
    }

    fun ecran(carte: PointCarte): Offset? {
        // Returns null before the first valid dimension; the pair from versEcran becomes Float
        // pixel coordinates.
        val actuelle = vue ?: return null
        val position = CarteLogique.versEcran(carte, actuelle, largeur.toDouble(), hauteur.toDouble(), tuilePx)
        return Offset(position.first.toFloat(), position.second.toFloat())
    }

    fun recentrer() {
        touche = false
        vue = CarteLogique.cadrer(points, largeur.toDouble(), hauteur.toDouble(), marge, tuilePx)
    }

    fun transformer(centre: Offset, deplacement: Offset, echelle: Float) {
        val actuelle = vue ?: return
        // Marking the map as touched first means later resizes keep this view instead of
        // reframing.
        touche = true
        // The pan is applied before the zoom, so the pinch centre anchors the zoom in the already
        // panned view.
        vue = CarteLogique.zoomerAutour(
            CarteLogique.deplacer(actuelle, deplacement.x.toDouble(), deplacement.y.toDouble(), tuilePx),
            echelle.toDouble(),
            centre.x.toDouble(),
            centre.y.toDouble(),
            largeur.toDouble(),
            hauteur.toDouble(),
            tuilePx,
        )
    }

    /**
     * Without x and y the zoom anchors on the screen centre, for example 540.0 and 960.0 on a 1080
     * by 1920 screen.
     */
    fun zoomer(delta: Double, x: Double = largeur / 2.0, y: Double = hauteur / 2.0) {
        val actuelle = vue ?: return
        touche = true
        vue = CarteLogique.zoomerVers(actuelle, actuelle.zoom + delta, x, y, largeur.toDouble(), hauteur.toDouble(), tuilePx)
    }
}
