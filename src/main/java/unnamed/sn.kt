/*
 * Stands, in one object, for what two groups of files call sn: androidx.compose.foundation.layout.PaddingKt
 * (K = padding(all), L = padding(horizontal, vertical), O = padding(start, top, end, bottom) with its
 * defaults mask) and androidx.core.content.ContextCompat.checkSelfPermission (j). Kotlin, because the
 * padding names are mangled (Dp).
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat

object sn {
    private fun m(modifier: Modifier?): Modifier = ModifierCompanion.reel(modifier ?: Modifier)

    @JvmStatic
    fun j(context: Context, permission: String): Int = ContextCompat.checkSelfPermission(context, permission)

    @JvmStatic
    fun K(modifier: Modifier?, all: Float): ModifierCompanion = ModifierCompanion.of(m(modifier).padding(all.dp))

    @JvmStatic
    fun L(modifier: Modifier?, horizontal: Float, vertical: Float): ModifierCompanion =
        ModifierCompanion.of(m(modifier).padding(horizontal.dp, vertical.dp))

    /** padding$default(start, top, end, bottom): mask bits 0 to 3 leave that side at 0. */
    @JvmStatic
    fun O(modifier: Modifier?, start: Float, top: Float, end: Float, bottom: Float, mask: Int): ModifierCompanion =
        ModifierCompanion.of(
            m(modifier).padding(
                if (mask and 1 != 0) 0.dp else start.dp, if (mask and 2 != 0) 0.dp else top.dp,
                if (mask and 4 != 0) 0.dp else end.dp, if (mask and 8 != 0) 0.dp else bottom.dp,
            )
        )
}
