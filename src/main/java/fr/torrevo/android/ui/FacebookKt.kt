/*
 * Shows a card with the linked Facebook account's recent posts and rotates through them with a
 * crossfade. Posts load through Chargeur into a Charge state, and a change in retour, the link
 * status or the retry counter starts a new load. Up to 12 posts are paged every 8 seconds, but
 * only while animations are permitted, the screen is active and the tile is visible. The tick
 * counter picks the page to show. ImageFacebook draws each thumbnail, from the imagesMemoire cache
 * when it has one, otherwise by loading it on the IO dispatcher and storing the result in the
 * cache.
 */
package fr.torrevo.android.ui

import android.graphics.Bitmap
import android.util.LruCache
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onVisibilityChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import fr.torrevo.android.R
import fr.torrevo.android.modules.Charge
import fr.torrevo.android.modules.Chargeur
import fr.torrevo.android.modules.CompteFacebook
import fr.torrevo.android.modules.ElementFacebook
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.modules.Rss1001
import fr.torrevo.android.moteur.Carte
import fr.torrevo.android.moteur.TailleCarte
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

@Suppress("UNCHECKED_CAST")
@Composable
fun CarteFacebook(
    carte: Carte,
    afficherTitre: Boolean,
) {
    val context = LocalContext.current
    val couleurs = MaterialTheme.colorScheme
    val retour = auRetour()
    // remember keeps one CompteFacebook for the life of this composition, while relie is read
    // again on each recomposition.
    val compte = remember { CompteFacebook(context) }
    val relie = compte.relie
    // Bumped by the "Réessayer" link, and because it is a key of the produceState below, each bump
    // starts a fresh load.
    var essai by remember { mutableIntStateOf(0) }

    // When any key changes, the running producer is cancelled and restarted, but the state keeps
    // its last value, so precedent can hold the previous load's result.
    val etat by produceState<Charge<ElementFacebook>>(Charge.EnCours.INSTANCE as Charge<ElementFacebook>, retour, relie, essai) {
        // An unlinked account never triggers a network call, and the UI then shows the connect
        // prompt from relie itself.
        if (!relie) {
            value = Charge.Vide.INSTANCE as Charge<ElementFacebook>
            return@produceState
        }
        // This is read before any change so that a failed refresh can fall back to it.
        val precedent = value
        // Only an error is swapped for EnCours, so a Prete list stays on screen during a reload
        // instead of flashing the loading text.
        if (precedent is Charge.Erreur) {
            value = Charge.EnCours.INSTANCE as Charge<ElementFacebook>
        }
        // Only the Erreur case of this Charge gets special handling below, and any other result
        // replaces the state as is.
        val nouvelle = Chargeur.lire { compte.recents() }
        // En cas d'erreur, on garde les publications déjà affichées
        value = if (nouvelle is Charge.Erreur && precedent is Charge.Prete) precedent else nouvelle
    }

    // This is null for every state except Prete, which makes liste empty.
    val publications = (etat as? Charge.Prete<ElementFacebook>)?.donnees
    // A GRANDE card shows 3 posts per page and any other size shows 1, and the same test sets the
    // tile height to 150 dp or 88 dp.
    val publicationsAffichees = if (carte.taille == TailleCarte.GRANDE) 3 else 1
    val permis = animationsPermises(carte)
    val ecranActif = rememberEcranActif()
    var visible by remember { mutableStateOf(true) }
    var tick by remember { mutableIntStateOf(0) }
    // Capped at 12, so the pages cycle through at most the first 12 posts.
    val liste = publications.orEmpty().take(12)

    // Fait défiler les publications toutes les 8 secondes
    LaunchedEffect(permis, ecranActif, visible, liste.size) {
        // No rotation happens when every post fits on one page, for example 3 posts on a GRANDE
        // card. When a key changes the loop is cancelled, and tick keeps its value, so paging
        // resumes from the same page.
        if (!permis || !ecranActif || !visible || liste.size <= publicationsAffichees) return@LaunchedEffect
        while (true) {
            delay(8_000)
            // tick grows without bound, and the modulo below keeps it mapped onto the list.
            tick++
        }
    }

    // The visibility callback sets visible, which stops the rotation effect while the tile is off
    // screen.
    Tuile(
        if (publicationsAffichees > 1) 150.dp else 88.dp,
        afficherTitre,
        SolidColor(couleurs.surfaceContainerHigh),
        Modifier.onVisibilityChanged { visible = it },
        padding = 14.dp,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_facebook),
                    contentDescription = null,
                    modifier = Modifier.size(22.dp).clip(RoundedCornerShape(6.dp)),
                )
                Text(
                    "Facebook",
                    Modifier.weight(1f),
                    color = couleurs.onSurface,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                Text(
                    text = "Tes publications",
                    color = couleurs.onSurfaceVariant,
                    fontSize = 12.sp,
                )
            }
            when {
                // The order of the branches matters. Unlinked comes first, then loading, then
                // error, and any other state with no posts, Prete or Vide alike, falls through to
                // the empty message.
                !relie -> Text(
                    text = "Connecte Facebook dans Réglages › Modules et comptes.",
                    color = couleurs.onSurfaceVariant,
                    fontSize = 14.sp,
                )
                etat is Charge.EnCours -> Text(
                    text = "Je lis tes publications…",
                    color = couleurs.onSurfaceVariant,
                    fontSize = 14.sp,
                )
                etat is Charge.Erreur -> {
                    Column {
                        // etat is a delegated property, so it does not smart-cast and needs the
                        // explicit cast.
                        val erreur = etat as Charge.Erreur
                        Text(
                            text = "Impossible de lire Facebook : ${erreur.raison}",
                            color = couleurs.onSurfaceVariant,
                            fontSize = 14.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 3,
                        )
                        // An error flagged aRelier sends the user to the settings for the Facebook
                        // module, and any other error offers a retry that bumps essai.
                        if (erreur.aRelier) {
                            Lien("Relier le compte", { DemandeReglages.ouvrir(ModuleMia.FACEBOOK) })
                        } else {
                            Lien("Réessayer", { essai++ })
                        }
                    }
                }
                liste.isEmpty() -> Text(
                    "Aucune publication récente",
                    color = couleurs.onSurfaceVariant,
                    fontSize = 14.sp,
                )
                else -> {
                    // The crossfade runs over 600 ms each time tick changes, and page is the tick
                    // value that the content lays out.
                    Crossfade(targetState = tick, animationSpec = tween(600), label = "facebook") { page ->
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                        ) {
                            for (index in 0 until publicationsAffichees) {
                                // Pages wrap around the list. For example, with 5 posts, 3 per
                                // page and page 2, the indices are 6, 7 and 8, which become 1, 2
                                // and 3.
                                val publication = liste[(page * publicationsAffichees + index) % liste.size]
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clip(RoundedCornerShape(10.dp))
                                        .clickable(enabled = publication.lien.isNotBlank()) {
                                            ouvrirLien(context, publication.lien)
                                        },
                                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    // The thumbnail slot is left out entirely when there is no
                                    // image URL, and the text column then takes the full width.
                                    if (publication.image != null) {
                                        ImageFacebook(
                                            publication.image,
                                            Modifier.size(44.dp).clip(RoundedCornerShape(10.dp)),
                                        )
                                    }
                                    Column(Modifier.weight(1f)) {
                                        // A blank text falls back to a label chosen by the photo
                                        // flag.
                                        Text(
                                            text = publication.texte.ifBlank { if (publication.photo) "Photo" else "Publication" },
                                            color = couleurs.onSurface,
                                            fontSize = 14.sp,
                                            fontWeight = FontWeight.SemiBold,
                                            lineHeight = 18.sp,
                                            overflow = TextOverflow.Ellipsis,
                                            maxLines = 2,
                                        )
                                        Text(
                                            text = buildString {
                                                append(if (publication.photo) "Photo" else "Publication")
                                                // The relative time and its separator are appended
                                                // only when tempsRelatif returns something
                                                // non-blank.
                                                Rss1001.tempsRelatif(publication.quand)
                                                    .takeIf { it.isNotBlank() }
                                                    ?.let { append(" · ").append(it) }
                                            },
                                            color = couleurs.onSurfaceVariant,
                                            fontSize = 12.sp,
                                            overflow = TextOverflow.Ellipsis,
                                            maxLines = 1,
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

// Vignettes déjà chargées, par adresse : les 32 dernières restent en mémoire.
private val imagesMemoire = LruCache<String, Bitmap>(32)

/**
 * Draws a square thumbnail with the Facebook logo as a placeholder and the post's bitmap cropped
 * over it once available. The initial state is read from imagesMemoire, so a cached image appears
 * on the first frame, and only a cache miss loads from the network.
 */
@Composable
private fun ImageFacebook(
    url: String?,
    modifier: Modifier,
) {
    val context = LocalContext.current
    // Keyed on url, so a new URL restarts the producer with the cached bitmap for that URL, or
    // null.
    val image by produceState<Bitmap?>(url?.let { imagesMemoire[it] }, url) {
        value = url?.let { imagesMemoire[it] }
        // Nothing is loaded when there is no URL or the bitmap came from the cache.
        if (url == null || value != null) return@produceState
        val bitmap = withContext(Dispatchers.IO) { chargerImage(context, url, 600) }
        // A failed load is not cached, so the next composition with this URL tries again.
        if (bitmap != null) imagesMemoire.put(url, bitmap)
        value = bitmap
    }
    Box(
        modifier = modifier.background(MaterialTheme.colorScheme.surfaceVariant),
        contentAlignment = Alignment.Center,
    ) {
        // The logo is always drawn centred, and a loaded bitmap fills the box over it.
        Image(
            painter = painterResource(R.drawable.ic_facebook),
            contentDescription = null,
            modifier = Modifier.size(22.dp).clip(RoundedCornerShape(6.dp)),
        )
        image?.let {
            Image(
                bitmap = it.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop,
            )
        }
    }
}
