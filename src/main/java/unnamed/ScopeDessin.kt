/*
 * Stands for androidx.compose.ui.graphics.drawscope.DrawScope: dessinerRectangle = the compiled
 * drawRect-n-J9OG0$default (colour, packed topLeft and size; mask bits 1 topLeft, 2 size, 3 alpha take
 * the defaults: the whole area at alpha 1). Implemented by z11, which wraps the real scope.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size

interface ScopeDessin {
    companion object {
        @JvmStatic
        fun dessinerRectangle(scope: ScopeDessin, couleur: Long, coin: Long, taille: Long, alpha: Float, masque: Int) {
            val reel = z11.reel(scope)
            val origine = if (masque and 0x2 == 0) Offset(coin) else Offset.Zero
            reel.drawRect(
                androidx.compose.ui.graphics.Color(couleur.toULong()), origine,
                if (masque and 0x4 == 0) Size(taille) else Size(reel.size.width - origine.x, reel.size.height - origine.y),
                alpha = if (masque and 0x8 == 0) alpha else 1f,
            )
        }
    }
}
