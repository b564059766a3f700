/*
 * Turns the current text into a saved deadline. The local model's reply goes through
 * EcheancesLogique.depuisModele, a parsed result is passed to maj (which stores it and bumps the
 * list's version), and the outcome becomes a user message.
 */
package fr.torrevo.android.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import fr.torrevo.android.modules.Echeance
import fr.torrevo.android.modules.EcheancesLogique
import fr.torrevo.android.modules.ModulesVie
import fr.torrevo.android.modules.PlanVie
import fr.torrevo.android.modules.VieStock
import fr.torrevo.android.moteur.Moteur
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Le modèle local extrait une échéance du texte et l'enregistre ; l'appel au modèle part dans
 * Dispatchers.IO. Un message résume le résultat, puis le mode collage est refermé.
 */
internal suspend fun ajoutEcheanceVocale(
    moteur: Moteur,
    texte: MutableState<String>,
    context: Context,
    v: MutableIntState,
    message: MutableState<String>,
    collage: MutableState<Boolean>,
) {
    // Any throw, including the non-local check, is caught here, so the user gets a message instead
    // of a crash.
    val reponse = runCatching { withContext(Dispatchers.IO) { reponseLocaleEcheance(moteur, texte) } }
    // Null covers both a failed call and a reply from which depuisModele yields nothing.
    val echeance = reponse.getOrNull()?.let { EcheancesLogique.depuisModele(it) }
    if (echeance != null) {
        maj(context, v, echeance)
        message.value =
            "Échéance ajoutée : ${echeance.titre}, ${EcheancesLogique.dateCourte(echeance.date)}."
    } else {
        // Success here means the model answered without a usable date. Failure shows the error,
        // for example "Je n'ai pas pu lire le texte (le modèle local n'est pas utilisé)."
        message.value =
            reponse.fold(
                onSuccess = { "Je n'ai pas trouvé de date fiable dans ce texte." },
                onFailure = { "Je n'ai pas pu lire le texte (${it.message})." },
            )
    }
    // This is reached on both branches, so collage is reset whether or not a deadline was saved.
    collage.value = false
}

/**
 * Enregistre [echeance] à la place de celle de même clé, refait l'index et le plan des rappels,
 * puis fait relire la liste en changeant [v].
 */
private fun maj(context: Context, v: MutableIntState, echeance: Echeance) {
    VieStock.ecrireEcheances(context, VieStock.echeances(context).filter { it.id != echeance.id } + echeance)
    // As for a deadline added by voice, a failure of the index or the plan does not undo the entry.
    runCatching {
        ModulesVie.refleterDansIndex(context)
        PlanVie.replanifier(context)
    }
    v.intValue++
}
