/*
 * Stands for androidx.compose.ui.semantics.SemanticsPropertiesKt: description = contentDescription,
 * etat = stateDescription, selectionne = selected, regionVivante = liveRegion (0 Polite, 1
 * Assertive), titre = heading(). Kotlin, because the liveRegion setter takes a value class.
 */
package unnamed

import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.stateDescription

/**
 * Writes accessibility semantics onto the receiver that a semantics block passes in. Each function
 * sets one property, and the receiver comes last so that the caller can place the value first.
 */
object ProprietesSemantiques {
    @JvmStatic
    fun description(description: String, recepteur: SemanticsPropertyReceiver) {
        recepteur.contentDescription = description
    }

    @JvmStatic
    fun etat(etat: String, recepteur: SemanticsPropertyReceiver) {
        recepteur.stateDescription = etat
    }

    @JvmStatic
    fun selectionne(selectionne: Boolean, recepteur: SemanticsPropertyReceiver) {
        recepteur.selected = selectionne
    }

    @JvmStatic
    fun regionVivante(mode: Int, recepteur: SemanticsPropertyReceiver) {
        // Only mode 1 gives Assertive. Mode 0 and any other value, such as 2, fall back to Polite.
        recepteur.liveRegion = if (mode == 1) LiveRegionMode.Assertive else LiveRegionMode.Polite
    }

    @JvmStatic
    fun titre(recepteur: SemanticsPropertyReceiver) {
        // heading() takes no value; calling it marks the node as a heading.
        recepteur.heading()
    }
}
