/*
 * Callback object usable wherever a () -> Unit is expected; invoke simply forwards to
 * invokeAction, which updates the two Compose states holding the input text and the target
 * element.
 */
package fr.torrevo.android.ui

import androidx.compose.runtime.MutableState
import fr.torrevo.android.modules.ElementListe

// Passe l'élément en modification : recopie son texte dans la saisie et le retient comme élément à modifier.
internal class SelectionListeAction(
    private val e: ElementListe,
    private val texteModifDelegate: MutableState<String>,
    private val aModifierDelegate: MutableState<ElementListe?>,
) : () -> Unit {
    fun invokeAction() {
        texteModifDelegate.value = e.texte
        aModifierDelegate.value = e
    }

    override fun invoke(): Unit {
        invokeAction()
    }
}
