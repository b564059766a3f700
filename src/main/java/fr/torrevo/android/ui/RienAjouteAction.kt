/*
 * Declines a proposed addition. It replaces bubble i with a copy marked traitee, then has Mia say
 * that nothing will be added.
 */
package fr.torrevo.android.ui

import unnamed.NoArgCallback
import unnamed.ObservableList

/** Refuse l'ajout proposé. */
internal class RienAjouteAction(private val bulles: ObservableList, private val i: Int) : NoArgCallback {
    override fun invoke() {
        bulles[i] = (bulles[i] as Bulle).copy(faite = true)
        direMia(bulles, "D'accord, je n'ajoute rien.")
    }
}
