/*
 * Stands for androidx.compose.ui.graphics.LinearGradient(colors, start, end): a linear gradient through
 * the boxed colours of the list, from start to end (packed offsets; an infinite coordinate runs to the
 * edge of the drawn area). A real shader brush handing its shader on to the real gradient.
 */
package unnamed

import android.graphics.Shader
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ShaderBrush

class DegradeLineaire(couleurs: List<*>, debut: Long, fin: Long) : ShaderBrush() {
    @JvmField
    val reel: ShaderBrush = Brush.linearGradient(Couleur.reelles(couleurs), Offset(debut), Offset(fin)) as ShaderBrush

    override fun createShader(size: Size): Shader = reel.createShader(size)

    override fun equals(other: Any?): Boolean = other is DegradeLineaire && other.reel == reel

    override fun hashCode(): Int = reel.hashCode()
}
