/*
 * Describes one GitHub item (an assigned issue, a PR to review or one's own PR) with repository,
 * number, link and update time.
 */
package fr.torrevo.android.modules

data class ElementGitHub(
    val genre: Genre,
    val titre: String,
    val depot: String,
    val numero: Int,
    val lien: String,
    val maj: Long,
    val checks: String? = null,
) {
    enum class Genre(val libelle: String) {
        ISSUE("Issue assignée"),
        A_RELIRE("PR à relire"),
        MA_PR("Ma PR"),
    }
}
