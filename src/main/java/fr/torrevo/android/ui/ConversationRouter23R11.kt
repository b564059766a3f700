/*
 * Hands the phrase of an Action.Maison to a Maison built on the engine's coffre and returns its
 * reply text.
 */
package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.modules.Action
import fr.torrevo.android.modules.Maison
import fr.torrevo.android.moteur.Moteur

internal fun ConversationRouter23R11(ctx: Context, moteur: Moteur, action: Action): String =
    (action as Action.Maison).let { court ->
        Maison(ctx, moteur.coffre).demander(court.phrase)
    }
