/*
 * Asks the engine for a summary of the active modules and publishes it in DernierResume, clearing
 * the loading flag whether or not the call succeeds.
 */
package fr.torrevo.android.ui

import android.content.Context

import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.modules.Proactif

/**
 * Demande un résumé au moteur et en publie la première ligne dans DernierResume ;
 * en cas d'échec le texte est effacé. Dans tous les cas, le chargement est terminé.
 */
internal suspend fun resumerNotifications(ctx: Context, actifs: Set<ModuleMia>) {
    // Any failure or null result leaves texte null, so the previous summary is erased rather than
    // kept.
    val texte = runCatching {
        Proactif.resumeMaintenant(ctx, moteurDe(ctx), actifs)
    }.getOrNull()?.texte?.substringBefore("\n")
    DernierResume.INSTANCE.texte = texte
    DernierResume.INSTANCE.enCours = false
}
