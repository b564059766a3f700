/*
 * Maps the feed's genre to a single client call and returns only the articles of the resulting
 * page.
 */
package fr.torrevo.android.ui

import fr.torrevo.android.modules.FluxRss
import fr.torrevo.android.modules.PageRss
import fr.torrevo.android.modules.Rss1001Client

/** Charge la première page des articles d'un flux selon son genre : fil personnel, tendances,
 *  à la une (globale ou filtrée sur une catégorie), ou articles correspondant à un radar
 *  enregistré. Un radar introuvable renvoie une liste vide. */
internal suspend fun chargerArticlesFlux(flux: FluxRss, client: Rss1001Client) =
    when (flux.genre) {
        FluxRss.Genre.MOI -> client.monFil()
        FluxRss.Genre.TENDANCES -> client.tendances()
        FluxRss.Genre.CATEGORIE -> client.alaUne(categorie = flux.categorie)
        FluxRss.Genre.UNE -> client.alaUne()
        // The radar case fetches every radar and matches on the stored id. If no radar has that
        // id, it builds an empty PageRss, so .articles gives an empty list instead of failing.
        FluxRss.Genre.RADAR -> client.radars()
            .find { it.id == flux.radar }
            ?.let { client.articlesRadar(it) }
            ?: PageRss(emptyList(), null)
    }.articles
