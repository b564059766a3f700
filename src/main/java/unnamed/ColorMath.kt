/*
 * Stands for androidx.compose.ui.graphics.ColorKt: compositeOver (a colour drawn over a background),
 * color = Color(red, green, blue, alpha, colorSpace); on packed colours. Kotlin, because
 * compositeOver's name is mangled.
 */
package unnamed

import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.Color as Reel

object ColorMath {
    @JvmStatic
    fun compositeOver(couleur: Long, fond: Long): Long =
        Reel(couleur.toULong()).compositeOver(Reel(fond.toULong())).value.toLong()

    @JvmStatic
    fun color(rouge: Float, vert: Float, bleu: Float, alpha: Float, espace: EspaceCouleur): Long =
        Reel(rouge, vert, bleu, alpha, espace.reel).value.toLong()
}
