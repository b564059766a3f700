/*
 * Stands for androidx.compose.material3.ColorScheme under the French names of the voice mode (packed
 * colours): texteSecondaire / icone = onSurfaceVariant, titre = onSurface, bordure = outlineVariant,
 * contour = outline, ecoute = tertiary, fondInactif = surfaceVariant, fondActif = primaryContainer,
 * surAccent = onPrimary, fondCarte = surfaceContainerHigh (with accent, texte, surface inherited).
 */
package unnamed

import androidx.compose.material3.ColorScheme

open class Palette(reel: ColorScheme) : Couleurs(reel) {
    @JvmField val texteSecondaire: Long = reel.onSurfaceVariant.value.toLong()
    @JvmField val icone: Long = reel.onSurfaceVariant.value.toLong()
    @JvmField val titre: Long = reel.onSurface.value.toLong()
    @JvmField val bordure: Long = reel.outlineVariant.value.toLong()
    @JvmField val contour: Long = reel.outline.value.toLong()
    @JvmField val ecoute: Long = reel.tertiary.value.toLong()
    @JvmField val fondInactif: Long = reel.surfaceVariant.value.toLong()
    @JvmField val fondActif: Long = reel.primaryContainer.value.toLong()
    @JvmField val surAccent: Long = reel.onPrimary.value.toLong()
    @JvmField val fondCarte: Long = reel.surfaceContainerHigh.value.toLong()
}
