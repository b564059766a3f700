/*
 * Validates a proposed list action. It vibrates first, then forwards the bubble list, scope,
 * context, engine, index i and action unchanged to validerListe.
 */
package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.modules.Action
import fr.torrevo.android.moteur.Moteur
import unnamed.NoArgCallback
import unnamed.ObservableList
import unnamed.TaskScope

/** Valide l'action de liste proposée. */
internal class ValiderListeAction(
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
        validerListe(bulles, portee, ctx, moteur, i, action)
    }
}
