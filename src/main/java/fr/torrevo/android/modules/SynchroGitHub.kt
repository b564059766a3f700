/*
 * Replaces the GitHub index lines with listed work items. The detail reads "label · depot#numero",
 * plus " · checks" when checks is non-null. Any failure adds "GitHub".
 */
package fr.torrevo.android.modules

/** GitHub : les travaux listés par TravailGitHub. */
internal suspend fun synchroGitHub(
    index: IndexMia,
    jeton: String,
    erreurs: MutableList<String>
) = runCatching {
    index.remplacer(
        Source.GITHUB,
        TravailGitHub(jeton).lister().map { t ->
            Ligne(
                Source.GITHUB, t.titre, "${t.genre.libelle} · ${t.depot}#${t.numero}" +
                    (t.checks?.let { " · $it" } ?: ""), t.maj, t.lien
            )
        }
    )
}.onFailure { erreurs += "GitHub" }
