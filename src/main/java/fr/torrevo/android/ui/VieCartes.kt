/*
 * Builds two home-screen cards, one for parcels in transit and one for upcoming due dates. Each
 * card gets its data through enFond under a string key, with auRetour() passed as the reload key,
 * and then draws inside a 88.dp Tuile on a flat surfaceContainerHigh gradient. The parcel card
 * hands (label, link) pairs to the shared CarteListeVie layout. The due-date card uses its own
 * renderer, which adds a day-count badge per row and a date timeline. When there is nothing to
 * show, both cards give an empty state whose action opens the matching settings or add screen.
 */
package fr.torrevo.android.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import fr.torrevo.android.R
import fr.torrevo.android.modules.ColisLogique
import fr.torrevo.android.modules.Echeance
import fr.torrevo.android.modules.EcheancesLogique
import fr.torrevo.android.modules.GenreEcheance
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.modules.StatutColis
import fr.torrevo.android.modules.VieStock
import fr.torrevo.android.moteur.Carte
import fr.torrevo.android.moteur.TailleCarte
import fr.torrevo.android.ui.graphiques.CalculsGraphiques
import fr.torrevo.android.ui.graphiques.FriseDates
import fr.torrevo.android.ui.graphiques.IllustrationRebond
import fr.torrevo.android.ui.graphiques.PastilleDelai
import unnamed.vh1

// Carte Colis, lisant les suivis stockés par « Colis ».
@Composable
fun CarteColis(carte: Carte, animer: Boolean) {
    // The context is captured during composition so the loader lambda can read storage with it.
    val ctx = LocalContext.current
    // Chargé en arrière-plan, rechargé quand auRetour() change.
    val lignes by enFond("vie:colis", emptyList(), auRetour()) { loadColisEnCours(ctx) }
    // The card's animer flag drives the tile itself, while animationsPermises(carte) only controls
    // whether the icon illustration animates.
    CarteListeVie(
        animer = animer,
        titre = "Colis",
        icone = R.drawable.ic_ill_colis,
        texteVide = "Aucun colis en route. Je repère les envois dans tes mails.",
        lignes = lignes,
        libelleAction = "Régler les colis",
        animationsPermises = animationsPermises(carte),
        tagIcone = "colis:icone",
        action = { openColisSettings() },
    )
}

// Reads the ongoing-delivery rows for the Colis home-screen card: at most 3, soonest expected first
// (no expected date sorts last); each row is (label, tracking URL).
internal fun loadColisEnCours(ctx: Context): List<Pair<String, String?>> =
    VieStock.colis(ctx)
        .filter { it.statut == StatutColis.EN_COURS && !it.ignore }
        .sortedBy { it.prevue.takeIf { t -> t > 0L } ?: Long.MAX_VALUE }
        .take(3)
        .map { Pair(ColisLogique.ligne(it), it.transporteur.urlSuivi(it.numero)) }

/**
 * Opens the settings screen for the COLIS module; this is the empty-state action of the parcel
 * card.
 */
private fun openColisSettings() { DemandeReglages.ouvrir(ModuleMia.COLIS) }
// Carte Échéances, lisant les entrées stockées par « Échéances ».
@Composable
fun CarteEcheances(carte: Carte, animer: Boolean) {
    // Colours are read once here and passed down, so the renderer takes them as a parameter
    // instead of reading the theme itself.
    val c = MaterialTheme.colorScheme
    val ctx = LocalContext.current
    val retour = auRetour()
    // This flag controls the icon and timeline animations inside the content, separately from
    // animer, which goes to the Tuile.
    val p = animationsPermises(carte)
    val echeances by enFond("vie:echeances:v2", emptyList(), retour) { upcomingEcheances(ctx) }
    // The current time is read on every recomposition, so day counts stay current even when the
    // cached list is not reloaded.
    val ts = System.currentTimeMillis()
    // The loader caps the list at 4, so a large card shows up to 4 entries and any other size
    // shows 2; for example, 5 upcoming entries on a normal card show only the first 2.
    val nombre = if (carte.taille == TailleCarte.GRANDE) 4 else 2
    val liste = echeances.take(nombre)
    // The day counts share one timestamp and stay index-aligned with liste, because the renderer
    // looks them up with jours[index].
    val jours = liste.map { EcheancesLogique.joursRestants(it.date, ts) }
    Tuile(88.dp, animer, Brush.linearGradient(listOf(c.surfaceContainerHigh, c.surfaceContainerHigh)), marge = 16.dp) {
        renderEcheancesContent(
            c = c,
            animer = p,
            liste = liste,
            jours = jours,
        )
    }
}

// Selects the first 4 upcoming echeances to show in the home-screen card.
internal fun upcomingEcheances(ctx: Context): List<Echeance> =
    EcheancesLogique.aVenir(VieStock.echeances(ctx), System.currentTimeMillis()).take(4)
/**
 * Opens the add-due-date flow; this is the empty-state action of the due-date card.
 */
