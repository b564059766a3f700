/*
 * Looks up the SMS recipient with Appels.trouver, passing the active modules along. The result is
 * returned typed as Any.
 */
package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.modules.Action
import fr.torrevo.android.modules.Appels
import fr.torrevo.android.modules.ModuleMia

internal fun ConversationFeuilleSmsTrouves1(ctx: Context, sms: Action.Sms, actifs: Set<ModuleMia>): Any =
    Appels.trouver(ctx, sms.destinataire, actifs)
