/*
 * Stands for androidx.compose.foundation.layout.SizeKt and PaddingKt: size, width, height / setHeight,
 * heightIn (with its defaults mask), fillMaxWidth / fillFraction (fraction), padding(all). Kotlin,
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

/**
 * Each function turns a nullable Modifier and plain Float values into a Compose size, fill or
 * padding modifier. m swaps null for the empty Modifier and passes it through
 * ModifierCompanion.reel, the Compose extension is chained onto that result, and r wraps the
 * chained modifier with ModifierCompanion.of for the caller. Floats become dp through .dp, while
 * fractions pass through unchanged. In heightIn a set mask bit turns that bound into
 * Dp.Unspecified, so mask 3 leaves both bounds open whatever min and max hold.
 */
object PaddingFunctions {
    /**
     * A null modifier starts the chain from the empty Modifier, so callers may pass null.
     */
    private fun m(modifier: Modifier?): Modifier = ModifierCompanion.reel(modifier ?: Modifier)

    private fun r(modifier: Modifier): ModifierCompanion = ModifierCompanion.of(modifier)

    @JvmStatic
    fun size(modifier: Modifier?, size: Float): ModifierCompanion = r(m(modifier).size(size.dp))

    @JvmStatic
    fun width(modifier: Modifier?, width: Float): ModifierCompanion = r(m(modifier).width(width.dp))

    @JvmStatic
    fun height(modifier: Modifier?, height: Float): ModifierCompanion = r(m(modifier).height(height.dp))

    /**
     * Same chain as height: both names end in Modifier.height.
     */
    @JvmStatic
    fun setHeight(modifier: Modifier?, height: Float): ModifierCompanion = r(m(modifier).height(height.dp))

    /** heightIn$default: mask bit 0 leaves min, bit 1 max unspecified. */
    @JvmStatic
    fun heightIn(modifier: Modifier?, min: Float, max: Float, mask: Int): ModifierCompanion =
        r(m(modifier).heightIn(if (mask and 1 != 0) Dp.Unspecified else min.dp, if (mask and 2 != 0) Dp.Unspecified else max.dp))

    @JvmStatic
    fun fillMaxWidth(modifier: Modifier?, fraction: Float): ModifierCompanion = r(m(modifier).fillMaxWidth(fraction))

    /**
     * Same chain as fillMaxWidth; a fraction of 0.5 takes half of the incoming maximum width.
     */
    @JvmStatic
    fun fillFraction(modifier: Modifier?, fraction: Float): ModifierCompanion = r(m(modifier).fillMaxWidth(fraction))

    @JvmStatic
    fun padding(modifier: Modifier?, all: Float): ModifierCompanion = r(m(modifier).padding(all.dp))
}
