package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.modules.Action
import fr.torrevo.android.modules.ModulesVie

/** Ajoute tout de suite l’échéance de l’action via `ModulesVie`. */
internal suspend fun texteAjoutEcheance(
    ctx: Context,
    action: Action,
): String = ModulesVie.ajouterAChaud(ctx, (action as Action.AjouterEcheance).echeance)
