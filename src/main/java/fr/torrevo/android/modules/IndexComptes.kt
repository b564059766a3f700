/*
 * Builds capped Ligne lists from Facebook posts and RSS articles, cleaning each text with court.
 * rss shares one seen-set and one output list across its three inputs, so their order decides
 * which duplicates and which places survive.
 */
package fr.torrevo.android.modules

object IndexComptes {
    /** Réduit les blancs et tronque à n caractères, ellipse comprise. */
    private fun court(s: String, n: Int = 160): String {
        val nettoye = s.replace("\\s+".toRegex(), " ").trim()
        if (nettoye.length <= n) return nettoye
        // Only n − 1 characters are kept before the ellipsis, so the result never exceeds n; with
        // n = 5, "abcdefg" becomes "abcd…".
        val coupe = nettoye.substring(0, n - 1).trimEnd()
        return "$coupe…"
    }

    /** Les Lignes des publications Facebook, les plus récentes d'abord. */
    fun facebook(
        publications: List<ElementFacebook>,
        n: Int = 200,
    ): List<Ligne> = publications
        .sortedByDescending { it.quand }
        .map { fb ->
            val texte =
                court(fb.texte).ifEmpty { if (fb.photo) "Photo sans légende" else "Publication sans texte" }
            // Sorting happens before the cap, so the newest n posts are the ones kept.
            Ligne(
                Source.FACEBOOK,
                texte,
                if (fb.photo) "photo publiée sur Facebook" else "publication Facebook",
                fb.quand,
                fb.lien,
            )
        }
        .take(n)

    /** Les Lignes RSS : favori, puis fil, puis radars, chaque article une seule fois. */
    fun rss(
        favori: List<ArticleRss>,
        fil: List<ArticleRss>,
        radars: List<RadarAvecArticles>,
        n: Int = 200,
    ): List<Ligne> {
        val vus = mutableSetOf<String>()
        val lignes = mutableListOf<Ligne>()
        fun ajout(it: ArticleRss, origine: String) {
            // Once n lines exist, every later article is ignored; blank titles are skipped without
            // taking a place.
            if (lignes.size >= n || it.titre.isBlank()) return
            // The url, or cle when the url is blank, identifies an article, so the first origin to
            // add it wins.
            if (!vus.add(it.url.ifBlank { it.cle })) return
            lignes += Ligne(
                Source.RSS,
                court(it.titre),
                listOf(origine, it.source).filter { x -> x.isNotBlank() }.joinToString(" · "),
                it.date,
                it.url,
            )
        }
        // Le favori du plus récent au plus ancien
        favori.sortedByDescending { it.date }.forEach { ajout(it, "favori") }
        fil.forEach { ajout(it, "Mon fil") }
        // Les radars en dernier : ils ne prennent que les places restantes
        radars.forEach { ra -> ra.articles.forEach { ajout(it, "radar « ${ra.radar.titre} »") } }
        return lignes
    }

    data class RadarAvecArticles(val radar: RadarRss, val articles: List<ArticleRss>)
}
