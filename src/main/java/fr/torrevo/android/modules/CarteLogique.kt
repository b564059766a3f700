/*
 * Converts latitude and longitude into unit-square Web Mercator coordinates, and turns a view
 * (centre x and y plus a fractional zoom) into screen pixels through mondePx, the width of the
 * whole world at that zoom. Pan and zoom gestures return new views that pass through bornerCentre,
 * so the centre stays in [0, 1] and the zoom in [3, 19]. cadrer picks a view that fits a set of
 * places. tuilesVisibles lists the whole-zoom tiles that cover the screen, with their screen
 * offsets and size, so they can be drawn and their URLs built.
 */
package fr.torrevo.android.modules

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.tan

/**
 * Mathématiques et construction d'URL de la carte, **sans Android**.
 * Mercator web : x croît vers l'est, y vers le sud, le monde tenant dans [0, 1].
 */
object CarteLogique {

    fun agent(version: String): String = "Mia/$version (appli Android personnelle)"

    /**
     * Every function that returns a panned or anchored view passes it through here, so the rest of
     * the code can rely on valid coordinates.
     */
    private fun bornerCentre(carte: VueCarte): VueCarte = carte.copy(
        x = carte.x.coerceIn(0.0, 1.0),
        y = carte.y.coerceIn(0.0, 1.0),
        zoom = borner(carte.zoom),
    )

    fun borner(zoom: Double): Double = zoom.coerceIn(3.0, 19.0)

    fun lonVersX(lon: Double): Double = (lon + 180.0) / 360.0

    fun latVersY(lat: Double): Double {
        val bornee = lat.coerceIn(-85.0511287798066, 85.0511287798066)
        val ratad = Math.toRadians(bornee)
        // Mercator projection of the latitude, clamped first so that tan stays finite. Worked
        // example: latitude 0 gives ln(0 + 1) = 0, so y = 0.5, the equator.
        val logTan = ln(tan(ratad) + 1.0 / cos(ratad))
        return (1.0 - logTan / PI) / 2.0
    }

    fun versEcran(
        point: PointCarte, carte: VueCarte, largeur: Double, hauteur: Double, tailleTuile: Double,
    ): Pair<Double, Double> {
        // The screen offset from the centre is the difference in world units times the world width
        // in pixels.
        val monde = mondePx(carte.zoom, tailleTuile)
        return Pair(
            largeur / 2 + (lonVersX(point.lon) - carte.x) * monde,
            hauteur / 2 + (latVersY(point.lat) - carte.y) * monde,
        )
    }

    /** Largeur du monde entier en pixels d'écran à ce zoom. */
    fun mondePx(zoom: Double, tailleTuile: Double): Double = 2.0.pow(zoom) * tailleTuile

    /** Décalage en pixels d'écran : le centre se déplace en sens inverse du
     * geste, comme toute la manipulation directe. */
    fun deplacer(
        carte: VueCarte, dxPx: Double, dyPx: Double, tailleTuile: Double,
    ): VueCarte {
        val monde = mondePx(carte.zoom, tailleTuile)
        // Dividing by the world width converts a pixel drag into world units. At a larger zoom the
        // same drag therefore moves the centre less.
        return bornerCentre(carte.copy(x = carte.x - dxPx / monde, y = carte.y - dyPx / monde))
    }

    /** Zoome d'un facteur en gardant fixe le point d'écran (ecranX, ecranY). */
    fun zoomerAutour(
        carte: VueCarte, facteur: Double, ecranX: Double, ecranY: Double,
        largeur: Double, hauteur: Double, tailleTuile: Double,
    ): VueCarte = zoomerVers(carte, carte.zoom + ln(facteur) / ln(2.0), ecranX, ecranY, largeur, hauteur, tailleTuile)

    /** Même ancrage, mais zoom cible absolu. */
    fun zoomerVers(
        carte: VueCarte, zoomCible: Double, ecranX: Double, ecranY: Double,
        largeur: Double, hauteur: Double, tailleTuile: Double,
    ): VueCarte {
        val nouveau = borner(zoomCible)
        val avant = mondePx(carte.zoom, tailleTuile)
        val apres = mondePx(nouveau, tailleTuile)
        // The anchor is the world point under the finger at the old zoom. The new centre is placed
        // so that this point keeps the same screen offset at the new zoom. A factor of 2 passed
        // through zoomerAutour adds exactly 1 to the zoom.
        val ancreX = carte.x + (ecranX - largeur / 2) / avant
        val ancreY = carte.y + (ecranY - hauteur / 2) / avant
        return bornerCentre(
            VueCarte(x = ancreX - (ecranX - largeur / 2) / apres,
                y = ancreY - (ecranY - hauteur / 2) / apres, zoom = nouveau)
        )
    }

