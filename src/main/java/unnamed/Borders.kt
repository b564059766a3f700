/*
 * Stands for androidx.compose.foundation.BorderStrokeKt.BorderStroke(width, color) (stroke, with the
 * colour first), held by a Bordure. Kotlin, because the real name is mangled.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object Borders {
    @JvmStatic
    fun stroke(color: Long, width: Float): Bordure = Bordure(BorderStroke(width.dp, Color(color.toULong())))
}
