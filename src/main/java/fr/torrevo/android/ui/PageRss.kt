/*
 * The 1001rss tab that MiaEcran draws: one row of sub-tabs (OngletRss), then the articles of the
 * chosen feed in a lazy grid (one column on a phone, more on a large screen). Mon fil and Radars
 * need the 1001rss account (CompteRss); À la une, Tendances and Catégories are public; Favoris are
 * kept on the phone (FavorisRss) and work without network. A pending OuvertureRss request (a
 * FluxRss code) opens its feed once. The class is named Rss1001Kt, the name the Java pieces of the
 * tab call (ComposableSingletons$Rss1001Kt calls Chargement and EtatVide); the labels are theirs.
 */
@file:JvmName("Rss1001Kt")

package fr.torrevo.android.ui

import android.graphics.Bitmap
import android.text.Html
import androidx.compose.foundation.Image
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import fr.torrevo.android.modules.ArticleRss
import fr.torrevo.android.modules.CategorieRss
import fr.torrevo.android.modules.CompteRss
import fr.torrevo.android.modules.ErreurRss
import fr.torrevo.android.modules.FavorisRss
import fr.torrevo.android.modules.FluxRss
import fr.torrevo.android.modules.PageRss
import fr.torrevo.android.modules.RadarRss
import fr.torrevo.android.modules.Rss1001
import fr.torrevo.android.modules.Rss1001Client
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

