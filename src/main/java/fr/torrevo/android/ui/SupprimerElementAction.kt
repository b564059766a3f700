/*
 * When invoked, records the element in aSupprimer; no deletion happens here.
 */
package fr.torrevo.android.ui

import androidx.compose.runtime.MutableState
import fr.torrevo.android.modules.ElementListe

/** Action qui marque l'élément comme à supprimer. */
internal class SupprimerElementAction(
    private val e: ElementListe,
    private val aSupprimer: MutableState<in ElementListe>,
) : () -> Unit {
    override operator fun invoke() {
        // Overwrites any element previously recorded.
        aSupprimer.value = e
    }
}
