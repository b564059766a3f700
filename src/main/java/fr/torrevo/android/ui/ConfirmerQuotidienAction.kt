/*
 * Confirms the daily proposal tied to bubble index i. It calls the vibration callback with true
 * first, then hands the captured context, scope and bubble list to confirmerQuotidien.
 */
package fr.torrevo.android.ui

import android.content.Context
import unnamed.NoArgCallback
import unnamed.ObservableList
import unnamed.TaskScope

/** Confirme la proposition quotidienne. */
internal class ConfirmerQuotidienAction(
    private val vibrer: (Boolean) -> Unit,
    private val ctx: Context,
    private val portee: TaskScope,
    private val bulles: ObservableList,
    private val i: Int
) : NoArgCallback {
    override fun invoke() {
        vibrer(true)
        confirmerQuotidien(ctx, portee, bulles, i)
    }
}