// =================================================================================================
// Page 1001rss : les colonnes Mon fil, Radars, À la une, Tendances, Catégories et Favoris.
// =================================================================================================
@Composable
fun PageRss() {
    // The context serves three things here: building the client, building the favourites store,
    // and, further down, loading article images and opening links.
    val context = LocalContext.current
    // The client and the favourites store are remembered once, so recompositions reuse the same
    // objects. The account state is read again only when the version changes.
    val client = remember { Rss1001Client(context) }
    val favorisRss = remember { FavorisRss(context) }
    // Re-read on each sign-in or sign-out.
    val version by CompteRss.version.collectAsState()
    // connecte is recomputed only when CompteRss.version emits a new value. It chooses the first
    // tab, decides whether Radars shows its content, and is handed to favorisRss.basculer on each
    // toggle.
    val connecte = remember(version) { client.compte.connecte }
    // The starting tab depends on connecte only when the state is first created. rememberSaveable
    // then keeps the user's tab across recreation, so signing in later does not move it.
    var onglet by rememberSaveable { mutableStateOf(if (connecte) OngletRss.MOI else OngletRss.UNE) }
    // A value of 0 means no category is chosen yet. ChoixCategorie replaces any value ≤ 0 with the
    // first category's id once the category list arrives.
    var categorie by rememberSaveable { mutableStateOf(0) }
    // A value of -1 means no radar is chosen. ColonneRadars maps a null choice back to -1, and
    // when no radar has this id it shows the "choose a radar" message.
    var radarChoisi by rememberSaveable { mutableStateOf(-1) }
    // The favourites are read from the phone once here. After that, the list is replaced by
    // whatever basculer returns, so the screen shows the store's latest answer.
    var favoris by remember { mutableStateOf(favorisRss.lire()) }
    // Unlike the tab and the search, the open article is not saved, so the reading dialog closes
    // when the activity is recreated.
    var ouvert by remember { mutableStateOf<ArticleRss?>(null) }
    // The search text is saved across recreation. Its 80-character cap is applied in the text
    // field's onValueChange.
    var recherche by rememberSaveable { mutableStateOf("") }

    // Une demande d'ouverture (code d'un flux, p. ex. depuis la carte) choisit la colonne une fois.
    LaunchedEffect(Unit) {
        // The request is read and cleared before it is parsed, so a pending code opens its feed at
        // most once, even if it turns out unreadable. The Unit key keeps this effect from running
        // again on recomposition.
        val demande = OuvertureRss.INSTANCE.demande ?: return@LaunchedEffect
        OuvertureRss.INSTANCE.demande = null
        // (Kotlin lit « FluxRss.Companion » comme la classe : une instance du compagnon Java.)
        val flux = FluxRss.Companion(null).lire(demande) ?: return@LaunchedEffect
        // Each genre selects its tab. CATEGORIE and RADAR also store the category or radar id
        // before switching, so the column opens on that feed rather than on the previous choice.
        when (flux.genre) {
            FluxRss.Genre.UNE -> onglet = OngletRss.UNE
            FluxRss.Genre.TENDANCES -> onglet = OngletRss.TENDANCES
            FluxRss.Genre.MOI -> onglet = OngletRss.MOI
            FluxRss.Genre.CATEGORIE -> {
                categorie = flux.categorie
                onglet = OngletRss.CATEGORIES
            }
            FluxRss.Genre.RADAR -> {
                radarChoisi = flux.radar
                onglet = OngletRss.RADARS
            }
        }
    }

    // A toggle replaces the whole favourites list with the store's result. The same lambda serves
    // the cards, the favourites tab and the reading dialog.
    val basculer: (ArticleRss) -> Unit = { article -> favoris = favorisRss.basculer(article, connecte) }

    Column(Modifier.fillMaxSize()) {
        Row(
            Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // There is one chip per OngletRss value, in declaration order. The row scrolls
            // horizontally so every chip stays reachable on a narrow screen.
            for (o in OngletRss.values()) {
                FilterChip(
                    selected = o == onglet,
                    onClick = { onglet = o },
                    label = { Text(o.titre) },
                )
            }
        }
        // The search only filters articles that are already loaded. No query is sent to 1001rss.
        OutlinedTextField(
            value = recherche,
            onValueChange = { recherche = it.take(80) },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Rechercher dans les infos") },
            singleLine = true,
            shape = RoundedCornerShape(16.dp),
        )
        Spacer(Modifier.height(8.dp))
        // filtre is rebuilt on each recomposition, so it always sees the current search text. A
        // blank search passes every article. Otherwise the trimmed text is matched, ignoring case,
        // against title, summary and source: for example "  météo " matches a summary containing
        // "Météo du jour".
        val filtre: (ArticleRss) -> Boolean = { a ->
            recherche.isBlank() || recherche.trim().let { r ->
                a.titre.contains(r, ignoreCase = true) || a.resume.contains(r, ignoreCase = true) ||
                    a.source.contains(r, ignoreCase = true)
            }
        }
        // Each tab passes a new FluxRss, which ListeArticles uses as a remember key. A flux equal
        // to the previous one keeps its loaded state; any other flux starts from a fresh EtatFlux.
        when (onglet) {
            OngletRss.MOI ->
                ListeArticles(FluxRss(FluxRss.Genre.MOI, 0, 0), client, version, favoris, filtre, basculer) { ouvert = it }
            OngletRss.UNE ->
                ListeArticles(FluxRss(FluxRss.Genre.UNE, 0, 0), client, version, favoris, filtre, basculer) { ouvert = it }
            OngletRss.TENDANCES ->
                ListeArticles(FluxRss(FluxRss.Genre.TENDANCES, 0, 0), client, version, favoris, filtre, basculer) { ouvert = it }
            // The category chips come first, then the articles of the chosen category. While
            // categorie is still 0, the list is built with 0 until ChoixCategorie picks the first
            // category.
            OngletRss.CATEGORIES -> {
                ChoixCategorie(client, categorie) { categorie = it }
                ListeArticles(FluxRss(FluxRss.Genre.CATEGORIE, categorie, 0), client, version, favoris, filtre, basculer) {
                    ouvert = it
                }
            }
            // ColonneRadars draws the radar chips and calls back with the chosen radar's flux.
            // Radar articles therefore go through the same list, favourites, filter and reader as
            // the other tabs.
            OngletRss.RADARS -> ColonneRadars(client, connecte, version, radarChoisi, { radarChoisi = it ?: -1 }) { flux ->
                ListeArticles(flux, client, version, favoris, filtre, basculer) { ouvert = it }
            }
            // The favourites tab shows only the local list: no feed, no loader, no network.
            OngletRss.FAVORIS -> {
                val visibles = favoris.filter(filtre)
                // The empty message is decided on the unfiltered list. When there are favourites
                // but none matches the search, the grid is simply shown empty.
                if (favoris.isEmpty()) {
                    Page { EtatVide("Aucun favori. Touche l'étoile d'un article pour le garder ici, même sans réseau.") }
                } else {
                    // A blank EtatFlux and a null loader make GrilleArticles skip following the
                    // scroll for more pages.
                    GrilleArticles(visibles, favoris, basculer, { ouvert = it }, EtatFlux(), null)
                }
            }
        }
    }

    // The reading dialog is drawn over whichever tab is shown. Its star is checked by key against
    // the current favourites, so toggling inside the dialog updates it at once.
    ouvert?.let { article ->
        LectureArticle(article, article.cle in favoris.map { it.cle }, { basculer(article) }) { ouvert = null }
    }
}

