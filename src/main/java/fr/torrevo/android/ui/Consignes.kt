/*
 * The part of the model's system instructions that depends on the person: the first name kept in
 * the settings, then the tone the profile asks for (gender agreement, answer length). The tone
 * comes from FicheProfil.consigne, which gives nothing for a profile that is switched off, or that
 * may not be shared when the model is remote. Each sentence starts with a space, so the result is
 * appended straight after the sentence that presents Mia; it is empty when there is nothing to say.
 */
package fr.torrevo.android.ui

import fr.torrevo.android.modules.Fiche
import fr.torrevo.android.modules.FicheProfil

/** Les consignes propres à la personne : son prénom, puis le ton que demande sa fiche. */
internal fun consignes(prenom: String, fiche: Fiche? = null, distant: Boolean = false): String {
    val nom = prenom.trim().takeIf { it.isNotEmpty() }?.let { " La personne s'appelle $it." } ?: ""
    return nom + (fiche?.let { FicheProfil.consigne(it, distant) } ?: "")
}
