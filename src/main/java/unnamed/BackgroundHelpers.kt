/*
 * Stands for androidx.compose.foundation.BackgroundKt.background(modifier, color, shape) and
 * BorderKt.border(modifier, width, color, shape). Kotlin, because the real names are mangled.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

object BackgroundHelpers {
    /**
     * A null modifier starts from the empty Modifier. The packed colour long is read as its
     * unsigned bits, and a null from CornerShape.reel makes !! throw NullPointerException.
     */
    @JvmStatic
    fun background(modifier: Modifier?, color: Long, shape: Shape): ModifierCompanion = ModifierCompanion.of(
        ModifierCompanion.reel(modifier ?: Modifier).background(Color(color.toULong()), CornerShape.reel(shape)!!)
    )

    /**
     * width is read as dp, so 2f gives a 2.dp border. It follows the same null-modifier, colour
     * and shape rules as background.
     */
    @JvmStatic
    fun border(modifier: Modifier?, width: Float, color: Long, shape: Shape): ModifierCompanion = ModifierCompanion.of(
        ModifierCompanion.reel(modifier ?: Modifier).border(width.dp, Color(color.toULong()), CornerShape.reel(shape)!!)
    )
}
