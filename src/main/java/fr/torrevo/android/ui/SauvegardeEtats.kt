/*
 * State setters shared by the backup section's slow operations: each one writes the message, the
 * open dialog or the conflict queue that SectionSauvegarde shows.
 */
package fr.torrevo.android.ui

import fr.torrevo.android.moteur.IssueModule
import fr.torrevo.android.moteur.ModuleSauvegarde
import fr.torrevo.android.moteur.RapportSauvegarde

import androidx.compose.runtime.MutableState

/** Remplace le message affiché sous la section. */
internal fun modifierMessage(messageDelegate: MutableState<String?>, message: String?) {
    messageDelegate.value = message
}

/** Ouvre ce dialogue, ou ferme celui qui est ouvert (null). */
internal fun modifierDialogue(dialogueDelegate: MutableState<Dialogue?>, dialogue: Dialogue?) {
    dialogueDelegate.value = dialogue
}

/** Montre le rapport : ses conflits en file, son résumé et la première erreur. */
internal fun montrer(
    conflitsDelegate: MutableState<List<ModuleSauvegarde>>,
    messageDelegate: MutableState<String?>,
    rapport: RapportSauvegarde,
) {
    // Replaces the whole pending conflict queue with the report's conflicts, which then open one
    // after another.
    conflitsDelegate.value = rapport.conflits.toList()
    val erreur = rapport.issues.values.filterIsInstance<IssueModule.Erreur>().firstOrNull()
    val detail = erreur?.message
    // Only the first error among the issues is appended, cut to 120 characters; a 300-character
    // error message adds its first 120 characters in parentheses after the summary.
    messageDelegate.value = rapport.resume() + if (detail != null) " (${detail.take(120)})" else ""
}