    /** Cadrage automatique : englober tous les points avec une marge, sans
     * jamais zoomer au-delà de 17 ni en deçà de 3. */
    fun cadrer(
        points: List<PointCarte>, largeur: Double, hauteur: Double,
        marge: Double, tailleTuile: Double,
    ): VueCarte? {
        if (points.isEmpty()) return null
        val xs = points.map { lonVersX(it.lon) }
        val ys = points.map { latVersY(it.lat) }
        val centreX = (xs.min() + xs.max()) / 2
        val centreY = (ys.min() + ys.max()) / 2
        val ecartX = xs.max() - xs.min()
        val ecartY = ys.max() - ys.min()
        // All points coincide, so the spread gives no scale and a fixed street-level zoom is used.
        if (ecartX < 1e-9 && ecartY < 1e-9) {
            return VueCarte(centreX, centreY, 16.0)
        }
        val disponibleX = max(1.0, largeur - 2 * marge)
        val disponibleY = max(1.0, hauteur - 2 * marge)
        // A zero spread on one axis sets no limit on that axis. MAX_VALUE lets the other axis, or
        // the cap of 17, decide the zoom.
        val zoomX = if (ecartX < 1e-12) Double.MAX_VALUE
        else ln(disponibleX / (ecartX * tailleTuile)) / ln(2.0)
        val zoomY = if (ecartY < 1e-12) Double.MAX_VALUE
        else ln(disponibleY / (tailleTuile * ecartY)) / ln(2.0)
        // Worked example: a spread of 0.01 with 1000 px available and 256 px tiles gives log2(1000
        // / 2.56), which is about 8.6.
        val zoom = minOf(zoomX, zoomY, 17.0).coerceIn(3.0, 17.0)
        return VueCarte(centreX, centreY, zoom)
    }

    /** Vérifie que la tuile existe à ce niveau de zoom. */
    fun tuileValide(zoom: Int, x: Int, y: Int): Boolean =
        zoom in 0..19 && x in 0 until (1 shl zoom) && y in 0 until (1 shl zoom)

    fun urlTuile(zoom: Int, x: Int, y: Int): String =
        "https://tile.openstreetmap.org/$zoom/$x/$y.png"

    fun tuilesVisibles(
        carte: VueCarte, largeur: Double, hauteur: Double, tailleTuile: Double,
    ): List<TuileVisible> {
        // The tiles are fetched at the rounded zoom and stretched to the fractional zoom. For
        // example, zoom 2.4 gives z = 2 and n = 4, and each tile is drawn about 338 px wide
        // instead of 256.
        val z = carte.zoom.roundToInt().coerceIn(0, 19)
        val n = 1 shl z
        val eff = mondePx(carte.zoom, tailleTuile)
        val taille = eff / n                       // taille d'une tuile en px d'écran
        // The centre times the world width gives the centre in world pixels. Subtracting half the
        // screen gives the world pixel at the left edge.
        val gauche = carte.x * n * taille - largeur / 2
        val haut = carte.y * n * taille - hauteur / 2
        val x0 = floor(gauche / taille).toInt()
        val x1 = floor((gauche + largeur) / taille).toInt()
        // Only the rows are clamped to the world, so no tile is listed above or below it. Columns
        // are not clamped, because the world repeats east and west.
        val y0 = max(0, floor(haut / taille).toInt())                      // hors monde : vide
        val y1 = min(n - 1, floor((haut + hauteur) / taille).toInt())
        val resultat = ArrayList<TuileVisible>()
        for (ty in y0..y1) {
            for (tx in x0..x1) {
                val ecranX = (tx * taille - gauche).toFloat()
                val ecranY = (ty * taille - haut).toFloat()
                // floorMod wraps column numbers for the URL: with n = 4, column -1 becomes 3. The
                // screen offset keeps the unwrapped column.
                resultat += TuileVisible(z, Math.floorMod(tx, n), ty, ecranX, ecranY, taille.toFloat())
            }
        }
        return resultat
    }

    fun points(lieux: List<LieuOsm>): List<PointCarte> =
        lieux.filter { it.coordonnees }.map { PointCarte(it.lat, it.lon) }
}
