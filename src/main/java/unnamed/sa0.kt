/*
 * Stands for androidx.compose.material3.ColorScheme under its shrunk field names (constructor order:
 * f = secondary, q = onSurface, s = onSurfaceVariant, A = outline, H = surfaceContainerLow), each the
 * packed colour. The other names of the group (ThemeColorSet, Couleurs, Palette) extend it with their
 * own spellings, so one object built from the real scheme (reel) reads under every name.
 */
package unnamed

import androidx.compose.material3.ColorScheme

open class sa0(@JvmField val reel: ColorScheme) {
    @JvmField val f: Long = reel.secondary.value.toLong()
    @JvmField val q: Long = reel.onSurface.value.toLong()
    @JvmField val s: Long = reel.onSurfaceVariant.value.toLong()
    @JvmField val A: Long = reel.outline.value.toLong()
    @JvmField val H: Long = reel.surfaceContainerLow.value.toLong()

    override fun equals(other: Any?): Boolean = other is sa0 && other.reel == reel

    override fun hashCode(): Int = reel.hashCode()
}
