/*
 * Stands for androidx.compose.ui.draw.ShadowKt.shadow(modifier, elevation, shape, clip, ambientColor,
 * spotColor) in its compiled form shadow-s4CzXII$default (elevation in dp, packed colours; mask bits 2
 * clip, 3 ambient, 4 spot take the defaults: clip when elevation > 0, the default shadow colour).
 * Kotlin, because shadow's name is mangled.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.DefaultShadowColor
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color as Reel

object Ombres {
    @JvmStatic
    fun ombre(modifier: Modifier, elevation: Float, forme: Shape, ambiante: Long, portee: Long, masque: Int): ModifierCompanion =
        ModifierCompanion.of(
            ModifierCompanion.reel(modifier).shadow(
                elevation.dp, forme, clip = elevation > 0f,
                ambientColor = if (masque and 0x8 == 0) Reel(ambiante.toULong()) else DefaultShadowColor,
                spotColor = if (masque and 0x10 == 0) Reel(portee.toULong()) else DefaultShadowColor,
            )
        )
}
