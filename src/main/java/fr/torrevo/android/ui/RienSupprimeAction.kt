/*
 * Declines a proposed deletion. It replaces bubble i with a copy flagged traitee, then has Mia
 * reply that nothing is deleted.
 */
package fr.torrevo.android.ui

import unnamed.NoArgCallback
import unnamed.ObservableList

/** Refuse la suppression proposée. */
internal class RienSupprimeAction(
    private val bulles: ObservableList,
    private val i: Int
) : NoArgCallback {
    override fun invoke() {
        bulles[i] = (bulles[i] as Bulle).copy(faite = true)
        direMia(bulles, "D'accord, je ne supprime rien.")
    }
}
