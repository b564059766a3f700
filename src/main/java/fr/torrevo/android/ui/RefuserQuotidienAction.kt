/*
 * Declines the daily proposal at bubble index i. It passes its captured context, scope and bubble
 * list to refuserQuotidien, without any vibration.
 */
package fr.torrevo.android.ui

import android.content.Context
import unnamed.NoArgCallback
import unnamed.ObservableList
import unnamed.TaskScope

/** Refuse la proposition quotidienne. */
internal class RefuserQuotidienAction(
    private val ctx: Context,
    private val portee: TaskScope,
    private val bulles: ObservableList,
    private val i: Int
) : NoArgCallback {
    override fun invoke() {
        refuserQuotidien(ctx, portee, bulles, i)
    }
}
