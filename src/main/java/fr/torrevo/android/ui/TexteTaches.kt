/*
 * Builds a task summary text, or a prompt to link Google when no account is linked.
 */
package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.modules.CompteGoogle
import fr.torrevo.android.modules.IndexMia
import fr.torrevo.android.modules.Source

/**
 * La liste des tâches du compte Google relié, bornée à 50, triée puis résumée.
 */
internal suspend fun texteTaches(ctx: Context): String {
    if (!CompteGoogle(ctx).relie) {
        return "Relie ton compte Google dans Réglages › Comptes pour que je lise tes tâches."
    }
    // The wrapper only adds a quand tie-break after ComparateurParQuand's order.
    val taches = IndexMia(ctx).parSource(Source.TACHE, 50)
        .sortedWith(ComparateurPuisParQuand(ComparateurParQuand()))
    return resumerTaches(taches)
}
