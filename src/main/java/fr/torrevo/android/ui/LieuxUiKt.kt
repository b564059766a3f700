/*
 * Turns a place-search result into a final chat bubble and draws the action buttons and web-source
 * links tied to it. Every branch of bulleLieux except SansPosition goes through the private
 * builder, which attaches a ReponseLieux holding the places, the request, the Maps flag and, only
 * for Trouve, resultat.moi. BoutonsLieux later reads that ReponseLieux to draw one row of buttons
 * per place. The composables never start activities themselves: they build Intents and hand them
 * to the caller's callbacks.
 */
package fr.torrevo.android.ui

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import fr.torrevo.android.modules.BesoinLieu
import fr.torrevo.android.modules.DemandeLieux
import fr.torrevo.android.modules.Internet
import fr.torrevo.android.modules.LieuOsm
import fr.torrevo.android.modules.Lieux
import fr.torrevo.android.modules.ResultatLieux
import fr.torrevo.android.modules.SourceWeb

fun bulleLieux(
    role: String,
    demande: DemandeLieux,
    resultat: ResultatLieux,
): Bulle = when (resultat) {
    is ResultatLieux.Trouve -> {
        // An empty Trouve is still answered through Lieux.reponse with an empty list. No places
        // are attached, and maps is forced true so the Google Maps search button becomes the only
        // action.
        if (resultat.lieux.isEmpty()) {
            bulleLieux(
                role,
                "OpenStreetMap · sans modèle",
                demande,
                resultat,
                Lieux.reponse(demande, emptyList(), resultat.ouNom, resultat.communeComprise),
                maps = true,
            )
        } else {
            // The text comes from texteLieux, and the places are attached so that BoutonsLieux
            // draws a row for each one. Only the first place's phone is checked when setting maps.
            bulleLieux(
                role,
                "OpenStreetMap · sans modèle",
                demande,
                resultat,
                texteLieux(demande, resultat.lieux, resultat.ouNom, resultat.communeComprise),
                resultat.lieux,
                // Numéro demandé mais absent du premier lieu : on propose Google Maps.
                maps = demande.besoin == BesoinLieu.NUMERO &&
                    resultat.lieux.first().telephone.isBlank(),
            )
        }
    }
    // This branch builds the Bulle directly, so no ReponseLieux is attached and no buttons appear.
    // The reply reuses demande.quoi inside its example phrase.
    is ResultatLieux.SansPosition -> Bulle(
        true,
        texte = role + "Je ne sais pas où tu es : dis-moi la commune, par exemple " +
            "« ${demande.quoi} à Villecresnes », ou renseigne ta ville dans Ma fiche.",
        mesure = "OpenStreetMap · sans modèle",
        terminee = true,
    )
    is ResultatLieux.CommuneInconnue -> bulleLieux(
        role,
        "OpenStreetMap · sans modèle",
        demande,
        resultat,
        "Je ne trouve pas la commune « ${resultat.ou} ». Dis-la-moi autrement, " +
            "ou cherche sur Google Maps.",
        maps = true,
    )
    // Echec, the last of ResultatLieux's four kinds.
    else -> bulleLieux(
        role,
        "OpenStreetMap · sans modèle",
        demande,
        resultat,
        "Je n'arrive pas à joindre OpenStreetMap (${(resultat as ResultatLieux.Echec).message}). " +
            "Tu peux chercher sur Google Maps.",
        maps = true,
    )
}

/**
 * The choice depends on any place, not on all of them. With three places where only one has
 * coordinates, Lieux.resume is used; if none has coordinates, Lieux.reponse is used.
 */
fun texteLieux(
    demande: DemandeLieux,
    lieux: List<LieuOsm>,
    ouNom: String,
    communeComprise: String?,
): String = if (lieux.any { it.coordonnees }) {
    Lieux.resume(demande, lieux, ouNom, communeComprise)
} else {
    Lieux.reponse(demande, lieux, ouNom, communeComprise)
}

/**
 * The role is concatenated directly before the text with no separator. Every bubble built here is
 * marked finale and carries the provider label given by the caller.
 */
