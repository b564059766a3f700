/*
 * Stands for androidx.compose.foundation.layout.PaddingKt: padding(horizontal, vertical), paddingWithDefaults
 * = padding(start, top, end, bottom) with its defaults mask. Kotlin, because the real names are mangled
 * (Dp).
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

object Spacing {
    private fun m(modifier: Modifier?): Modifier = ModifierCompanion.reel(modifier ?: Modifier)

    private fun r(modifier: Modifier): ModifierCompanion = ModifierCompanion.of(modifier)

    @JvmStatic
    fun padding(modifier: Modifier?, horizontal: Float, vertical: Float): ModifierCompanion =
        r(m(modifier).padding(horizontal.dp, vertical.dp))

    /** padding$default(start, top, end, bottom): mask bits 0 to 3 leave that side at 0. */
    @JvmStatic
    fun paddingWithDefaults(modifier: Modifier?, start: Float, top: Float, end: Float, bottom: Float, mask: Int): ModifierCompanion =
        r(
            m(modifier).padding(
                if (mask and 1 != 0) 0.dp else start.dp, if (mask and 2 != 0) 0.dp else top.dp,
                if (mask and 4 != 0) 0.dp else end.dp, if (mask and 8 != 0) 0.dp else bottom.dp,
            )
        )
}
