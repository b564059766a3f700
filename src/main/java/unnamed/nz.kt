/*
 * Stands for androidx.compose.ui.graphics.Brush (the type of the glass tints' brushes). A real shader
 * brush that hands its shader on to the real brush it wraps (reel), so that it can be drawn or handed
 * to real code as it is.
 */
package unnamed

import android.graphics.Shader
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ShaderBrush

abstract class nz(@JvmField val reel: ShaderBrush) : ShaderBrush() {
    override fun createShader(size: Size): Shader = reel.createShader(size)

    override fun equals(other: Any?): Boolean = other is nz && other.reel == reel

    override fun hashCode(): Int = reel.hashCode()

    override fun toString(): String = reel.toString()
}
