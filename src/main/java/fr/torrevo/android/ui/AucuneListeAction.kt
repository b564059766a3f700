/*
 * Declines a proposed list creation. It replaces bubble i with a copy flagged traitee, then has
 * Mia say that no list is created.
 */
package fr.torrevo.android.ui

import unnamed.NoArgCallback
import unnamed.ObservableList

/** Refuse la création de liste proposée. */
internal class AucuneListeAction(
    private val bulles: ObservableList,
    private val i: Int
) : NoArgCallback {
    override fun invoke() {
        bulles[i] = (bulles[i] as Bulle).copy(faite = true)
        direMia(bulles, "D'accord, je ne crée aucune liste.")
    }
}
