/*
 * Resets only the GitHub source to an empty index, through a new IndexMia built on the given
 * context.
 */
package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.modules.IndexMia
import fr.torrevo.android.modules.Source
import unnamed.EtatIndex

// Vide l'index local de la source GitHub.
internal suspend fun remplacerSourceGitHub(ctx: Context) {
    IndexMia(ctx).remplacer(Source.GITHUB, EtatIndex.VIDE)
}
