/*
 * Stands for androidx.compose.material3.ColorScheme under the French names of some files (packed
 * colours): accent / principal = primary, texte = onSurface, texteDiscret / discret = onSurfaceVariant,
 * carte = surfaceContainerHigh.
 */
package unnamed

import androidx.compose.material3.ColorScheme

open class Couleurs(reel: ColorScheme) : ThemeColorSet(reel) {
    @JvmField val accent: Long = reel.primary.value.toLong()
    @JvmField val principal: Long = reel.primary.value.toLong()
    @JvmField val texte: Long = reel.onSurface.value.toLong()
    @JvmField val texteDiscret: Long = reel.onSurfaceVariant.value.toLong()
    @JvmField val discret: Long = reel.onSurfaceVariant.value.toLong()
    @JvmField val carte: Long = reel.surfaceContainerHigh.value.toLong()
}
