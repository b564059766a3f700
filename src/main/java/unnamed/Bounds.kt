/*
 * HOMONYM. In Kotlin (AccueilKt): androidx.compose.ui.geometry.Rect, a rectangle (it wraps the real
 * one, reel; contains = Rect.contains on a packed offset). In Java (JaugeLineaireKt):
 * kotlin.ranges.RangesKt.coerceIn(float, min, max) (static coerceIn).
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect

class Bounds(@JvmField val reel: Rect) {
    fun contains(position: Long): Boolean = reel.contains(Offset(position))

    override fun equals(other: Any?): Boolean = other is Bounds && other.reel == reel

    override fun hashCode(): Int = reel.hashCode()

    companion object {
        @JvmStatic
        fun coerceIn(valeur: Float, min: Float, max: Float): Float = valeur.coerceIn(min, max)
    }
}
