/*
 * Confirms a proposed Google action. It vibrates first, then passes the bubble list, context,
 * scope, index i and action to confirmerGoogle, which does all the actual work.
 */
package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.modules.Action
import unnamed.NoArgCallback
import unnamed.ObservableList
import unnamed.TaskScope

/** Confirme l'action Google proposée. */
internal class ConfirmerGoogleAction(
    private val vibrer: (Boolean) -> Unit,
    private val i: Int,
    private val action: Action,
    private val bulles: ObservableList,
    private val ctx: Context,
    private val portee: TaskScope
) : NoArgCallback {
    override fun invoke() {
        vibrer(true)
        confirmerGoogle(bulles, ctx, portee, i, action)
    }
}
