/*
 * Stands for androidx.compose.ui.graphics.SweepGradient(center, colors): a sweep gradient through the
 * boxed colours of the list around center (a packed offset). A real shader brush handing its shader on
 * to the real gradient.
 */
package unnamed

import android.graphics.Shader
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ShaderBrush

class DegradeBalayage(centre: Long, couleurs: List<*>) : ShaderBrush() {
    @JvmField
    val reel: ShaderBrush = Brush.sweepGradient(Couleur.reelles(couleurs), Offset(centre)) as ShaderBrush

    override fun createShader(size: Size): Shader = reel.createShader(size)

    override fun equals(other: Any?): Boolean = other is DegradeBalayage && other.reel == reel

    override fun hashCode(): Int = reel.hashCode()
}
