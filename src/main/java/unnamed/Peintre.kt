/*
 * Stands for androidx.compose.ui.graphics.painter.Painter (the type). A real painter that draws the
 * real painter it wraps (reel) with the alpha and colour filter it is given, so that it can be handed
 * to real code as it is.
 */
package unnamed

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.LayoutDirection

open class Peintre(@JvmField val reel: Painter) : Painter() {
    private var alpha = 1f
    private var filtre: ColorFilter? = null
    private var sens = LayoutDirection.Ltr

    override val intrinsicSize: Size
        get() = reel.intrinsicSize

    override fun applyAlpha(alpha: Float): Boolean {
        this.alpha = alpha
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        filtre = colorFilter
        return true
    }

    override fun applyLayoutDirection(layoutDirection: LayoutDirection): Boolean {
        sens = layoutDirection
        return true
    }

    override fun DrawScope.onDraw() {
        with(reel) { draw(size, alpha, filtre) }
    }

    override fun equals(other: Any?): Boolean = other is Peintre && other.reel == reel

    override fun hashCode(): Int = reel.hashCode()
}
