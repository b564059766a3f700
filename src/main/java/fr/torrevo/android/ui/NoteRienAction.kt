/*
 * Declines a proposed note. It replaces bubble i with a copy marked traitee, then has Mia say that
 * nothing is noted.
 */
package fr.torrevo.android.ui

import unnamed.NoArgCallback
import unnamed.ObservableList

/** Refuse la note proposée. */
internal class NoteRienAction(private val bulles: ObservableList, private val i: Int) : NoArgCallback {
    override fun invoke() {
        bulles[i] = (bulles[i] as Bulle).copy(faite = true)
        direMia(bulles, "D'accord, je ne note rien.")
    }
}
