/*
 * Deletes the chosen list elements and returns what DepotListes.supprimer gives. If any step
 * throws, it returns a French failure sentence instead.
 */
package fr.torrevo.android.ui

import android.content.Context

import fr.torrevo.android.modules.Action
import fr.torrevo.android.modules.DepotListes
import fr.torrevo.android.moteur.Moteur

/**
 * Supprime de la liste les éléments retenus, puis renvoie le résultat ou la raison de l'échec.
 * Les cibles sont relues au moment de la suppression.
 */
class TexteSuppression(
    private val ctx: Context,
    private val moteur: Moteur,
    private val liste: Action.SupprimerListe,
) {
    fun texte(): Any? =
        runCatching {
            val listes = DepotListes(ctx, moteur.coffre)
            val gardes = liste.ids.toSet()
            // The targets are read again here, so ids no longer present are dropped without
            // notice. For example, ids [3, 7] with only 3 still listed deletes just 3.
            val elements = listes.cibles(liste.genre, null).filter { it.id in gardes }
            // Le dernier argument indique qu'aucun élément n'a été précisé.
            listes.supprimer(liste.genre, elements, liste.quoi.isNullOrBlank())
        }.getOrElse { "Je n'ai pas pu supprimer : " + (it.message ?: "erreur") }
}
