/*
 * Semantics block for an active module's switch. It passes b14.g a label built from the module
 * title, together with the receiver.
 */
package fr.torrevo.android.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import fr.torrevo.android.modules.ModuleMia
import unnamed.b14

/** Sémantique du switch d'un module actif. */
class ActifSemantics(private val m: ModuleMia) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(sem: SemanticsPropertyReceiver) { b14.g("Module ${m.titre} actif", sem) }
}
