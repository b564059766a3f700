/*
 * Asks for confirmation of a prepared SMS. It pairs bubble index i with its action and stores that
 * pair through mettreAJourSmsConfirmer.
 */
package fr.torrevo.android.ui

import fr.torrevo.android.modules.Action
import unnamed.NoArgCallback
import unnamed.StateHolder
import unnamed.ValuePair

/** Demande la confirmation du SMS préparé. */
internal class ConfirmerSmsAction(
    private val i: Int,
    private val action: Action,
    private val smsAConfirmerDelegate: StateHolder
) : NoArgCallback {
    override fun invoke() {
        mettreAJourSmsConfirmer(smsAConfirmerDelegate, ValuePair(i, action))
    }
}
