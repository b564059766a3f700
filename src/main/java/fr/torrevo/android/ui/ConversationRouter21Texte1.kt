/*
 * Marks the item quoi in the list of the given genre according to fait, through DepotListes, and
 * returns the store's reply text.
 */
package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.modules.Action
import fr.torrevo.android.modules.DepotListes
import fr.torrevo.android.moteur.Moteur

internal fun ConversationRouter21Texte1(ctx: Context, moteur: Moteur, action: Action): String =
    (action as Action.CocherListe).let { court ->
        runCatching {
            // Any exception from the store becomes the fixed failure message. The cast sits
            // outside runCatching, so the wrong Action type still throws.
            DepotListes(ctx, moteur.coffre).cocher(court.genre, court.quoi, court.fait)
        }.fold(onSuccess = { it }, onFailure = { "Je n'ai pas pu le cocher." })
    }
