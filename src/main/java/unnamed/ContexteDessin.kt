/*
 * Stands for androidx.compose.ui.graphics.drawscope.DrawContext: tailleCourante = getSize (packed),
 * toile = getCanvas (Toile: sauvegarder / k = save, restaurer / g = restore), transformation =
 * getTransform (as a Transformation). It wraps the real context (reel).
 */
package unnamed

import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.drawscope.DrawContext

class ContexteDessin(@JvmField val reel: DrawContext) {
    @JvmField
    val transformation: Transformation = Transformation(reel.transform)

    fun tailleCourante(): Long = reel.size.packedValue

    fun toile(): Toile = Toile(reel.canvas)

    /** The canvas of a draw context: save and restore under their facade names. */
    class Toile(@JvmField val reel: Canvas) {
        fun sauvegarder() = reel.save()

        fun restaurer() = reel.restore()

        fun k() = reel.save()

        fun g() = reel.restore()
    }
}
