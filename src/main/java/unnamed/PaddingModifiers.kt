/*
 * Stands for androidx.compose.foundation.layout.PaddingKt.padding(modifier, horizontal, vertical)
 * (symmetric). Kotlin, because the real name is mangled (Dp).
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
 * Builds symmetric padding from a nullable Modifier and two Float dp values. The modifier goes
 * through the same null handling and ModifierCompanion wrapping as the other modifier helpers.
 */
object PaddingModifiers {
    /**
     * Null falls back to the empty Modifier before ModifierCompanion.reel sees it.
     */
    private fun m(modifier: Modifier?): Modifier = ModifierCompanion.reel(modifier ?: Modifier)

    private fun r(modifier: Modifier): ModifierCompanion = ModifierCompanion.of(modifier)

    /**
     * With horizontal 8 and vertical 4, the left and right sides get 8 dp and the top and bottom
     * get 4 dp.
     */
    @JvmStatic
    fun symmetric(modifier: Modifier?, horizontal: Float, vertical: Float): ModifierCompanion =
        r(m(modifier).padding(horizontal.dp, vertical.dp))
}
