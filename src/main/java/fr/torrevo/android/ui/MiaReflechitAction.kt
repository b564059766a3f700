/*
 * Sets the accessibility content description of the receiver so that Mia's thinking indicator is
 * announced as "Mia réfléchit".
 */
package fr.torrevo.android.ui

import unnamed.Semantics
import unnamed.SemanticsReceiver

/** Décrit l'indicateur « Mia réfléchit » pour l'accessibilité. */
internal object MiaReflechitAction : (SemanticsReceiver) -> Unit {
    override fun invoke(d: SemanticsReceiver) {
        Semantics.setContentDescription("Mia réfléchit", d)
    }
}