private fun bulleLieux(
    role: String,
    provider: String,
    demande: DemandeLieux,
    resultat: ResultatLieux,
    texte: String,
    lieux: List<LieuOsm> = emptyList(),
    maps: Boolean = false,
): Bulle {
    val affichage = role + texte
    val reponse = ReponseLieux(
        lieux,
        demande,
        maps,
        if (resultat is ResultatLieux.Trouve) resultat.moi else null,
    )
    return Bulle(
        true,
        texte = affichage,
        mesure = provider,
        terminee = true,
        lieux = reponse,
    )
}

// ---------------------------------------------------------- cartes

/** Boutons d'action par lieu : appeler, itinéraire, Maps, site. */
@Composable
fun BoutonsLieux(
    reponse: ReponseLieux,
    onAppeler: (LieuOsm, String) -> Unit,
    onItineraire: (LieuOsm) -> Unit,
    onMaps: (Intent) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Each place gets its own horizontally scrollable Row, so a long set of buttons scrolls
        // sideways.
        reponse.lieux.forEachIndexed { index, lieu ->
            // Plusieurs lieux : on numérote les boutons pour savoir lequel est lequel.
            val pour = if (reponse.lieux.size > 1) " ${index + 1}" else ""
            // The Call button appears only when telephoneNormalise returns non-null, and onAppeler
            // receives that normalised number rather than the raw field.
            val tel = Lieux.telephoneNormalise(lieu.telephone)
            // L'URL est contrôlée ici, avant d'afficher le bouton.
            val site = Lieux.siteOuvrable(lieu.site)
            Row(
                Modifier.horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                if (tel != null) {
                    PetitBouton("Appeler$pour", true) { onAppeler(lieu, tel) }
                }
                // Itinéraire and Maps are always shown for every place, whatever data it has.
                PetitBouton("Itinéraire$pour") { onItineraire(lieu) }
                PetitBouton("Maps$pour") { onMaps(intentMaps(lieu)) }
                // Site web du lieu, si son URL est ouvrable.
                if (site != null) {
                    // The label reads "Site" when the place has a blank source, and "Page"
                    // otherwise.
                    val lequel = if (lieu.source.isBlank()) "Site" else "Page"
                    PetitBouton("$lequel$pour") { onMaps(intentWeb(site)) }
                }
            }
        }
        // Bouton principal quand aucun lieu n'a été trouvé.
        if (reponse.maps) {
            // The second argument, also passed as true for Appeler, is true here only when no
            // place was found. The query comes from demande.requeteMaps via Lieux.urlMaps.
            PetitBouton(
                "Chercher sur Google Maps",
                reponse.lieux.isEmpty(),
            ) { onMaps(intentWeb(Lieux.urlMaps(reponse.demande.requeteMaps))) }
        }
    }
}

/** Liste des sources web sûres, chacune ouvrable dans le navigateur. */
@Composable
fun SourcesWeb(
    sources: List<SourceWeb>,
    onOuvrir: (Intent) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // Numbering uses the index after filtering, so labels stay consecutive. With sources
        // [sure, rejected, sure], the buttons read [1] and [2].
        sources
            // Seules les URL jugées sûres sont affichées.
            .filter { Internet.urlWebSure(it.url) }
            .forEachIndexed { index, source ->
                TextButton(
                    onClick = { onOuvrir(intentWeb(source.url)) },
                    contentPadding = PaddingValues(horizontal = 8.dp, vertical = 2.dp),
                ) {
                    // The title is cut to 60 characters and the host comes from Internet.hote.
                    // maxLines 1 keeps each source on a single line.
                    Text(
                        text = "[${index + 1}] ${source.titre.take(60)} · ${Internet.hote(source.url)}",
                        maxLines = 1,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            }
    }
}

/**
 * The coordinates appear both as the geo point and inside q. The name is URL-encoded in
 * parentheses as the label, e.g. lat 48.7, lon 2.5 gives geo:48.7,2.5?q=48.7,2.5(name).
 */
fun intentItineraire(lieu: LieuOsm): Intent = Intent(
    Intent.ACTION_VIEW,
    Uri.parse("geo:${lieu.lat},${lieu.lon}?q=${lieu.lat},${lieu.lon}(${Uri.encode(lieu.nom)})"),
)

/**
 * The URL is parsed as given. The callers in this file pass URLs from siteOuvrable, from
 * urlWebSure filtering, or built by Lieux.urlMaps.
 */
fun intentWeb(url: String): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
