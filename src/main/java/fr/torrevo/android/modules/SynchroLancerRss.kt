/*
 * Rebuilds the RSS entries of the index from favourites, feed and radars.
 */
package fr.torrevo.android.modules

/** Remplace la source Rss de l'index (articles + radars). */
suspend fun lancerRss(index: IndexMia, favoris: List<ArticleRss>, fil: List<ArticleRss>, radars: List<IndexComptes.RadarAvecArticles>) {
    // IndexComptes.rss combines all three lists into one set of entries.
    index.remplacer(Source.RSS, IndexComptes.rss(favoris, fil, radars))
}
