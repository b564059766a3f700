/*
 * Stands for androidx.compose.ui.graphics.drawscope.DrawTransform: pivoter = rotate(degrees, pivot)
 * with a packed pivot. It wraps the real transform (reel).
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawTransform

class Transformation(@JvmField val reel: DrawTransform) {
    fun pivoter(pivot: Long, degres: Float) {
        reel.rotate(degres, Offset(pivot))
    }
}
