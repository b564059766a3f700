/*
 * Stands, in one object, for what three groups of files call tz2: foundation's
 * BackgroundKt.background(modifier, color, shape) (t), kotlinx.coroutines.TimeoutKt.withTimeout(ms,
 * block) (k0) and ui's LayoutCoordinatesKt.boundsInWindow(coordinates, clipBounds) (x).
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeout

object tz2 {
    @JvmStatic
    fun t(modifier: Modifier?, color: Long, shape: Shape): ModifierCompanion =
        BackgroundHelpers.background(modifier, color, shape)

    @JvmStatic
    suspend fun <T> k0(timeMillis: Long, block: suspend CoroutineScope.() -> T): T = withTimeout(timeMillis, block)

    @JvmStatic
    fun x(coordinates: LayoutCoordinates, clipBounds: Boolean): Rect = coordinates.boundsInWindow(clipBounds)
}
