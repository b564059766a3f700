/*
 * Draws the home screen: a header, a tab bar and a horizontal pager with one page per tab, each
 * page holding the cards assigned to that tab. The card list and tab list first come from
 * CacheAccueil or a synchronous read, then get refreshed on the IO dispatcher. Every edit to cards
 * or tabs is written back through CacheAccueil.garder. The chosen tab and the pager's page are
 * kept in step in both directions. Dialogs and sheets for removing, adding and configuring a card
 * are driven by nullable or boolean state and shown after the main layout.
 */
package fr.torrevo.android.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.moteur.Carte
import fr.torrevo.android.moteur.Cartes
import fr.torrevo.android.moteur.Disposition
import fr.torrevo.android.moteur.Emplacement
import fr.torrevo.android.moteur.Moteur
import fr.torrevo.android.moteur.Onglet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.s94

@Composable
fun Accueil(
    moteur: Moteur,
    actifs: Set<ModuleMia>,
    onAccueil: () -> Unit,
    onSelect: (Int) -> Unit,
    onAjout: () -> Unit,
    onMenu: ((Any) -> Unit) -> Unit,
    content: (Carte, Int) -> Unit = { _, _ -> }
) {
    val ctx = LocalContext.current
    val d = remember { Disposition(ctx) }
    // Écran large : tablette ou paysage
    val large = LocalConfiguration.current.screenWidthDp >= 600

    // Le cache évite de relire les cartes à chaque retour sur l'accueil
    var toutes by remember(actifs) {
        mutableStateOf<List<Carte>>(
            CacheAccueil.cartes(actifs)
                ?: Cartes.visibles(lireCartes(ctx, Emplacement.ACCUEIL, actifs), actifs)
        )
    }
    var onglets by remember { mutableStateOf<List<Onglet>>(CacheAccueil.onglets ?: d.onglets) }

    // Relecture en arrière-plan, puis mise à jour du cache et de l'état si besoin
    LaunchedEffect(actifs, versionReglages.intValue) {
        // The fresh read runs off the main thread and returns the cards and the tabs together as a
        // pair, so both come from the same pass.
        val (cartes, liste) = withContext(Dispatchers.IO) {
            Cartes.visibles(lireCartes(ctx, Emplacement.ACCUEIL, actifs), actifs) to d.onglets
        }
        // The cache is always refreshed, but each state value is replaced only when the fresh list
        // differs from what is already shown.
        CacheAccueil.garder(actifs, cartes, liste)
        if (cartes != toutes) {
            toutes = cartes
        }
        if (liste != onglets) {
            onglets = liste
        }
    }

    var prechargement by remember { mutableIntStateOf(0) }
    // Counts two frames after first composition; once prechargement reaches 2, the pager starts
    // composing one neighbour page, which keeps that work out of the first frames.
    LaunchedEffect(Unit) {
        repeat(2) {
            withFrameNanos { }
            prechargement++
        }
    }

    val compactes = remember(versionReglages.intValue) { d.cartesCompactes }
    var ongletChoisi by rememberSaveable { mutableStateOf<String?>(null) }
    // Falls back to the first tab when nothing is chosen yet or the chosen tab is gone, so onglets
    // must never be empty: first() throws on an empty list.
    val courant = onglets.firstOrNull { it.id == ongletChoisi } ?: onglets.first()
    val cartesOnglet = remember(toutes, onglets, courant) {
        Cartes.deOnglet(toutes, onglets, courant.id)
    }
    // Runs after every successful composition, so the cache always holds the tab that was last
    // actually displayed.
    SideEffect {
        CacheAccueil.ongletCourant = courant.id
    }

    var reglage by remember { mutableStateOf<Carte?>(null) }
    val carte = reglage
    if (carte != null) {
        FeuilleReglageCarte(moteur, actifs, Emplacement.ACCUEIL, carte, { reglage = null })
    }

    val donnees = rememberDonneesCartes(moteur, actifs, toutes)
    val scope = rememberCoroutineScope()
    val snackbar = remember { SnackbarHostState() }
    val coupees = animationsCoupees()
    var retrait by remember { mutableStateOf<RetraitEnAttente?>(null) }

    // When no tab matches, indexOfFirst gives -1. For example, ongletChoisi is null on first
    // launch, so the pager opens on page 0.
    var index = onglets.indexOfFirst { it.id == ongletChoisi }
    if (index < 0) {
        index = 0
    }
    val pager = rememberPagerState(initialPage = index) { onglets.size }

    // Le balayage du pager choisit l'onglet
    LaunchedEffect(pager) {
        // Swiping changes currentPage, and this writes the matching tab id back into ongletChoisi.
        // A page index past the end of the list is ignored by getOrNull.
        snapshotFlow { pager.currentPage }.collect { page ->
            onglets.getOrNull(page)?.let { ongletChoisi = it.id }
        }
    }

    // Le choix d'un onglet amène le pager sur sa page
    LaunchedEffect(courant.id, onglets.size) {
        val i = onglets.indexOfFirst { it.id == courant.id }
        // Only scrolls when the page really differs, so a swipe that already set ongletChoisi does
        // not trigger a second scroll. When animations are turned off the jump is instant.
        if (i >= 0 && i != pager.currentPage) {
            if (coupees) {
                pager.scrollToPage(i)
            } else {
                pager.animateScrollToPage(i)
            }
        }
    }

    val memoire = remember { mutableMapOf<String, Any>() }
    var edition by rememberSaveable { mutableStateOf(false) }
    var ajout by remember { mutableStateOf(false) }
    val focus = remember { s94() }
    var renomme by remember { mutableStateOf<String?>(null) }

    val actions = ActionsCartes(
        onAccueil,
        { onSelect(0) },
        { onSelect(1) },
        { onSelect(2) },
        { onSelect(3) },
        null,
        { c: Carte -> reglage = c },
        { _: Carte -> onAccueil() }
    )

    // The example text for empty pages follows a fixed order: notifications first, then agenda,
    // then the built-in phrase.
    val exemple = if (ModuleMia.NOTIFICATIONS in actifs) {
        ModuleMia.NOTIFICATIONS.exemple
    } else if (ModuleMia.AGENDA in actifs) {
        ModuleMia.AGENDA.exemple
    } else {
        "\u00ab Que puis-je cuisiner ce soir ? \u00bb"
    }

    Box(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize()) {
            EnTeteAccueil(
                donnees,
                large,
                edition,
                { ajout = true },
                { edition = !edition },
                Modifier.padding(top = 18.dp, bottom = 4.dp)
            )
            BarreOnglets(
                onglets,
                courant.id,
                renomme,
                edition,
                Cartes.maxOnglets(large),
                focus,
                { liste: List<Onglet> -> onglets = liste },
                { id: String -> ongletChoisi = id },
                {
                    // Only acts below the tab limit for the current screen width, and then selects
                    // the last tab in the list.
                    if (onglets.size < Cartes.maxOnglets(large)) {
                        CacheAccueil.garder(actifs, toutes, onglets)
                        ongletChoisi = onglets.last().id
                    }
                },
                { de: Int, vers: Int ->
                    onglets = onglets.toMutableList().apply { add(vers, removeAt(de)) }
                    CacheAccueil.garder(actifs, toutes, onglets)
                },
                { id: String, nom: String ->
                    onglets = onglets.filter { it.id != id }
                    // Clearing the selection of a deleted tab makes courant fall back to the first
                    // remaining tab.
                    if (ongletChoisi == id) {
                        ongletChoisi = null
                    }
                    CacheAccueil.garder(actifs, toutes, onglets)
                    scope.launch { snackbar.showSnackbar(nom) }
                },
                Modifier.padding(top = 4.dp, bottom = 4.dp),
                { _: Carte, _: String, _: String ->
                    CacheAccueil.garder(actifs, toutes, onglets)
                },
                d.colonnesPlie to d.colonnesDeplie
            )
            HorizontalPager(
                state = pager,
                modifier = Modifier.weight(1f).fillMaxWidth(),
                beyondViewportPageCount = if (prechargement >= 2) 1 else 0,
                userScrollEnabled = !edition,
                key = { onglets[it].id }
            ) { page ->
                val cartesPage = Cartes.deOnglet(toutes, onglets, onglets[page].id)
                if (cartesPage.isEmpty()) {
                    Text(exemple)
                }
            }
        }
        SnackbarHost(snackbar, Modifier.align(Alignment.BottomCenter).padding(bottom = 8.dp))
    }

    val attente = retrait
    if (attente != null) {
        // The card titles are joined once and reused for the dialog title and the confirmation
        // snackbar.
        val noms = attente.retirees.joinToString(", ") { donnees.titre(it, ctx) }
        AlertDialog(
            onDismissRequest = { retrait = null },
            confirmButton = {
                TextButton(onClick = {
                    retrait = null
                    toutes = toutes - attente.retirees.toSet()
                    CacheAccueil.garder(actifs, toutes, onglets)
                    scope.launch { snackbar.showSnackbar(noms) }
                }) {
                    Text("Retirer")
                }
            },
            dismissButton = {
                TextButton(onClick = { retrait = null }) {
                    Text("Annuler")
                }
            },
            title = { Text(noms) },
            text = { Text(attente.retirees.size.toString()) }
        )
    }

    if (ajout) {
        FeuilleAjoutCarte(
            Emplacement.ACCUEIL,
            actifs,
            toutes,
            donnees,
            { ajout = false },
            content,
            { nouvelle: Carte ->
                toutes = toutes + nouvelle
                CacheAccueil.garder(actifs, toutes, onglets)
            },
            { c: Carte -> reglage = c }
        )
    }
}
