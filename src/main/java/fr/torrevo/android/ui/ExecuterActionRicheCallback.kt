/*
 * Runs when a rich element's action is clicked. It forwards that action to executerActionRiche,
 * together with the bubble index i captured at construction and the shared state: vibration
 * callback, bubbles, active modules, context, scope, busy-state holder, Android voice and engine.
 * It does no work itself, so any vibration or busy handling happens inside that function.
 */
package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.modules.ElementRiche
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.moteur.Moteur
import fr.torrevo.android.moteur.VoixAndroid
import unnamed.ObservableList
import unnamed.StateHolder
import unnamed.TaskScope

/** Exécute l'action portée par un élément riche cliqué. */
internal class ExecuterActionRicheCallback(
    private val i: Int,
    private val vibrer: (Boolean) -> Unit,
    private val bulles: ObservableList,
    private val actifs: Set<ModuleMia>,
    private val ctx: Context,
    private val portee: TaskScope,
    private val occupeDelegate: StateHolder,
    private val voixAndroid: VoixAndroid,
    private val moteur: Moteur
) : (ElementRiche.Action) -> Unit {
    override fun invoke(action: ElementRiche.Action) {
        executerActionRiche(
            vibrer, bulles, actifs, ctx, portee, occupeDelegate,
            voixAndroid, moteur, i, action
        )
    }
}
