/*
 * Produces the spending text and chart for a Depenses action; only a chart failure falls back to
 * emptyList().
 */
package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.modules.Action
import fr.torrevo.android.modules.grapheDepenses
import fr.torrevo.android.modules.texteDepenses

/**
 * La synthèse en texte des dépenses pour la requête, et leur graphe
 * (valeur par défaut si le graphe échoue).
 */
internal suspend fun depenses(ctx: Context, action: Action): Pair<String, Any?> {
    // Casts action to Action.Depenses, so any other action throws here.
    val texte = texteDepenses(ctx, (action as Action.Depenses).requete)
    val depenses = runCatching { grapheDepenses(ctx, (action as Action.Depenses).requete) }
        .getOrElse { emptyList() }
    return Pair(texte, depenses)
}
