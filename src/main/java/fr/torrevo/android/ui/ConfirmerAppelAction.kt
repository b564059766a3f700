/*
 * Asks for confirmation of a prepared phone call. It pairs bubble index i with its action and
 * stores that pair through mettreAJourAppelConfirmer.
 */
package fr.torrevo.android.ui

import fr.torrevo.android.modules.Action
import unnamed.NoArgCallback
import unnamed.StateHolder
import unnamed.ValuePair

/** Demande la confirmation de l'appel préparé. */
internal class ConfirmerAppelAction(
    private val i: Int,
    private val action: Action,
    private val appelAConfirmer: StateHolder
) : NoArgCallback {
    override fun invoke() {
        mettreAJourAppelConfirmer(appelAConfirmer, ValuePair(i, action))
    }
}
