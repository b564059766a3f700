/*
 * The root of a widget composition: provides Glance's LocalContext and LocalGlanceId for the
 * session, then composes its content.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.glance.LocalContext
import androidx.glance.LocalGlanceId

@Composable
fun WidgetComposition(context: Context, widget: WidgetSession) {
    CompositionLocalProvider(LocalContext provides context, LocalGlanceId provides widget.info) {
        widget.content()
    }
}
