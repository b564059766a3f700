/*
 * Stands for androidx.compose.material3.SwitchColors built from its colours (ctor of 14 packed colours:
 * checked thumb, track, icon; unchecked thumb, track, border, icon; disabled checked thumb, track, icon;
 * disabled unchecked thumb, track, border, icon), the two checked borders left transparent as in the
 * default colours. reel is the real SwitchColors.
 */
package unnamed

import androidx.compose.material3.SwitchColors
import androidx.compose.ui.graphics.Color

class InterrupteurCouleurs(
    checkedThumb: Long, checkedTrack: Long, checkedIcon: Long, uncheckedThumb: Long, uncheckedTrack: Long,
    uncheckedBorder: Long, uncheckedIcon: Long, disabledCheckedThumb: Long, disabledCheckedTrack: Long,
    disabledCheckedIcon: Long, disabledUncheckedThumb: Long, disabledUncheckedTrack: Long, disabledUncheckedBorder: Long,
    disabledUncheckedIcon: Long,
) {
    @JvmField
    val reel: SwitchColors = SwitchColors(
        c(checkedThumb), c(checkedTrack), Color.Transparent, c(checkedIcon), c(uncheckedThumb), c(uncheckedTrack),
        c(uncheckedBorder), c(uncheckedIcon), c(disabledCheckedThumb), c(disabledCheckedTrack), Color.Transparent,
        c(disabledCheckedIcon), c(disabledUncheckedThumb), c(disabledUncheckedTrack), c(disabledUncheckedBorder),
        c(disabledUncheckedIcon),
    )

    private fun c(couleur: Long): Color = Color(couleur.toULong())
}
