/*
 * Stands for androidx.compose.material3.ColorScheme under its own field names (packed colours), and the
 * names the app's files gave some of them: container / selectedContainer = secondaryContainer /
 * primaryContainer, iconColor and mutedText = onSurfaceVariant, dangerColor = error.
 */
package unnamed

import androidx.compose.material3.ColorScheme

/**
 * Every field is read once, when the object is built, from the scheme passed in, so a different
 * scheme needs a new instance for the fields to change.
 */
open class ThemeColorSet(reel: ColorScheme) : sa0(reel) {
    /**
     * Color.value packs the colour into a ULong, and toLong keeps the same 64 bits. Opaque red
     * 0xFFFF0000 in sRGB packs as 0xFFFF0000 shifted left by 32, which reads as the negative long
     * -281474976710656. The reverse is Color(x.toULong()), as ThemeBrush.withColors does.
     */
    @JvmField val primary: Long = reel.primary.value.toLong()
    @JvmField val onPrimary: Long = reel.onPrimary.value.toLong()
    @JvmField val primaryContainer: Long = reel.primaryContainer.value.toLong()
    @JvmField val onPrimaryContainer: Long = reel.onPrimaryContainer.value.toLong()
    @JvmField val secondary: Long = reel.secondary.value.toLong()
    @JvmField val onSecondary: Long = reel.onSecondary.value.toLong()
    @JvmField val secondaryContainer: Long = reel.secondaryContainer.value.toLong()
    @JvmField val onSecondaryContainer: Long = reel.onSecondaryContainer.value.toLong()
    @JvmField val tertiary: Long = reel.tertiary.value.toLong()
    @JvmField val onTertiary: Long = reel.onTertiary.value.toLong()
    @JvmField val background: Long = reel.background.value.toLong()
    @JvmField val onBackground: Long = reel.onBackground.value.toLong()
    @JvmField val surface: Long = reel.surface.value.toLong()
    @JvmField val onSurface: Long = reel.onSurface.value.toLong()
    @JvmField val surfaceVariant: Long = reel.surfaceVariant.value.toLong()
    @JvmField val onSurfaceVariant: Long = reel.onSurfaceVariant.value.toLong()
    @JvmField val error: Long = reel.error.value.toLong()
    @JvmField val onError: Long = reel.onError.value.toLong()
    @JvmField val outline: Long = reel.outline.value.toLong()
    @JvmField val outlineVariant: Long = reel.outlineVariant.value.toLong()
    @JvmField val surfaceContainer: Long = reel.surfaceContainer.value.toLong()
    @JvmField val surfaceContainerHigh: Long = reel.surfaceContainerHigh.value.toLong()
    @JvmField val surfaceContainerHighest: Long = reel.surfaceContainerHighest.value.toLong()
    @JvmField val surfaceContainerLow: Long = reel.surfaceContainerLow.value.toLong()
    @JvmField val surfaceContainerLowest: Long = reel.surfaceContainerLowest.value.toLong()
    /**
     * From here the fields repeat earlier ones under other names: container equals
     * secondaryContainer, and selectedContainer equals primaryContainer.
     */
    @JvmField val container: Long = reel.secondaryContainer.value.toLong()
    @JvmField val selectedContainer: Long = reel.primaryContainer.value.toLong()
    /**
     * iconColor and mutedText both read onSurfaceVariant, so they always hold the same value.
     */
    @JvmField val iconColor: Long = reel.onSurfaceVariant.value.toLong()
    @JvmField val mutedText: Long = reel.onSurfaceVariant.value.toLong()
    /**
     * dangerColor reads error again; a change to the colour one of these names reads must be made
     * to its alias too, or the names drift apart.
     */
    @JvmField val dangerColor: Long = reel.error.value.toLong()
}
