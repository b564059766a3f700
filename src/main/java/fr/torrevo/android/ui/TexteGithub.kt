/*
 * Summarises indexed GitHub activity, or returns a connect prompt when moteur.coffre holds no
 * GitHub token.
 */
package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.modules.IndexMia
import fr.torrevo.android.modules.Source
import fr.torrevo.android.moteur.Moteur

/**
 * L’activité GitHub indexée, bornée à 40 éléments, puis résumée.
 */
internal suspend fun texteGithub(
    moteur: Moteur,
    ctx: Context,
): String {
    if (moteur.coffre.jetonGitHub == null) {
        return "Connecte GitHub dans Réglages › Comptes pour que je liste ton travail."
    }

    // At most 40 GitHub lines reach resumerTravail.
    return resumerTravail(IndexMia(ctx).parSource(Source.GITHUB, 40))
}
