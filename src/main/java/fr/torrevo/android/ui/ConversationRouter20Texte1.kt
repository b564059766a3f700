/*
 * Builds the reply to a list-reading request: DepotListes supplies the entries of the given genre
 * and Listes.phraseLecture turns them into a sentence. Any Action other than LireListe makes the
 * cast throw.
 */
package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.modules.Action
import fr.torrevo.android.modules.DepotListes
import fr.torrevo.android.modules.Listes
import fr.torrevo.android.moteur.Moteur

internal fun ConversationRouter20Texte1(action: Action, ctx: Context, moteur: Moteur): String =
    (action as Action.LireListe).let { court ->
        Listes.phraseLecture(court.genre, DepotListes(ctx, moteur.coffre).lister(court.genre))
    }
