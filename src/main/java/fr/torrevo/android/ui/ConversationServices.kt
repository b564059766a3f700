/*
 * What the conversation's helpers share: the app's engine, and a search of the phone's index
 * limited to the sources a question may read.
 */
package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.MiaApp
import fr.torrevo.android.modules.IndexMia
import fr.torrevo.android.modules.Ligne
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.modules.Source
import fr.torrevo.android.modules.SourcesTelephone
import fr.torrevo.android.moteur.Moteur

/** Le moteur de l'appli. */
internal fun moteurDe(ctx: Context): Moteur = (ctx.applicationContext as MiaApp).moteur

/**
 * Cherche la question dans l'index du téléphone. Les sources des modules éteints sont écartées ;
 * `sources`, s'il est donné, limite la recherche à celles-ci. Null si rien ne correspond.
 */
internal fun indexPour(
    ctx: Context,
    question: String,
    actifs: Set<ModuleMia>,
    sources: Set<Source>? = null,
): List<Ligne>? {
    val eteintes = ModuleMia.entries.filter { it !in actifs }.flatMap(SourcesTelephone::sources).toSet()
    val index = IndexMia(ctx)
    return try {
        index.chercher(question, 20)
            .filter { it.source !in eteintes && (sources == null || it.source in sources) }
            .ifEmpty { null }
    } finally {
        index.close()
    }
}
