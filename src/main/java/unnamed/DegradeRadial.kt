/*
 * Stands for androidx.compose.ui.graphics.RadialGradient(colors, stops, center, radius): a radial
 * gradient through the boxed colours of the list (stops: null for even steps), around center (a packed
 * offset). A real shader brush handing its shader on to the real gradient.
 */
package unnamed

import android.graphics.Shader
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ShaderBrush

class DegradeRadial(couleurs: List<*>, arrets: List<Float>?, centre: Long, rayon: Float) : ShaderBrush() {
    @JvmField
    val reel: ShaderBrush = (
        if (arrets == null) Brush.radialGradient(Couleur.reelles(couleurs), Offset(centre), rayon)
        else Brush.radialGradient(
            *arrets.zip(Couleur.reelles(couleurs)).toTypedArray(), center = Offset(centre), radius = rayon,
        )
        ) as ShaderBrush

    override fun createShader(size: Size): Shader = reel.createShader(size)

    override fun equals(other: Any?): Boolean = other is DegradeRadial && other.reel == reel

    override fun hashCode(): Int = reel.hashCode()
}