private fun openAjoutEcheance() { DemandeReglages.ajouterEcheance() }
// Renders the content pane of the Échéances card.
@Composable
private fun renderEcheancesContent(
    c: ColorScheme,
    animer: Boolean,
    liste: List<Echeance>,
    jours: List<Long>,
) {
    // The 44.dp rounded box centres a 26.dp illustration, the same header layout as CarteListeVie.
    Row(horizontalArrangement = Arrangement.spacedBy(14.dp)) {
        Box(
            Modifier.size(44.dp).clip(RoundedCornerShape(12.dp)).background(c.surfaceVariant),
            contentAlignment = Alignment.Center,
        ) { IllustrationRebond(R.drawable.ic_ill_agenda, size = 26.dp, anime = animer, tag = "echeances:icone") }
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text("Échéances", color = c.primary, fontSize = 12.sp, fontWeight = vh1.l, maxLines = 1)
            if (liste.isEmpty()) {
                // With an empty list, the loop below draws nothing and the timeline is skipped, so
                // only this empty state appears.
                EtatVide("Rien trouvé. Je lis tes mails (60 derniers jours) et tes notifications de paiement.", "Ajouter une échéance", onAction = { openAjoutEcheance() })
            }
            liste.forEachIndexed { index, e ->
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The tag includes the entry id, so each row's illustration carries a distinct
                    // tag.
                    IllustrationRebond(iconeEcheance(e.genre), size = 20.dp, anime = animer, tag = "echeances:${e.id}", contentDescription = e.genre.libelle)
                    Column(Modifier.weight(1f)) {
                        Text(e.titre, color = c.onSurface, fontSize = 14.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
                        // The amount line appears only when the text is not blank, which keeps
                        // rows without an amount to a single line.
                        if (e.montant.isNotBlank()) Text(e.montant, color = c.onSurfaceVariant, fontSize = 12.sp, maxLines = 1)
                    }
                    // The badge label and its urgency both come from the same day count, so they
                    // always agree.
                    PastilleDelai(CalculsGraphiques.libelleJours(jours[index]), CalculsGraphiques.urgence(jours[index]))
                }
            }
            // The timeline needs at least two milestones; a single entry shows only its badge.
            if (liste.size >= 2) {
                val horizon = CalculsGraphiques.horizonFrise(jours)
                // The spoken description lists the same day labels as the badges, in list order.
                FriseDates(
                    jalonsJours = jours,
                    horizonJours = horizon,
                    description = "Prochaines échéances : " + jours.joinToString(", ") { CalculsGraphiques.libelleJours(it) },
                    modifier = Modifier.padding(top = 2.dp),
                    animer = animer,
                    tag = "echeances:frise",
                )
            }
        }
    }
}

// Mise en page partagée des cartes de liste : illustration animée (ou statique si
// !animationsPermises) + titre, état vide quand la liste est vide, et une ligne par
// entrée (étiquette, et lien ouvert au clic s'il existe).
@Composable
private fun CarteListeVie(
    animer: Boolean,
    titre: String,
    icone: Int,
    texteVide: String,
    lignes: List<Pair<String, String?>>,
    libelleAction: String? = null,
    animationsPermises: Boolean = true,
    tagIcone: String = titre,
    action: () -> Unit = {},
) {
    val c = MaterialTheme.colorScheme
    val ctx = LocalContext.current
    // Uses the same tile size, gradient and margin as the due-date card, so both cards line up on
    // the home screen.
    Tuile(88.dp, animer, Brush.linearGradient(listOf(c.surfaceContainerHigh, c.surfaceContainerHigh)), marge = 16.dp) {
        Row(horizontalArrangement = Arrangement.spacedBy(14.dp)) {
            // The illustration animates according to animationsPermises, not animer.
            Box(
                Modifier.size(44.dp).clip(RoundedCornerShape(12.dp)).background(c.surfaceVariant),
                contentAlignment = Alignment.Center,
            ) { IllustrationRebond(icone, size = 26.dp, anime = animationsPermises, tag = tagIcone) }
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Text(titre, color = c.primary, fontSize = 12.sp, fontWeight = vh1.l, maxLines = 1)
                if (lignes.isEmpty()) {
                    // By default libelleAction is null and the action does nothing, so callers
                    // that give neither get a message-only empty state.
                    EtatVide(texteVide, libelleAction, onAction = action)
                }
                for (ligne in lignes) {
                    val etiquette = ligne.first
                    val cible = ligne.second
                    // A row is clickable only when it has a target; the parcel loader supplies
                    // urlSuivi's result, which may be null, and such a row stays plain text.
                    val modifier = if (cible != null) {
                        Modifier.clickable { ouvrirLien(ctx, cible) }
                    } else {
                        Modifier
                    }
                    // Long labels are cut to one line with an ellipsis, so each entry takes
                    // exactly one row.
                    Text(etiquette, modifier, color = c.onSurface, fontSize = 14.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
                }
            }
        }
    }
}

// Illustration associée à chaque genre d'échéance.
fun iconeEcheance(genre: GenreEcheance): Int = when (genre) {
    GenreEcheance.FACTURE -> R.drawable.ic_ill_facture
    GenreEcheance.RENOUVELLEMENT -> R.drawable.ic_ill_renouvellement
    GenreEcheance.GARANTIE -> R.drawable.ic_ill_garantie
    GenreEcheance.RESILIATION -> R.drawable.ic_ill_resiliation
    // Uses the same agenda illustration as the card header.
    GenreEcheance.AUTRE -> R.drawable.ic_ill_agenda
}
