/*
 * A Glance app widget session as CompositionRunner uses it: the widget (errorHandler, whose
 * onCompositionError reports a failed composition), the widget's id (info: a GlanceId holding the
 * app widget id), the content it composes, and whether it failed.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import java.util.concurrent.atomic.AtomicBoolean

class WidgetSession(
    val errorHandler: GlanceAppWidget,
    val info: Info,
    val content: @Composable () -> Unit,
) {
    /** GlanceId d'un widget : son identifiant d'app widget. */
    data class Info(val id: Int) : GlanceId

    val failed = AtomicBoolean(false)
}
