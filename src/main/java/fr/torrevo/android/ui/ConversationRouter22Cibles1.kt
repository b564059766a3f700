/*
 * For a SupprimerListe action, returns the lines of the genre's list that DepotListes.cibles
 * matches to quoi. Nothing is removed here.
 */
package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.modules.Action
import fr.torrevo.android.modules.DepotListes
import fr.torrevo.android.modules.ElementListe
import fr.torrevo.android.moteur.Moteur

private fun ConversationRouter22Cibles1(ctx: Context, moteur: Moteur, action: Action): List<ElementListe> =
    (action as Action.SupprimerListe).let { court ->
        DepotListes(ctx, moteur.coffre).cibles(court.genre, court.quoi)
    }
