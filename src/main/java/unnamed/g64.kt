/*
 * Stands for androidx.compose.foundation.layout.SizeKt: o = size, f = fillMaxWidth(fraction). Kotlin, because
 * the real names are mangled (Dp).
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
 * Each function takes a modifier or null, applies one size modifier to the real chain and returns
 * it wrapped again.
 */
object g64 {
    /**
     * A null modifier becomes the empty Modifier companion before unwrapping, so callers may pass
     * null to start a chain.
     */
    private fun m(modifier: Modifier?): Modifier = ModifierCompanion.reel(modifier ?: Modifier)

    private fun r(modifier: Modifier): ModifierCompanion = ModifierCompanion.of(modifier)

    /**
     * o(null, 24f) gives Modifier.size(24.dp), wrapped: width and height both 24 dp.
     */
    @JvmStatic
    fun o(modifier: Modifier?, size: Float): ModifierCompanion = r(m(modifier).size(size.dp))

    /**
     * f(m, 0.5f) takes half the incoming maximum width; 1f takes all of it.
     */
    @JvmStatic
    fun f(modifier: Modifier?, fraction: Float): ModifierCompanion = r(m(modifier).fillMaxWidth(fraction))
}
