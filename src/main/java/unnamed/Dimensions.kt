/*
 * Stands for androidx.compose.foundation.layout.SizeKt: taille = size, hauteur = height, remplirLargeur =
 * fillMaxWidth(fraction), hauteurMin / largeurMin = heightIn / widthIn with their defaults mask. Kotlin,
 * because the real names are mangled (Dp).
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object Dimensions {
    private fun m(modifier: Modifier?): Modifier = ModifierCompanion.reel(modifier ?: Modifier)

    private fun r(modifier: Modifier): ModifierCompanion = ModifierCompanion.of(modifier)

    @JvmStatic
    fun taille(modifier: Modifier?, size: Float): ModifierCompanion = r(m(modifier).size(size.dp))

    @JvmStatic
    fun hauteur(modifier: Modifier?, height: Float): ModifierCompanion = r(m(modifier).height(height.dp))

    @JvmStatic
    fun remplirLargeur(modifier: Modifier?, fraction: Float): ModifierCompanion = r(m(modifier).fillMaxWidth(fraction))

    /** heightIn$default: mask bit 0 leaves min, bit 1 max unspecified. */
    @JvmStatic
    fun hauteurMin(modifier: Modifier?, min: Float, max: Float, mask: Int): ModifierCompanion =
        r(m(modifier).heightIn(if (mask and 1 != 0) Dp.Unspecified else min.dp, if (mask and 2 != 0) Dp.Unspecified else max.dp))

    /** widthIn$default: mask bit 0 leaves min, bit 1 max unspecified. */
    @JvmStatic
    fun largeurMin(modifier: Modifier?, min: Float, max: Float, mask: Int): ModifierCompanion =
        r(m(modifier).widthIn(if (mask and 1 != 0) Dp.Unspecified else min.dp, if (mask and 2 != 0) Dp.Unspecified else max.dp))
}
