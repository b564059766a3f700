/*
 * Writes the chosen items into a list off the main thread, bumps a settings counter, then tells
 * the user the outcome.
 */
package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.modules.GenreListe
import fr.torrevo.android.modules.ListesMia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.Compteurs

/** Ajoute les éléments retenus à une liste (en arrière-plan), puis annonce le résultat. */
private suspend fun ajouterElementsListe(
    actions: ActionsRiches,
    retenus: List<String>,
    nom: String,
    ctx: Context,
    genre: GenreListe,
    id: Long,
) {
    withContext(Dispatchers.IO) {
        ListesMia.de(ctx).let { l -> retenus.forEach { l.ajouter(genre, it, liste = id) } }
    }
    // withContext suspends until the IO block returns, so the counter moves only after every write
    // is done.
    Compteurs.incrementer(versionReglages, 1)
    actions.dire(
        if (retenus.size == 1) {
            "C'est ajouté à « $nom »."
        } else {
            "Les ${retenus.size} éléments sont ajoutés à « $nom »."
        }
    )
}
