package fr.torrevo.android.modules

/**
 * Le recueil d'une recherche web. [resultats] = les résultats trouvés (titre +
 * lien). [pages] = le texte des pages lues. [erreur] signale l'échec
 * éventuel.
 */
data class Recueil(
    val resultats: List<ResultatWeb>,
    val pages: List<PageWeb>,
    val erreur: String? = null,
) {
    /** Les cartes « Sources » : les six premiers résultats, titre + lien nus. */
    val sources: List<SourceWeb>
        get() = resultats.take(6).map { SourceWeb(it.titre, it.url) }
}
