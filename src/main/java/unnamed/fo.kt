/*
 * Stands for androidx.compose.ui.graphics.drawscope.DrawContext under its minified names: M =
 * getCanvas (ContexteDessin.Toile: k = save, g = restore), Q = getSize (packed), b0 = setSize, g = the
 * transform (a pg0, which callers cast it to). It wraps the real context (reel).
 */
package unnamed

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawContext

class fo(@JvmField val reel: DrawContext) {
    @JvmField
    val g: pg0 = pg0(Transformation(reel.transform))

    fun M(): ContexteDessin.Toile = ContexteDessin.Toile(reel.canvas)

    fun Q(): Long = reel.size.packedValue

    fun b0(taille: Long) {
        reel.size = Size(taille)
    }
}
