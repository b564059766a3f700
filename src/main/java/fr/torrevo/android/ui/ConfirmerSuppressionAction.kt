/*
 * Confirms a proposed list deletion. It vibrates, then hands the bubble list, scope, context,
 * engine, index and action to confirmerSuppression.
 */
package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.modules.Action
import fr.torrevo.android.moteur.Moteur
import unnamed.NoArgCallback
import unnamed.ObservableList
import unnamed.TaskScope

/** Confirme la suppression de liste proposée. */
internal class ConfirmerSuppressionAction(
    private val vibrer: (Boolean) -> Unit,
    private val i: Int,
    private val action: Action,
    private val bulles: ObservableList,
    private val portee: TaskScope,
    private val ctx: Context,
    private val moteur: Moteur
) : NoArgCallback {
    override fun invoke() {
        vibrer(true)
        // The cast requires action to be Action.SupprimerListe. Any other subtype throws
        // ClassCastException here, after the vibration has already fired.
        confirmerSuppression(
            bulles, portee, ctx, moteur, i, action as Action.SupprimerListe
        )
    }
}
