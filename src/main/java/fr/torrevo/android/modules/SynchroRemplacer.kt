/*
 * Writes each source's collected lines into the index, except for failed sources.
 */
package fr.torrevo.android.modules

/**
 * Remplace, dans l'index, les lignes des sources qui n'ont pas échoué.
 */
internal suspend fun synchroRemplacer(
    lignes: Map<Source, List<Ligne>>,
    ratees: Set<Source>,
    index: IndexMia
) {
    // A failing replace is swallowed, and the remaining sources still run.
    lignes.forEach { (source, items) ->
        runCatching { if (source !in ratees) index.remplacer(source, items) }
    }
}
