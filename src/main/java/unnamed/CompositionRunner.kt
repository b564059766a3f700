/*
 * Runs a widget composition as a coroutine body. It sets the composition content, then drives it
 * through runCompose.
 */
package unnamed

import android.content.Context
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import java.util.concurrent.CancellationException
import kotlin.Unit

internal class CompositionRunner(
    private val composition: CompositionHost,
    private val widget: WidgetSession,
    private val context: Context,
    private val content: ContentRunner,
    private val job: Job
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            composition.setContent {
                WidgetComposition(context, widget)
            }
            content.runCompose()
        } catch (e: CancellationException) {
            // Annulation normale : rien à signaler.
        } catch (e: Throwable) {
            // Any other failure marks the session failed, logs it, passes it to the session's
            // error handler, then cancels job with the error as its cause.
            widget.failed.set(true)
            Log.e("GlanceAppWidget", "Error in Glance App Widget", e)
            widget.errorHandler.onCompositionError(context, widget.info, widget.info.id, e)
            job.cancel("Error in recomposition coroutine", e)
        }
    }
}
