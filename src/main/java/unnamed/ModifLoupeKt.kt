/*
 * Stands for androidx.compose.foundation.layout.SizeKt: remplirLargeur = fillMaxWidth(fraction), hauteur =
 * height. Kotlin, because the real names are mangled (Dp).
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
 * Applies real Compose size modifiers to a modifier that may be wrapped or null, then wraps the
 * result again. m unwraps the modifier, and r rewraps it so Java callers keep the facade type.
 */
object ModifLoupeKt {
    /**
     * Null becomes the empty Modifier, so a caller can pass none and still get a chain to build
     * on.
     */
    private fun m(modifier: Modifier?): Modifier = ModifierCompanion.reel(modifier ?: Modifier)

    private fun r(modifier: Modifier): ModifierCompanion = ModifierCompanion.of(modifier)

    /**
     * A fraction of 1f fills the whole width, and 0.5f fills half of it.
     */
    @JvmStatic
    fun remplirLargeur(modifier: Modifier?, fraction: Float): ModifierCompanion = r(m(modifier).fillMaxWidth(fraction))

    /**
     * The raw float is read as dp, so 16f gives a height of 16.dp.
     */
    @JvmStatic
    fun hauteur(modifier: Modifier?, height: Float): ModifierCompanion = r(m(modifier).height(height.dp))
}
