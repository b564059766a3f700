/*
 * Builds suggested replies by looking up the engine for this context and handing its text access
 * to ReponsesSuggerees.proposer.
 */
package fr.torrevo.android.ui

import android.content.Context

import fr.torrevo.android.modules.MessageRepondable
import fr.torrevo.android.modules.ReponsesSuggerees
import fr.torrevo.android.moteur.Role

/** Propose des réponses au message à l'aide de l'accès texte du moteur. */
internal suspend fun proposerReponses(
    ctx: Context,
    message: MessageRepondable,
): List<String> {
    val services = moteurDe(ctx)
    return ReponsesSuggerees.proposer(services.acces(Role.TEXTE), message)
}
