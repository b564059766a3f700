package fr.torrevo.android.modules

/**
 * Article issu d'un flux RSS.
 */
data class ArticleRss(
    val id: String,
    val titre: String,
    val resume: String,
    val source: String,
    val logo: String?,
    val date: Long,
    val url: String,
    val image: String?,
    val categories: List<String>,
    val genre: String = "article",
    val contenu: String = ""
) {
    /** Clé composée du genre et de l'identifiant. */
    val cle: String get() = "$genre:$id"
}
