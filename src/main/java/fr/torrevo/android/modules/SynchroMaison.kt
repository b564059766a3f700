/*
 * Refreshes the MAISON index lines and returns the Result of the replace.
 */
package fr.torrevo.android.modules

import android.content.Context

/**
 * Maison connectée : vide l'index si elle n'est pas configurée ; seul un échec
 * de la maison configurée, hors HorsMaison, est compté comme une erreur.
 */
internal suspend fun synchroMaison(
    ctx: Context,
    index: IndexMia,
    erreurs: MutableList<String>
): Result<Unit> {
    val maison = Maison(ctx)
    // When the home is not configured, MAISON is cleared with an empty list, and a failure here is
    // never counted as an error.
    return if (!maison.configuree) runCatching { index.remplacer(Source.MAISON, emptyList()) }
    else runCatching {
        // A HorsMaison failure still yields a failed Result but adds no "Maison" error.
        index.remplacer(Source.MAISON, IndexMaison.lignes(maison.elements(), maison.pieces()))
    }.onFailure { if (it !is HorsMaison) erreurs += "Maison" }
}