/** Une page pleine : chargement, état vide. */
@Composable
private fun Page(contenu: @Composable ColumnScope.() -> Unit) {
    // Page fills the space it is given and centres its content both ways. It holds the loading and
    // empty states of a whole column.
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        content = contenu,
    )
}

/** Chargement en cours, avec un message. */
@Composable
fun Chargement(texte: String) {
    // Chargement only fills the width, not the height, so it works both inside Page and as the
    // last row of the grid.
    Column(
        Modifier.fillMaxWidth().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CircularProgressIndicator()
        Spacer(Modifier.height(12.dp))
        Text(texte, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

/** Rien à montrer : un message centré. */
@Composable
fun EtatVide(texte: String) {
    // EtatVide is a padded text only. Callers such as ListeArticles add their own retry button
    // beneath it.
    Text(
        texte,
        Modifier.fillMaxWidth().padding(24.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        fontSize = 15.sp,
    )
}

// =================================================================================================
// Articles d'un flux : première page, erreurs, page suivante en fin de grille.
// =================================================================================================
@Composable
private fun ListeArticles(
    flux: FluxRss,
    client: Rss1001Client,
    version: Int,
    favoris: List<ArticleRss>,
    filtre: (ArticleRss) -> Boolean,
    basculer: (ArticleRss) -> Unit,
    ouvrir: (ArticleRss) -> Unit,
) {
    // Un état par flux (et par compte) : changer de colonne repart de la première page.
    val etat = remember(flux, version) { EtatFlux() }
    // This scope serves the retry button, which reloads outside the LaunchedEffect.
    val portee = rememberCoroutineScope()
    // A loader receives the next-page token, null for the first page, and whether the request is
    // for the first page, as premierePage and listeArticlesSuivante call it.
    val charger: suspend (String?, Boolean) -> PageRss = { _, _ -> PageRss(chargerArticlesFlux(flux, client), null) }
    // The effect is keyed on etat, so the first page loads once for each new state, that is, once
    // per flux and per account version.
    LaunchedEffect(etat) { premierePage(etat, charger) }
    when {
        // The full-page spinner shows only while the first page is pending without an error.
        etat.premiere && etat.erreur == null -> Page { Chargement("Je lis les infos…") }
        // An error takes the whole column only when no articles are held. Otherwise the grid stays
        // and the error goes unseen here.
        etat.articles.isEmpty() && etat.erreur != null -> {
            EtatVide(etat.erreur.orEmpty())
            // The retry clears the error and sets premiere back before relaunching, so the spinner
            // replaces the old message while the request runs.
            TextButton(onClick = {
                etat.erreur = null
                etat.premiere = true
                portee.launch { premierePage(etat, charger) }
            }) { Text("Réessayer") }
        }
        // This case means the load succeeded but returned nothing.
        etat.articles.isEmpty() -> EtatVide("Aucun article pour l'instant.")
        else -> GrilleArticles(etat.articles.filter(filtre), favoris, basculer, ouvrir, etat, charger)
    }
}

/** Charge la première page d'un flux dans [etat] ; un échec y laisse son message. */
private suspend fun premierePage(etat: EtatFlux, charger: suspend (String?, Boolean) -> PageRss) {
    // A success replaces the articles and the token and clears any error. A failure stores its
    // message and leaves the previous articles in place.
    runCatching { charger(null, true) }
        .onSuccess {
            etat.articles = it.articles
            etat.suite = it.suite
            etat.erreur = null
        }
        .onFailure {
            // Cancellation is rethrown rather than turned into an on-screen error when the column
            // is left mid-load.
            if (it is CancellationException) throw it
            etat.erreur = messageErreur(it)
        }
    // premiere is cleared after either outcome, so the spinner gives way to the list or to the
    // error.
    etat.premiere = false
}

/** Charge la page suivante du flux, s'il en reste une et qu'aucune n'est déjà en cours. */
internal fun listeArticlesSuivante(
    etat: EtatFlux,
    portee: CoroutineScope,
    charger: suspend (String?, Boolean) -> PageRss,
) {
    // Without a next-page token, there is nothing more to load.
    val suite = etat.suite ?: return
    // This check blocks a second request while one is already running, and blocks any later page
    // while the first page is still loading.
    if (etat.plus || etat.premiere) return
    // plus is set synchronously, before the launch, so two quick calls cannot both pass the check.
    etat.plus = true
    portee.launch {
        // The stored token is sent as the next-page token, with false for "not the first page".
        runCatching { charger(suite, false) }
            .onSuccess { page ->
                val deja = etat.articles.map { it.cle }.toSet()
                // Keys already listed are dropped so grid keys stay unique. For example, held keys
                // {a, b} plus a page [b, c] give the list a, b, c.
                etat.articles = etat.articles + page.articles.filterNot { it.cle in deja }
                etat.suite = page.suite
            }
            .onFailure {
                // A failed later page stores its error but keeps the articles, so ListeArticles
                // keeps drawing the grid.
                if (it is CancellationException) throw it
                etat.erreur = messageErreur(it)
            }
        // plus is cleared after a success or an ordinary failure, allowing the next end-of-grid
        // request.
        etat.plus = false
    }
}

/**
 * Only an ErreurRss with a message is shown as is. Any other failure, or an ErreurRss whose
 * message is null, gives the generic unreachable text.
 */
private fun messageErreur(e: Throwable): String =
    (e as? ErreurRss)?.message ?: "1001rss est injoignable pour l'instant."

@Composable
private fun GrilleArticles(
    articles: List<ArticleRss>,
    favoris: List<ArticleRss>,
    basculer: (ArticleRss) -> Unit,
    ouvrir: (ArticleRss) -> Unit,
    etat: EtatFlux,
    charger: (suspend (String?, Boolean) -> PageRss)?,
) {
    val grille = rememberLazyGridState()
    val portee = rememberCoroutineScope()
    // Only a real feed passes a loader; the favourites tab passes null, so its grid never asks for
    // more.
    if (charger != null) {
        // The effect is keyed on the grid state and the feed state, so a new EtatFlux restarts the
        // following of the scroll with the new loader.
        LaunchedEffect(grille, etat) { grille.suivreArticlesGrille(etat, portee, charger) }
    }
    // The favourite keys are gathered once per composition, so each card's check is a set lookup.
    val cles = favoris.map { it.cle }.toSet()
    // GridCells.Adaptive(320.dp) fits as many columns of at least 320 dp as the width allows,
    // counting the 12 dp gaps. A 700 dp width gives two columns; a 400 dp phone gives one.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(320.dp),
        state = grille,
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Cards are keyed by cle, so existing cards keep their place when later pages are
        // appended.
        items(articles, key = { it.cle }) { article ->
            CarteArticle(article, article.cle in cles, { basculer(article) }) { ouvrir(article) }
        }
        // The loading row spans the full line, below the last cards.
        if (etat.plus) {
            item(span = { GridItemSpan(maxLineSpan) }) { Chargement("Je lis la suite…") }
        }
    }
}

@Composable
private fun CarteArticle(article: ArticleRss, favori: Boolean, basculer: () -> Unit, ouvrir: () -> Unit) {
    // Tapping anywhere on the card opens the article, while the star inside it is its own button.
    Card(onClick = ouvrir, modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(20.dp)) {
        // The image block appears only when the article has an image address. ImageArticle draws
        // nothing until the bitmap is ready, or at all on failure.
        article.image?.let { ImageArticle(it) }
        Column(Modifier.padding(14.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Source and relative time are joined by " · ", with empty parts dropped. With no
                // source, only the time remains.
                Text(
                    listOf(article.source, Rss1001.tempsRelatif(article.date)).filter { it.isNotEmpty() }.joinToString(" · "),
                    Modifier.weight(1f),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 12.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Etoile(favori, basculer)
            }
            Text(article.titre, fontWeight = FontWeight.SemiBold, fontSize = 16.sp, maxLines = 3, overflow = TextOverflow.Ellipsis)
            if (article.resume.isNotBlank()) {
                Spacer(Modifier.height(4.dp))
                Text(
                    article.resume,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 14.sp,
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}

/** L'étoile des favoris. */
@Composable
private fun Etoile(favori: Boolean, basculer: () -> Unit) {
    // The spoken label names the action the star performs, not the current state.
    val libelle = if (favori) "Retirer des favoris" else "Ajouter aux favoris"
    TextButton(onClick = basculer, modifier = Modifier.semantics { contentDescription = libelle }) {
        Text(if (favori) "★" else "☆", fontSize = 20.sp)
    }
}

@Composable
private fun ImageArticle(url: String) {
    val context = LocalContext.current
    // The load is keyed on the url: a new url starts again from null. Any exception from
    // imageRssLoad gives null, and the card then has no image.
    val image by produceState<Bitmap?>(null, url) {
        value = withContext(Dispatchers.IO) { runCatching { imageRssLoad(context, url) }.getOrNull() }
    }
    image?.let {
        // The image spans the card's width at 160 dp high, cropped to fill that box.
        Image(
            it.asImageBitmap(),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().height(160.dp),
            contentScale = ContentScale.Crop,
        )
    }
}

/** Lecture d'un article : son contenu, l'étoile, et le lien vers la page d'origine. */
@Composable
private fun LectureArticle(article: ArticleRss, favori: Boolean, basculer: () -> Unit, fermer: () -> Unit) {
    val context = LocalContext.current
    // The HTML content is turned into plain text once per article. Blank content falls back to the
    // summary.
    val texte = remember(article) {
        article.contenu.takeIf { it.isNotBlank() }?.let { Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT).toString().trim() }
            ?: article.resume
    }
    // "Lire sur le site" opens the article's url and closes the dialog; dismissing or "Fermer"
    // only closes it.
    AlertDialog(
        onDismissRequest = fermer,
        title = { Text(article.titre) },
        text = {
            Column {
                Text(
                    listOf(article.source, Rss1001.tempsRelatif(article.date)).filter { it.isNotEmpty() }.joinToString(" · "),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 13.sp,
                )
                Spacer(Modifier.height(8.dp))
                Text(texte)
                Etoile(favori, basculer)
            }
        },
        confirmButton = {
            TextButton(onClick = {
                ouvrirLien(context, article.url)
                fermer()
            }) { Text("Lire sur le site") }
        },
        dismissButton = { TextButton(onClick = fermer) { Text("Fermer") } },
    )
}

// =================================================================================================
// Catégories : une puce par catégorie de 1001rss.
// =================================================================================================
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ChoixCategorie(client: Rss1001Client, choisie: Int, choisir: (Int) -> Unit) {
    // The categories load once, since produceState has no key. null means still loading and
    // nothing is drawn; a failure other than cancellation becomes an empty list.
    val categories by produceState<List<CategorieRss>?>(null) {
        value = runCatching { client.categories() }
            .onFailure { if (it is CancellationException) throw it }
            .getOrNull() ?: emptyList()
    }
    val liste = categories ?: return
    // After loading, an empty list can mean a failure or an empty answer; both get the network
    // message.
    if (liste.isEmpty()) {
        EtatVide("Impossible de lire les catégories pour l'instant (réseau ?).")
        return
    }
    // Sans choix, la première catégorie.
    LaunchedEffect(liste) { if (choisie <= 0) choisir(liste.first().id) }
    // The chips wrap onto as many lines as needed. The chip whose id matches the choice is shown
    // selected.
    FlowRow(
        Modifier.fillMaxWidth().padding(bottom = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        for (c in liste) {
            FilterChip(selected = c.id == choisie, onClick = { choisir(c.id) }, label = { Text(c.nom) })
        }
    }
}

// =================================================================================================
// Radars : ceux du compte, leurs articles, création et suppression.
// =================================================================================================
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ColonneRadars(
    client: Rss1001Client,
    connecte: Boolean,
    version: Int,
    choisi: Int,
    choisir: (Int?) -> Unit,
    articles: @Composable (FluxRss) -> Unit,
) {
    // When signed out, only the sign-in hint is drawn, and none of the states below are created.
    if (!connecte) {
        EtatVide("Les radars sont propres à ton compte : connecte-toi à 1001rss dans Réglages › Modules et comptes › Compte 1001rss.")
        return
    }
    val portee = rememberCoroutineScope()
    // maj is bumped after a radar is created, and passed to supprimerRadarAction. Either way, it
    // is a key that reloads the radar list.
    val maj = remember { mutableIntStateOf(0) }
    var editeur by remember { mutableStateOf(false) }
    val aSupprimer = remember { mutableStateOf<RadarRss?>(null) }
    val erreurSuppression = remember { mutableStateOf<String?>(null) }
    val suppression = remember { mutableStateOf(false) }
    // The radar list reloads on each account version and each maj change. null means loading; a
    // failed Result keeps its exception for the message.
    val radars by produceState<Result<List<RadarRss>>?>(null, version, maj.intValue) {
        value = runCatching { client.radars() }.onFailure { if (it is CancellationException) throw it }
    }
    val liste = radars?.getOrNull()
    when {
        radars == null -> Page { Chargement("Je lis les infos…") }
        // A non-null Result with no list is a failure, so exceptionOrNull is present here.
        liste == null -> EtatVide(messageErreur(radars!!.exceptionOrNull()!!))
        else -> {
            FlowRow(
                Modifier.fillMaxWidth().padding(bottom = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // There is one chip per radar, then the button that opens the editor for a new
                // radar.
                for (r in liste) {
                    FilterChip(selected = r.id == choisi, onClick = { choisir(r.id) }, label = { Text(r.titre) })
                }
                TextButton(onClick = { editeur = true }) { Text("+ Nouveau radar") }
            }
            // The chosen radar is looked up by id. With -1, or after the chosen radar disappears
            // from the list, none matches.
            val radar = liste.find { it.id == choisi }
            if (radar == null) {
                EtatVide(
                    if (liste.isEmpty()) "Aucun radar. Un radar suit un sujet sur toutes les sources de 1001rss."
                    else "Choisis un radar pour voir ses articles.",
                )
            } else {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        "${radar.nombre} article(s)",
                        Modifier.weight(1f),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontSize = 13.sp,
                    )
                    // Tapping this only stores the radar to delete; deletion waits for the
                    // confirmation dialog below.
                    TextButton(onClick = { aSupprimer.value = radar }) {
                        Text("Supprimer le radar", color = MaterialTheme.colorScheme.error)
                    }
                }
                erreurSuppression.value?.let { Text(it, color = MaterialTheme.colorScheme.error, fontSize = 14.sp) }
                // A radar feed is built with category 0 and the radar's id as its third value.
                articles(FluxRss(FluxRss.Genre.RADAR, 0, radar.id))
            }
        }
    }

    // The editor is opened with a null radar, so it creates a new one. On success it closes and
    // bumps maj to reload the list.
    if (editeur) {
        EditeurRadar(client, null, fermer = { editeur = false }) {
            editeur = false
            maj.intValue++
        }
    }
    // The confirm button launches supprimerRadarAction. It is disabled while suppression is true,
    // so one dialog cannot start two deletions.
    aSupprimer.value?.let { radar ->
        AlertDialog(
            onDismissRequest = { aSupprimer.value = null },
            title = { Text("Supprimer « ${radar.titre} » ?") },
            text = { Text("Le radar est retiré de ton compte 1001rss.") },
            confirmButton = {
                TextButton(
                    onClick = {
                        suppression.value = true
                        erreurSuppression.value = null
                        portee.launch {
                            // The action receives every state it updates: the choice callback, the
                            // dialog state, maj, the error and the busy flag.
                            supprimerRadarAction(client, radar, choisir, aSupprimer, maj, erreurSuppression, suppression)
                        }
                    },
                    enabled = !suppression.value,
                ) { Text("Supprimer", color = MaterialTheme.colorScheme.error) }
            },
            dismissButton = {
                TextButton(onClick = { aSupprimer.value = null }) { Text("Annuler") }
            },
        )
    }
}

/** Création (ou modification) d'un radar : un sujet, des mots exclus, des catégories. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun EditeurRadar(client: Rss1001Client, radar: RadarRss?, fermer: () -> Unit, fait: () -> Unit) {
    val portee = rememberCoroutineScope()
    // Editing starts from the given radar's values; with a null radar, every field starts empty.
    var titre by remember { mutableStateOf(radar?.titre.orEmpty()) }
    var exclus by remember { mutableStateOf(radar?.exclure.orEmpty()) }
    // Categories are kept as a set of ids, so each chip tap adds or removes one id.
    var categories by remember { mutableStateOf(radar?.categoriesIds?.toSet() ?: emptySet()) }
    val erreur = remember { mutableStateOf<String?>(null) }
    val enCours = remember { mutableStateOf(false) }
    // The category list loads once. A failure leaves no chips, and the radar can still be saved
    // without categories.
    val toutes by produceState<List<CategorieRss>>(emptyList()) {
        value = runCatching { client.categories() }.onFailure { if (it is CancellationException) throw it }.getOrNull().orEmpty()
    }
    // The confirm button builds the JSON body. The title is trimmed. Category ids are sorted and
    // joined with commas. Excluded words are split on commas, trimmed, and empties dropped: "
    // foot, ,rugby " becomes "foot,rugby". Period, sort and type come from the radar when set,
    // otherwise day, recent and all.
    AlertDialog(
        onDismissRequest = fermer,
        title = { Text(if (radar == null) "Nouveau radar" else "Modifier le radar") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The title is capped at 80 characters, and typing clears the previous error. A
                // blank title keeps the save button disabled.
                OutlinedTextField(
                    value = titre,
                    onValueChange = { titre = it.take(80); erreur.value = null },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Mot-clé ou sujet") },
                    singleLine = true,
                )
                // The excluded words are capped at 200 characters. They are only split into words
                // when saving.
                OutlinedTextField(
                    value = exclus,
                    onValueChange = { exclus = it.take(200) },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Mots exclus (séparés par des virgules)") },
                    singleLine = true,
                )
                FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    for (c in toutes) {
                        // Each tap flips that category id in or out of the set.
                        FilterChip(
                            selected = c.id in categories,
                            onClick = { categories = if (c.id in categories) categories - c.id else categories + c.id },
                            label = { Text(c.nom) },
                        )
                    }
                }
                // The error shown here is the one enregistrerRadar leaves after a failed save. It
                // is cleared again by typing a title or saving.
                erreur.value?.let { Text(it, color = MaterialTheme.colorScheme.error, fontSize = 14.sp) }
            }
        },
        confirmButton = {
            Button(
                onClick = {
                    enCours.value = true
                    erreur.value = null
                    val corps = JSONObject()
                        .put("title", titre.trim())
                        .put("categories", categories.sorted().joinToString(","))
                        .put("exclude", exclus.split(',').map { it.trim() }.filter { it.isNotEmpty() }.joinToString(","))
                        .put("period", radar?.periode?.ifEmpty { null } ?: "day")
                        .put("sort", radar?.tri?.ifEmpty { null } ?: "recent")
                        .put("type", radar?.type?.ifEmpty { null } ?: "all")
                        .toString()
                    portee.launch { enregistrerRadar(radar, client, corps, fait, erreur, enCours) }
                },
                enabled = titre.isNotBlank() && !enCours.value,
            ) { Text(if (enCours.value) "Enregistrement…" else "Enregistrer") }
        },
        dismissButton = { TextButton(onClick = fermer) { Text("Annuler") } },
    )
}
