/*
 * Draws the home screen: a header, a tab bar and a horizontal pager with one page per tab, each
 * page holding the cards assigned to that tab. The card list and tab list first come from
 * CacheAccueil or a synchronous read, then get refreshed on the IO dispatcher. Every edit to cards
 * or tabs is written back through CacheAccueil.garder. The chosen tab and the pager's page are
 * kept in step in both directions. Dialogs and sheets for removing, adding and configuring a card
 * are driven by nullable or boolean state and shown after the main layout.
 */
package fr.torrevo.android.ui

import android.Manifest
import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.health.connect.client.PermissionController
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import fr.torrevo.android.MiaApp
import fr.torrevo.android.modules.Acces
import fr.torrevo.android.modules.CarteListe
import fr.torrevo.android.modules.CatalogueLogique
import fr.torrevo.android.modules.CategorieModule
import fr.torrevo.android.modules.DepotListes
import fr.torrevo.android.modules.ElementListe
import fr.torrevo.android.modules.GenreListe
import fr.torrevo.android.modules.GroupeMaison
import fr.torrevo.android.modules.Maison
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.modules.Personnalisation
import fr.torrevo.android.modules.Sante
import fr.torrevo.android.modules.ServiceNotifications
import fr.torrevo.android.modules.MeteoTel
import fr.torrevo.android.modules.UsageTel
import fr.torrevo.android.modules.droitAccorde
import fr.torrevo.android.moteur.Carte
import fr.torrevo.android.moteur.Cartes
import fr.torrevo.android.moteur.Disposition
import fr.torrevo.android.moteur.Emplacement
import fr.torrevo.android.moteur.GenreCarte
import fr.torrevo.android.moteur.Moteur
import fr.torrevo.android.moteur.Onglet
import fr.torrevo.android.moteur.TailleCarte
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.Alignments
import unnamed.ArrangementLambda
import unnamed.Arrangements
import unnamed.Bounds
import unnamed.Buttons
import unnamed.ColumnPolicies
import unnamed.ComposeDefaults
import unnamed.ComposeFlags
import unnamed.ComposeScope
import unnamed.ComposeScopeImpl
import unnamed.IntStateHolder
import unnamed.ItemHolder
import unnamed.ListScope
import unnamed.MessageHost
import unnamed.ModifierMaterializer
import unnamed.ModifierRoot
import unnamed.NodeFactories
import unnamed.NodeSetters
import unnamed.NodeUpdater
import unnamed.Outlines
import unnamed.PageScope
import unnamed.Position
import unnamed.ScrollPosition
import unnamed.Scrolling
import unnamed.SizeModifiers
import unnamed.SpacedArrangement
import unnamed.Spacing
import unnamed.StateHolder
import unnamed.StateMap
import unnamed.TaskScope
import unnamed.TextRenderer
import unnamed.TextUnits
import unnamed.ThemeData
import unnamed.ThemeLocals
import unnamed.VisuelsSnack
import unnamed.gb4
import unnamed.ik1
import unnamed.ql1

@Composable
fun Accueil(
    moteur: Moteur,
    actifs: Set<ModuleMia>,
    onAccueil: () -> Unit,
    onSelect: (ModuleMia) -> Unit,
    onAjout: () -> Unit,
    onMenu: (ModuleMia) -> Unit,
    demanderActivation: (ModuleMia, () -> Unit) -> Unit,
) {
    val ctx = LocalContext.current
    val d = remember { Disposition(ctx) }
    // Écran large : tablette ou paysage
    val large = LocalConfiguration.current.screenWidthDp >= 600

    // Le cache évite de relire les cartes à chaque retour sur l'accueil
    val cartesEtat = remember(actifs) {
        mutableStateOf<List<Carte>>(
            CacheAccueil.INSTANCE.cartes(actifs)
                ?: Cartes.visibles(lireCartes(ctx, Emplacement.ACCUEIL, actifs), actifs)
        )
    }
    var toutes by cartesEtat
    val ongletsEtat = remember { mutableStateOf<List<Onglet>>(CacheAccueil.INSTANCE.onglets ?: d.onglets) }
    var onglets by ongletsEtat

    // Relecture en arrière-plan, puis mise à jour du cache et de l'état si besoin
    LaunchedEffect(actifs, versionReglages.intValue) {
        // The fresh read runs off the main thread and returns the cards and the tabs together as a
        // pair, so both come from the same pass.
        val (cartes, liste) = withContext(Dispatchers.IO) {
            Cartes.visibles(lireCartes(ctx, Emplacement.ACCUEIL, actifs), actifs) to d.onglets
        }
        // The cache is always refreshed, but each state value is replaced only when the fresh list
        // differs from what is already shown.
        CacheAccueil.INSTANCE.garder(actifs, cartes, liste)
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
    val idEtat = rememberSaveable { mutableStateOf("") }
    var ongletChoisi by idEtat
    // Falls back to the first tab when nothing is chosen yet or the chosen tab is gone, so onglets
    // must never be empty: first() throws on an empty list.
    val courant = onglets.firstOrNull { it.id == ongletChoisi } ?: onglets.first()
    val cartesOnglet = remember(toutes, onglets, courant) {
        Cartes.deOnglet(toutes, onglets, courant.id)
    }
    // Runs after every successful composition, so the cache always holds the tab that was last
    // actually displayed.
    SideEffect {
        OngletAccueil.INSTANCE.courant = courant.id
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
    val retraitEtat = remember { mutableStateOf<RetraitEnAttente?>(null) }
    var retrait by retraitEtat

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
    val focus = remember { FocusRequester() }
    var renomme by remember { mutableStateOf<String?>(null) }

    val actions = ActionsCartes(
        action0 { modeVoixOuvert.value = true },
        action0 { appelerPhoto(onSelect) },
        action0 { appelerEcoute(onSelect) },
        action0 { appelerRss(onSelect) },
        action0 { appelerListes(onSelect) },
        action0 { onMenu(ModuleMia.PHOTO) },
        { c: Carte -> reglage = c },
        { phrase: String -> annoncerPhrase(ctx, onAccueil, phrase) }
    )
    var detail by remember { mutableStateOf<Carte?>(null) }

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
                edition,
                Cartes.maxOnglets(large),
                { id: String -> ongletChoisi = id },
                { creerOnglet(large, ongletsEtat, actifs, d, cartesEtat, idEtat) },
                { id: String, nom: String -> renommerOnglet(ongletsEtat, actifs, d, cartesEtat, id, nom) },
                { de: Int, vers: Int ->
                    ecrireOnglets(actifs, d, ongletsEtat, cartesEtat, onglets.toMutableList().apply { add(vers, removeAt(de)) })
                },
                { id: String, sansAnnulation: Boolean ->
                    supprimerOnglet(courant, ctx, donnees, ongletsEtat, cartesEtat, actifs, d, idEtat, scope, snackbar, id, sansAnnulation)
                },
                { id: String -> compterCartesNonFixes(cartesEtat, ongletsEtat, id) },
                courant.colonnes(large, d.colonnesPlie, d.colonnesDeplie),
                if (large) 1..6 else 1..3,
                { n: Int ->
                    changerColonnes(ongletsEtat, actifs, d, cartesEtat, courant.id,
                        if (large) n else courant.deplie, if (large) courant.plie else n)
                },
                Modifier.padding(top = 4.dp, bottom = 4.dp),
            )
            HorizontalPager(
                state = pager,
                modifier = Modifier.weight(1f).fillMaxWidth(),
                beyondViewportPageCount = if (prechargement >= 2) 1 else 0,
                userScrollEnabled = !edition,
                key = { onglets[it].id }
            ) { page ->
                val ongletPage = onglets[page]
                val cartesPage = Cartes.deOnglet(toutes, onglets, ongletPage.id)
                // La carte « Parler », comme contenuOnglet la place : replié, au-dessus de la grille du
                // premier onglet et hors d'elle ; déplié, en deuxième place du premier onglet s'il n'en a pas.
                val indiceParler = cartesPage.indexOfFirst { it.genre == GenreCarte.PARLER }
                val cartesGrille = if (!large) {
                    cartesPage.filter { it.genre != GenreCarte.PARLER }
                } else if (indiceParler >= 0 || page != 0) {
                    cartesPage
                } else {
                    cartesPage.take(1) + Carte(GenreCarte.PARLER) + cartesPage.drop(1)
                }
                Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                    if (!large && !edition && page == 0) {
                        CarteParler(false, { actions.parler.invoke() }, "Parler \u00e0 Mia")
                    }
                    GrilleCartes(
                        cartesGrille,
                        ongletPage.colonnes(large, d.colonnesPlie, d.colonnesDeplie),
                        edition,
                        donnees,
                        actions,
                        { grille: List<Carte> ->
                            // Replié, la carte « Parler » retirée de la grille reprend sa place (ajoutRetraitOnglet).
                            val apres = if (!large && indiceParler >= 0) {
                                grille.take(indiceParler) + cartesPage[indiceParler] + grille.drop(indiceParler)
                            } else {
                                grille
                            }
                            // Si aucune carte n'est retirée, le changement est écrit tout de suite ;
                            // sinon une confirmation est demandée.
                            val retirees = Cartes.retirees(cartesPage, apres)
                            if (retirees.isEmpty()) {
                                changerDans(cartesEtat, ongletsEtat, actifs, d, ctx, ongletPage.id, apres)
                            } else {
                                retrait = RetraitEnAttente(retirees, ongletPage.id, apres)
                            }
                        },
                        { ajout = true },
                        { c: Carte -> detail = c },
                    )
                    if (cartesPage.isEmpty()) {
                        Text(exemple)
                    }
                }
            }
        }
        SnackbarHost(snackbar, Modifier.align(Alignment.BottomCenter).padding(bottom = 8.dp))
    }

    val attente = retrait
    if (attente != null) {
        val noms = attente.retirees.joinToString(", ") { libelleCarte(donnees, ctx, it) }
        AlertDialog(
            onDismissRequest = { retrait = null },
            confirmButton = {
                boutonConfirmerRetrait(
                    gb4.of(cartesEtat), actifs, d, ctx, attente, donnees, scope, gb4.of(idEtat), noms, courant,
                    gb4.of(ongletsEtat), gb4.of(retraitEtat), MessageHost(snackbar), ql1.of(currentComposer), 0
                )
            },
            dismissButton = { boutonAnnulerRetrait(gb4.of(retraitEtat), ql1.of(currentComposer), 0) },
            title = { titreRetrait(attente, noms, ql1.of(currentComposer), 0) },
            text = { texteRetrait(attente, noms, ql1.of(currentComposer), 0) }
        )
    }

    if (ajout) {
        FeuilleAjoutCarte(
            Emplacement.ACCUEIL,
            actifs,
            toutes,
            donnees,
            { ajout = false },
            demanderActivation,
            { nouvelle: Carte ->
                ecrire(actifs, d, ctx, cartesEtat, ongletsEtat, Cartes.ajouterSiAbsente(toutes, onglets, courant.id, nouvelle).first)
            },
            { c: Carte -> reglage = c },
            onAjout,
        )
    }

    // Le détail d'une carte, ouvert d'un appui sur la carte.
    detail?.let { c -> FeuilleDetailCarte(c, donnees, actions) { detail = null } }
}

/*
 * Manages the home screen's tabs and cards held in Compose state. Each edit first computes a new
 * list through Cartes, then passes it to ecrire or ecrireOnglets. Those two keep the state,
 * CacheAccueil and the Disposition in step. Deleting a tab snapshots the whole home state and
 * shows an indefinite snackbar whose action restores it. The many small extension properties just
 * read or write MutableState.value under a domain name.
 */
/**
 * Offers undo for a change already applied: avant, idAvant and groupesAvant are the values
 * captured before that change, and they are written back only if the snackbar action is pressed.
 */
private fun avecAnnulation(
    scope: CoroutineScope, snack: SnackbarHostState,
    donnees: DonneesCartes, ctx: Context, actifs: Set<ModuleMia>, dispo: Disposition,
    ongletsState: MutableState<List<Onglet>>, cartesState: MutableState<List<Carte>>,
    idState: MutableState<String>, message: String, avant: Cartes.EtatAccueil,
    idAvant: String, groupesAvant: List<GroupeMaison>?,
) {
    scope.launch {
        // delaiAnnulation runs alongside the indefinite snackbar and is cancelled as soon as
        // showSnackbar returns, whatever the result.
        val delai = launch { delaiAnnulation(snack) }
        val action = snack.showSnackbar(VisuelsSnack(message, SnackbarDuration.Indefinite))
        delai.cancel()
        // A dismissal, or any result other than the action, keeps the change and restores nothing.
        if (action != SnackbarResult.ActionPerformed) return@launch
        // A null groupesAvant means no group snapshot was taken, so groups are left as they are.
        groupesAvant?.let { donnees.majGroupes(ctx, it) }
        // Tabs are restored before cards because ecrire caches the cards with whatever lireOnglets
        // reads from ongletsState at that moment.
        ecrireOnglets(actifs, dispo, ongletsState, cartesState, avant.onglets)
        ecrire(actifs, dispo, ctx, cartesState, ongletsState, avant.cartes)
        idState.idCourant = idAvant
    }
}

/** Fusionne les cartes de l'onglet donné dans l'accueil, puis l'enregistre. */
private fun changer(onglet: Onglet, cartesState: MutableState<List<Carte>>,
    ongletsState: MutableState<List<Onglet>>, actifs: Set<ModuleMia>, disposition: Disposition,
    ctx: Context, cartesCourantes: List<Carte>,) = changerDans(cartesState, ongletsState, actifs, disposition, ctx,
    onglet.id, cartesCourantes)

/**
 * Merges cartesCourantes into the full card list for idOnglet through Cartes.fusionner, using the
 * current tabs, then persists the result with ecrire.
 */
private fun changerDans(cartesState: MutableState<List<Carte>>,
    ongletsState: MutableState<List<Onglet>>, actifs: Set<ModuleMia>, disposition: Disposition,
    ctx: Context, idOnglet: String, cartesCourantes: List<Carte>,) = ecrire(actifs, disposition, ctx, cartesState, ongletsState, Cartes.fusionner(cartesState.cartesValeur,
    lireOnglets(ongletsState), idOnglet, cartesCourantes))

/** Enregistre les cartes de l'accueil dans l'état, le cache et la disposition. */
private fun ecrire(actifs: Set<ModuleMia>,
    disposition: Disposition, ctx: Context, cartesState: MutableState<List<Carte>>,
    ongletsState: MutableState<List<Onglet>>, cartes: List<Carte>,) {
        // The state is updated first. The cache then pairs the new cards with the tabs currently
        // in ongletsState.
        cartesState.majCartes(cartes)
        CacheAccueil.INSTANCE.garder(actifs, cartes, lireOnglets(ongletsState))
        // The stored home layout is read through lireCartes before disposition.ecrire overwrites
        // it. Cartes.avecMasquees combines that earlier layout with the new cards.
        disposition.ecrire(Emplacement.ACCUEIL, Cartes.avecMasquees(cartes,
            lireCartes(ctx, Emplacement.ACCUEIL, actifs), actifs))
    }

/**
 * Tab counterpart of ecrire. It caches the new tabs together with the cards currently in
 * cartesState.
 */
private fun ecrireOnglets(
    actifs: Set<ModuleMia>,
    disposition: Disposition,
    ongletsState: MutableState<List<Onglet>>,
    cartesState: MutableState<List<Carte>>,
    onglets: List<Onglet>,
) {
    ecrireListeOnglets(ongletsState, onglets)
    CacheAccueil.INSTANCE.garder(actifs, cartesState.cartesValeur, onglets)
    disposition.onglets = onglets
}

/** Déclenche l'action associée à un module. */
private fun appelAction(mod: ModuleMia, action: () -> Unit,) {
        action()
    }

private var MutableIntState.COLONNES_AVANT: Int
        get() = intValue
        set(v) {
            intValue = v
        }

private fun etatTexteVide(): MutableState<String> = mutableStateOf("")

private var MutableState<String>.idCourant: String
        get() = value
        set(v) {
            value = v
        }

private fun retenirOnglet(onglet: Onglet) {
    OngletAccueil.INSTANCE.courant = onglet.id
}

private var MutableState<Carte?>.courant: Carte?
        get() = value
        set(v) {
            value = v
        }

private fun MutableState<Carte?>.deselectionner() {
        courant = null
    }

private var MutableState<RetraitEnAttente?>.pendingRetrait: RetraitEnAttente?
        get() = value
        set(v) {
            value = v
        }

/**
 * Counts through lireOnglets, not value directly, like every other tab read here.
 */
private val MutableState<List<Onglet>>.taille: Int get() = lireOnglets(this).size

private val MutableState<List<Carte>>.cartesValeur: List<Carte> get() = value

private fun etatFaux(): MutableState<Boolean> = mutableStateOf(false)

private var MutableState<Boolean>.voletOuvert: Boolean
        get() = value
        set(v) {
            value = v
        }

private var MutableState<Boolean>.accordVu: Boolean
        get() = value
        set(v) {
            value = v
        }

private fun MutableState<List<Carte>>.majCartes(liste: List<Carte>) {
        value = liste
    }

private var MutableState<String>.texte: String
        get() = value
        set(v) {
            value = v
        }

private fun appelerPhoto(choisirPhoto: (ModuleMia) -> Unit) {
        choisirPhoto(ModuleMia.PHOTO)
    }

private fun appelerEcoute(choisirEcoute: (ModuleMia) -> Unit) {
        choisirEcoute(ModuleMia.ECOUTE)
    }

private fun appelerRss(choisirRss: (ModuleMia) -> Unit) {
        choisirRss(ModuleMia.RSS1001)
    }

private fun appelerListes(choisirListes: (ModuleMia) -> Unit) {
        choisirListes(ModuleMia.LISTES)
    }

private fun MutableState<Carte?>.choisir(carte: Carte) {
        courant = carte
    }

private fun annoncerPhrase(ctx: Context, rebuild: () -> Unit, phrase: String,) {
    (ctx.applicationContext as MiaApp).phraseEnAttente.value = phrase
    // The phrase is stored on the application object before rebuild runs, so the rebuilt UI finds
    // it in phraseEnAttente.
    rebuild()
}

private fun MutableState<Boolean>.activerAccord() {
        accordVu = true
    }

private fun MutableState<Boolean>.basculerVolet() {
        voletOuvert = !voletOuvert
    }

private fun compterCartesNonFixes(cartesState: MutableState<List<Carte>>,
    ongletsState: MutableState<List<Onglet>>, idOnglet: String,): Int {
        val cartesOnglet = Cartes.deOnglet(cartesState.cartesValeur, lireOnglets(ongletsState), idOnglet)
        // Only cards whose genre is not fixe are counted. For example, a tab holding three cards,
        // one of them fixe, gives 2.
        return cartesOnglet.count { !it.genre.fixe }
    }

private fun MutableState<String>.choisirId(id: String) {
        idCourant = id
    }

private fun creerOnglet(
    estMobile: Boolean,
    ongletsState: MutableState<List<Onglet>>,
    actifs: Set<ModuleMia>,
    disposition: Disposition,
    cartesState: MutableState<List<Carte>>,
    idState: MutableState<String>,
) {
    // The new tab's id comes from Cartes.nouvelOnglet on the list before the addition.
    // Cartes.ajouterOnglet receives the tab cap for the device kind.
    val creation = Cartes.nouvelOnglet(lireOnglets(ongletsState))
    val ongletsMaj = Cartes.ajouterOnglet(lireOnglets(ongletsState), Cartes.maxOnglets(estMobile))
    ecrireOnglets(actifs, disposition, ongletsState, cartesState, ongletsMaj)
    // The created tab becomes current only after the new list has been written.
    idState.idCourant = creation.id
}

private fun renommerOnglet(
    ongletsState: MutableState<List<Onglet>>,
    actifs: Set<ModuleMia>,
    disposition: Disposition,
    cartesState: MutableState<List<Carte>>,
    id: String,
    nom: String,
) = ecrireOnglets(actifs, disposition, ongletsState, cartesState,
    Cartes.renommerOnglet(lireOnglets(ongletsState), id, nom))

private fun supprimerOnglet(
    onglet: Onglet,
    ctx: Context,
    donnees: DonneesCartes,
    ongletsState: MutableState<List<Onglet>>,
    cartesState: MutableState<List<Carte>>,
    actifs: Set<ModuleMia>,
    disposition: Disposition,
    idState: MutableState<String>,
    scope: CoroutineScope,
    snack: SnackbarHostState,
    idSupprime: String,
    sansAnnulation: Boolean,
) {
    // Snapshot of tabs and cards taken before any write, used by the undo.
    val avant = Cartes.EtatAccueil(lireOnglets(ongletsState), cartesState.cartesValeur)
    val idAvant = onglet.id
    // An id that is not in the list gives an empty name in the snackbar message.
    val nomAnnonce = lireOnglets(ongletsState).firstOrNull { it.id == idSupprime }?.nom ?: ""
    // sansAnnulation is passed to Cartes.apresSuppressionOnglet, which decides what happens to the
    // deleted tab's cards.
    val apres = Cartes.apresSuppressionOnglet(avant, idSupprime, sansAnnulation)
    ecrireOnglets(actifs, disposition, ongletsState, cartesState, apres.onglets)
    ecrire(actifs, disposition, ctx, cartesState, ongletsState, apres.cartes)
    // nettoyerGroupes returns the groups as they were before cleaning, and those are what the undo
    // restores.
    val groupesAvant = nettoyerGroupes(ctx, donnees)
    // If the deleted tab was current, selection moves to the first remaining tab. first() needs
    // apres.onglets to be non-empty.
    if (idState.idCourant == idSupprime) idState.idCourant = apres.onglets.first().id
    // The undo restores selection to onglet.id, which is held in idAvant.
    avecAnnulation(scope, snack, donnees, ctx, actifs, disposition, ongletsState, cartesState, idState,
        "Onglet « $nomAnnonce » supprimé", avant, idAvant, groupesAvant)
}

/**
 * cols and colsMobile are stored separately for the tab id by Cartes.colonnesOnglet, then written
 * with ecrireOnglets.
 */
private fun changerColonnes(
    ongletsState: MutableState<List<Onglet>>,
    actifs: Set<ModuleMia>,
    disposition: Disposition,
    cartesState: MutableState<List<Carte>>,
    id: String,
    cols: Int,
    colsMobile: Int,
) = ecrireOnglets(actifs, disposition, ongletsState, cartesState,
    Cartes.colonnesOnglet(lireOnglets(ongletsState), id, cols, colsMobile))

/** Clé de l'onglet à cet index : son identifiant, sinon l'index lui-même. */
private fun ongletIdOuIndex(ongletsState: MutableState<List<Onglet>>, index: Int): Any =
    lireOnglets(ongletsState).getOrNull(index)?.id ?: index

/*
 * Builds the home screen's tab pages and the flow that confirms removing cards, working directly
 * against a composition API reached through ComposeScopeImpl. contenuOnglet lays out one tab as a
 * scrolling column that holds an optional « Parler » card, a grid of the tab's cards and a hint
 * when the tab is empty. The grid's callbacks send reorders through ajoutRetraitOnglet and
 * proposerRetrait, hover through suivreOngletSous, and drops through deposerCarteSurOnglet. A
 * change that would remove cards is not written at once: proposerRetrait parks it as a
 * RetraitEnAttente in etatAttente. The title, text and button functions render that pending
 * change, and confirmerRetrait applies it and offers undo.
 */
// Contenu d'une page d'onglet : la carte « Parler » éventuelle, la grille des cartes de
// l'onglet et, si l'onglet est vide, un message d'aide.
@Suppress("UNCHECKED_CAST")
private fun contenuOnglet(
    defilements: MutableMap<String, ScrollPosition>,
    etatOnglets: StateHolder,
    etatCartes: StateHolder,
    etatEdition: StateHolder,
    deplie: Boolean,
    ecoute: Boolean,
    surParler: () -> Unit,
    texteParler: String,
    disposition: Disposition,
    cartes: DonneesCartes,
    actions: ActionsCartes,
    registre: Set<ModuleMia>,
    context: Context,
    etatEntier: IntStateHolder,
    etatAttente: StateHolder,
    etatAffichageVolet: StateHolder,
    zonesOnglets: StateMap,
    etatOngletSous: StateHolder,
    page: PageScope,
    indice: Int,
    scope: ComposeScope,
    changed: Int,
) {
    // Starts from the caller's mask. When bits 0x30 are clear, the composer compares indice with
    // the value it stored last time and adds 32 if it changed or 16 if not.
    var flags = changed
    if ((flags and 0x30) == 0) {
        flags = flags or (if ((scope as ComposeScopeImpl).changedInt(indice)) 32 else 16)
    }
    // The body is skipped only when the masked bits equal exactly 144. shouldExecute receives both
    // this result and the low bit.
    val aExecuter = (flags and 0x91) != 144
    val compose = scope as ComposeScopeImpl
    if (compose.shouldExecute(flags and 1, aExecuter)) {
        // An index past the end of the tab list yields null, and the function returns without
        // emitting anything. For example, with three tabs, indice 3 returns here.
        val onglet = listeOnglets(etatOnglets).getOrNull(indice) ?: return
        val cartesActuelles = listeCartes(etatCartes)
        val onglets = listeOnglets(etatOnglets)
        val id = onglet.id
        // The tab's card list is recomputed only when the full card list, the tab list or the tab
        // id changes, or on the first pass while the slot still holds the empty sentinel.
        val entreesChangees = compose.changed(cartesActuelles) or compose.changed(onglets) or compose.changed(id)
        var memoCartes = compose.rememberedValue()
        val vide = ComposeDefaults.empty
        if (entreesChangees || memoCartes === vide) {
            // Always rebuilt from freshly read state, not from the locals above, so it matches
            // what the composer just compared.
            memoCartes = Cartes.deOnglet(listeCartes(etatCartes), listeOnglets(etatOnglets), onglet.id)
            compose.updateRememberedValue(memoCartes)
        }
        val cartesOnglet = memoCartes as List<Carte>

        // Une position de défilement par onglet, créée à la première visite.
        val idDefilement = onglet.id
        // The caller owns defilements, keyed by tab id, so a tab keeps its scroll offset across
        // recompositions of its page. This code adds entries but never removes them.
        var defilement = defilements[idDefilement]
        if (defilement == null) {
            defilement = ScrollPosition(0)
            defilements[idDefilement] = defilement
        }

        val modifierColonne = Spacing.paddingWithDefaults(
            Scrolling.scroll(ModifierRoot.base, defilement, true), 0.0f, ECART_CARTES, 0.0f, 16.0f, 5
        )
        val politiqueColonne = ColumnPolicies.columnPolicy(Arrangements.column, Alignments.column, compose, 0)
        val cleColonne = compose.compoundKeyHash.hashCode()
        val localesColonne = compose.currentLocalMap()
        val modifierColonneFinal = ModifierMaterializer.materialize(compose, modifierColonne)
        // A layout node is created only while the composer is inserting; otherwise the existing
        // node is reused and the setters below update it in place. This node is closed by the
        // second end(true) at the bottom.
        compose.startReusableNode()
        val insertion = compose.inserting
        val fabrique = NodeFactories.layoutNode
        if (insertion) {
            compose.createNode(fabrique)
        } else {
            compose.useNode()
        }
        val setterPolitique = NodeSetters.measurePolicy
        NodeUpdater.set(compose, setterPolitique, politiqueColonne)
        val setterLocales = NodeSetters.localMap
        NodeUpdater.set(compose, setterLocales, localesColonne)
        val cleBoitee: Int = cleColonne
        val setterCle = NodeSetters.keyHash
        NodeUpdater.set(compose, setterCle, cleBoitee)
        NodeUpdater.refresh(compose)
        val setterModifier = NodeSetters.modifier
        NodeUpdater.set(compose, setterModifier, modifierColonneFinal)

        // In edit mode the grid is inset by 8 and 10; otherwise it has no inset.
        val margeHorizontale = if (estEnAttente(etatEdition)) 8.0f else 0.0f
        val margeVerticale = if (estEnAttente(etatEdition)) 10.0f else 0.0f
        val modifierGrille = Spacing.padding(SizeModifiers.fill, margeHorizontale, margeVerticale)
        val ecartCartes = ECART_CARTES
        // Cards in the grid are spaced by ECART_CARTES, the same value used for the outer column's
        // padding.
        val politiqueGrille = ColumnPolicies.columnPolicy(
            SpacedArrangement(ecartCartes, true, ArrangementLambda(19.toByte())), Alignments.column, compose, 0
        )
        val cleGrille = compose.compoundKeyHash.hashCode()
        val localesGrille = compose.currentLocalMap()
        val modifierGrilleFinal = ModifierMaterializer.materialize(compose, modifierGrille)
        // The grid is a second node nested in the column and is closed by the first end(true).
        compose.startReusableNode()
        if (compose.inserting) {
            compose.createNode(fabrique)
        } else {
            compose.useNode()
        }
        NodeUpdater.set(compose, setterPolitique, politiqueGrille)
        NodeUpdater.set(compose, setterLocales, localesGrille)
        Outlines.setKeyHash(cleGrille, compose, setterCle, compose)
        NodeUpdater.set(compose, setterModifier, modifierGrilleFinal)

        // first() cannot throw here, because getOrNull above already found a tab in this list.
        val premierOnglet = onglet.id == listeOnglets(etatOnglets).first().id
        // Both branches open a replace group, and the end(false) below closes it, so the slot
        // layout stays aligned whichever branch ran.
        if (!deplie && !estEnAttente(etatEdition) && premierOnglet) {
            compose.startReplaceGroup(56877927)
            CarteParler(ecoute, surParler, texteParler, compose, 0, 0)
        } else {
            compose.startReplaceGroup(1763253218)
        }
        compose.end(false)

        // Holds -1 when the tab has no « Parler » card. The reorder callback below needs this
        // index.
        val indiceParler = cartesOnglet.indexOfFirst { it.genre == GenreCarte.PARLER }
        // Replié : la carte « Parler » est affichée à part, hors de la grille.
        // Déplié : elle est insérée en deuxième place du premier onglet si elle n'y est pas.
        val cartesGrille: List<Carte> = if (!deplie) {
            // For example, [A, Parler, B] collapsed shows the grid [A, B], and the Parler card is
            // drawn above the grid instead.
            cartesOnglet.filter { it.genre != GenreCarte.PARLER }
        } else if (indiceParler >= 0 || !premierOnglet) {
            cartesOnglet
        } else {
            // For example, [A, B, C] on the first tab gives [A, Parler, B, C]. An empty list gives
            // [Parler], because take(1) and drop(1) both return empty.
            cartesOnglet.take(1) + Carte(GenreCarte.PARLER) + cartesOnglet.drop(1)
        }
        // The tab picks its own column count from the collapsed or expanded value in the
        // disposition.
        val colonnes = onglet.colonnes(deplie, disposition.colonnesPlie, disposition.colonnesDeplie)
        val edition = estEnAttente(etatEdition)
        // When the integer state is 0 the grid is held at 3 columns; any other value passes null.
        val colonnesFixes: Int? = if (valeurEtatEntier(etatEntier) == 0) 3 else null

        // The reorder callback captures onglet, cartesOnglet, deplie and indiceParler, so a change
        // to any of them rebuilds it. Otherwise an old closure would compare new orders against an
        // outdated list.
        val retraitChange = compose.changed(etatCartes) or compose.changedInstance(registre) or
            compose.changedInstance(disposition) or compose.changedInstance(context) or
            compose.changedInstance(onglet) or compose.changedInstance(cartesOnglet) or
            compose.changedBoolean(deplie) or compose.changedInt(indiceParler)
        var memoRetrait = compose.rememberedValue()
        if (retraitChange || memoRetrait === vide) {
            // Receives the order the grid ends up with after the user's change.
            val surChangement: (List<Carte>) -> Unit = { apres ->
                ajoutRetraitOnglet(
                    onglet, cartesOnglet, deplie, indiceParler, etatCartes, etatOnglets, registre,
                    disposition, context, etatAttente, apres
                )
            }
            compose.updateRememberedValue(surChangement)
            memoRetrait = surChangement
        }
        val surChangement = memoRetrait as (List<Carte>) -> Unit

        // Built once with no keys. It captures only the holder and reads its value when invoked.
        var memoVolet = compose.rememberedValue()
        if (memoVolet === vide) {
            memoVolet = { confirmerRetraitCarte(etatAffichageVolet) }
            compose.updateRememberedValue(memoVolet)
        }
        val ouvrirVolet = memoVolet as () -> Unit

        // Also built once. A null position reaches suivreOngletSous, which clears the hovered tab.
        var memoSurvol = compose.rememberedValue()
        if (memoSurvol === vide) {
            memoSurvol = { position: Position? ->
                suivreOngletSous(etatOnglets, zonesOnglets, etatOngletSous, position)
            }
            compose.updateRememberedValue(memoSurvol)
        }
        val surSurvol = memoSurvol as (Position?) -> Unit

        // The drop callback is rebuilt when the tab or any input of the write changes. It reads
        // the card and tab lists when the drop happens.
        val depotChange = compose.changedInstance(onglet) or compose.changed(etatCartes) or
            compose.changedInstance(registre) or compose.changedInstance(disposition) or
            compose.changedInstance(context)
        var memoDepot = compose.rememberedValue()
        if (depotChange || memoDepot === vide) {
            val surDepot = { carte: Carte, position: Position ->
                deposerCarteSurOnglet(
                    onglet, etatOnglets, zonesOnglets, etatCartes, registre, disposition, context, carte, position
                )
            }
            compose.updateRememberedValue(surDepot)
            memoDepot = surDepot
        }
        // The grid gets the filtered or expanded list, the reorder callback, the sheet opener, the
        // hover tracker and the drop handler.
        GrilleCartes(
            cartesGrille, colonnes, edition, cartes, actions, surChangement, ouvrirVolet, null, surSurvol,
            memoDepot as (Carte, Position) -> Boolean, deplie, colonnesFixes, compose,
            0, 0, 128
        )
        // The hint depends on cartesOnglet, not on the grid list. On an empty first tab in
        // expanded mode, the grid shows the inserted Parler card and the hint appears as well.
        if (cartesOnglet.isEmpty() && !estEnAttente(etatEdition)) {
            compose.startReplaceGroup(1764588977)
            val taille = TextUnits.sp(14)
            // The hint is 14 sp, in the theme's muted text colour.
            TextRenderer.text(
                "Aucune carte. Touche \u00ab + \u00bb pour en ajouter.", null,
                (compose.consume(ThemeLocals.theme) as ThemeData).colors.mutedText, null, taille,
                null, 0L, null, null, 0L, 0, false, 0, 0, null, null, compose, 24582, 0, 262122
            )
            compose.end(false)
        } else {
            compose.startReplaceGroup(1764728322)
            compose.end(false)
        }
        // Closes the grid node first, then the column node, matching the two startReusableNode
        // calls.
        compose.end(true)
        compose.end(true)
        return
    }
    // Keeps whatever was emitted last time when nothing relevant changed.
    compose.skipToGroupEnd()
}

// Replié, la carte « Parler » n'est pas dans la grille : elle est remise à sa place d'origine
// avant de comparer les deux listes.
private fun ajoutRetraitOnglet(
    onglet: Onglet,
    avant: List<Carte>,
    isFinal: Boolean,
    indexInArray: Int,
    etatCartes: StateHolder,
    etatOnglets: StateHolder,
    registre: Set<ModuleMia>,
    disposition: Disposition,
    context: Context,
    etatAttente: StateHolder,
    apres: List<Carte>,
) {
    // For example, avant [A, P, B] with indexInArray 1 shows [A, B] when collapsed. If the user
    // reorders to [B, A], the list becomes [B, P, A] before comparison, so P is not counted as
    // removed. When isFinal is true the grid already contained P, and apres is passed unchanged.
    proposerRetrait(
        etatCartes, etatOnglets, registre, disposition, context, etatAttente, onglet.id, avant,
        if (!isFinal && indexInArray >= 0) {
            apres.take(indexInArray) + avant[indexInArray] + apres.drop(indexInArray)
        } else {
            apres
        }
    )
}

/**
 * Only sets the display flag to true; masquerVolet sets it back to false.
 */
private fun confirmerRetraitCarte(etatAffichageVolet: StateHolder) {
    setAffichageVolet(etatAffichageVolet, true)
}

private fun suivreOngletSous(
    etatOnglets: StateHolder,
    zonesOnglets: StateMap,
    etatOngletSous: StateHolder,
    position: Position?,
) {
    // A null position clears the hovered tab. Otherwise the packed coordinates are matched against
    // the recorded tab bounds.
    setOngletSous(etatOngletSous, if (position != null) ongletSous(etatOnglets, zonesOnglets, position.packed) else null)
}

// Une carte lâchée sur un autre onglet y est déplacée, sauf si son genre est fixe.
private fun deposerCarteSurOnglet(
    onglet: Onglet,
    etatOnglets: StateHolder,
    zonesOnglets: StateMap,
    etatCartes: StateHolder,
    registre: Set<ModuleMia>,
    disposition: Disposition,
    context: Context,
    carte: Carte,
    position: Position,
): Boolean {
    // The target is looked up against the tab list and bounds as they are at drop time.
    val cible = ongletSous(etatOnglets, zonesOnglets, position.packed)
    if (cible != null && cible != onglet.id && !carte.genre.fixe) {
        // Cartes.versOnglet moves the card by its key into the target tab, working from the
        // current lists, and Accueil_ecrire writes the result.
        ecrire(
            registre, disposition, context, etatCartes.en(), etatOnglets.en(),
            Cartes.versOnglet(listeCartes(etatCartes), carte.cle, listeOnglets(etatOnglets), cible)
        )
    }
    // Returns true whenever the point lies over any tab, even when nothing moves: the target is
    // the card's own tab, or the card's genre is fixed.
    return cible != null
}

/**
 * Wraps the card's name in guillemets; a card named X yields « X ».
 */
private fun libelleCarte(cartes: DonneesCartes, context: Context, carte: Carte): CharSequence =
    "\u00ab " + nomCarte(carte, cartes, context) + " \u00bb"

/**
 * Drops the pending removal without writing any card list.
 */
private fun annulerRetrait(etatAttente: StateHolder) {
    setAttente(etatAttente, null)
}

@Suppress("UNCHECKED_CAST")
private fun boutonConfirmerRetrait(
    etatCartes: StateHolder,
    registre: Set<ModuleMia>,
    disposition: Disposition,
    context: Context,
    attente: RetraitEnAttente,
    cartes: DonneesCartes,
    portee: TaskScope,
    etatAnnulation: StateHolder,
    noms: String,
    onglet: Onglet,
    etatOnglets: StateHolder,
    etatAttente: StateHolder,
    hote: MessageHost,
    scope: ComposeScope,
    changed: Int,
) {
    // The body runs unless the low two bits of changed equal 2.
    val aExecuter = (changed and 3) != 2
    val compose = scope as ComposeScopeImpl
    if (compose.shouldExecute(changed and 1, aExecuter)) {
        // etatOnglets, etatAttente and hote are captured but are not keys. The instances first
        // captured stay in use until one of the listed inputs changes.
        val entreesChangees = compose.changed(etatCartes) or compose.changedInstance(registre) or
            compose.changedInstance(disposition) or compose.changedInstance(context) or
            compose.changedInstance(attente) or compose.changedInstance(cartes) or
            compose.changedInstance(portee) or compose.changed(etatAnnulation) or compose.changed(noms) or
            compose.changedInstance(onglet)
        var memo = compose.rememberedValue()
        if (entreesChangees || memo === ComposeDefaults.empty) {
            memo = {
                confirmerRetrait(
                    attente, context, cartes, noms, onglet, etatOnglets, etatCartes, etatAttente, registre,
                    disposition, portee, hote, etatAnnulation
                )
            }
            compose.updateRememberedValue(memo)
        }
        // A text button whose label comes from a shared singleton lambda.
        Buttons.textButton(
            memo as () -> Unit, null, false, null, null, null,
            libelleBouton("Retirer"), compose, 805306368, 510
        )
    } else {
        compose.skipToGroupEnd()
    }
}

// Applique le retrait, nettoie les groupes puis propose de l'annuler.
private fun confirmerRetrait(
    attente: RetraitEnAttente,
    context: Context,
    cartes: DonneesCartes,
    noms: String,
    onglet: Onglet,
    etatOnglets: StateHolder,
    etatCartes: StateHolder,
    etatAttente: StateHolder,
    registre: Set<ModuleMia>,
    disposition: Disposition,
    portee: TaskScope,
    hote: MessageHost,
    etatAnnulation: StateHolder,
) {
    // The snapshot is taken before anything is written, so undo restores the tabs and cards
    // exactly as they were before this removal.
    val accueil = Cartes.EtatAccueil(listeOnglets(etatOnglets), listeCartes(etatCartes))
    // The pending state is cleared before the write, so the confirmation no longer shows once the
    // change lands.
    setAttente(etatAttente, null)
    // Writes the list stored with the pending removal into the tab recorded with it, not
    // necessarily the tab shown now.
    changerDans(etatCartes.en(), etatOnglets.en(), registre, disposition, context, attente.onglet, attente.liste)
    // The result of cleaning the groups is passed to the undo step along with the snapshot.
    val groupes = nettoyerGroupes(context, cartes)
    avecAnnulation(
        portee, hote.reel, cartes, context, registre, disposition, etatOnglets.en(), etatCartes.en(), etatAnnulation.en(),
        if (attente.retirees.size > 1) {
            attente.retirees.size.toString() + " cartes retir\u00e9es"
        } else {
            "Carte " + noms + " retir\u00e9e"
        },
        accueil, onglet.id, groupes
    )
}

/**
 * Dismiss button: its callback is built once and only clears the pending removal.
 */
@Suppress("UNCHECKED_CAST")
private fun boutonAnnulerRetrait(etatAttente: StateHolder, scope: ComposeScope, changed: Int) {
    val aExecuter = (changed and 3) != 2
    val compose = scope as ComposeScopeImpl
    if (compose.shouldExecute(changed and 1, aExecuter)) {
        var memo = compose.rememberedValue()
        if (memo === ComposeDefaults.empty) {
            memo = { fermerRetrait(etatAttente) }
            compose.updateRememberedValue(memo)
        }
        Buttons.textButton(
            memo as () -> Unit, null, false, null, null, null,
            libelleBouton("Annuler"), compose, 805306374, 510
        )
    } else {
        compose.skipToGroupEnd()
    }
}

/**
 * Same effect as annulerRetrait: the pending change is dropped and nothing is written.
 */
private fun fermerRetrait(etatAttente: StateHolder) {
    setAttente(etatAttente, null)
}

/**
 * Title pluralised by the number of cards removed: "Retirer 2 cartes de l'Accueil ?" or "Retirer
 * la carte « X » de l'Accueil ?".
 */
private fun titreRetrait(attente: RetraitEnAttente, noms: String, scope: ComposeScope, changed: Int) {
    val aExecuter = (changed and 3) != 2
    val compose = scope as ComposeScopeImpl
    if (compose.shouldExecute(changed and 1, aExecuter)) {
        TextRenderer.text(
            if (attente.retirees.size > 1) {
                "Retirer " + attente.retirees.size + " cartes de l'Accueil ?"
            } else {
                "Retirer la carte " + noms + " de l'Accueil ?"
            },
            null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, compose, 0, 0, 262142
        )
    } else {
        compose.skipToGroupEnd()
    }
}

private fun texteRetrait(attente: RetraitEnAttente, noms: String, scope: ComposeScope, changed: Int) {
    val aExecuter = (changed and 3) != 2
    val compose = scope as ComposeScopeImpl
    if (compose.shouldExecute(changed and 1, aExecuter)) {
        // With several cards, the names are listed first and the pronoun becomes "les". With one
        // card there is no list, since the title already names it.
        TextRenderer.text(
            (if (attente.retirees.size > 1) noms + ". " else "") +
                "Les donn\u00e9es sont gard\u00e9es ; tu pourras " +
                (if (attente.retirees.size > 1) "les remettre" else "la remettre") +
                " avec \u00ab Ajouter une carte \u00bb.",
            null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, compose, 0, 0, 262142
        )
    } else {
        compose.skipToGroupEnd()
    }
}

/**
 * Hides the sheet that confirmerRetraitCarte opened.
 */
private fun masquerVolet(etatAffichageVolet: StateHolder) {
    setAffichageVolet(etatAffichageVolet, false)
}

private fun cartesSelectionOngletEntree(
    cartes: List<Carte>,
    onglet: Onglet,
    etatCartes: StateHolder,
    etatOnglets: StateHolder,
    registre: Set<ModuleMia>,
    disposition: Disposition,
    context: Context,
    carte: Carte,
) {
    // Cartes.ajouter adds the chosen card to the list given, and Accueil_changer writes the result
    // for this tab.
    changer(onglet, etatCartes.en(), etatOnglets.en(), registre, disposition, context, Cartes.ajouter(cartes, carte))
}

/**
 * Delegates to memoriserCarte with the same holder and card.
 */
private fun memoriserCarteChoisie(etat: StateHolder, carte: Carte) {
    memoriserCarte(etat, carte)
}

private fun recomposerAccueil(
    moteur: Moteur,
    registre: Set<ModuleMia>,
    ik: () -> Unit,
    function: (ModuleMia) -> Unit,
    ik2: () -> Unit,
    function1: (ModuleMia) -> Unit,
    wk: (ModuleMia, () -> Unit) -> Unit,
    changed: Int,
    defaults: Int,
    scope: ComposeScope,
    force: Int,
) {
    // Re-enters Accueil with the same arguments. The caller's mask goes through
    // ComposeFlags.update with the low bit set, so the composer runs the body again.
    composerAvec(scope, ComposeFlags.update(changed or 1)) { Accueil(moteur, registre, ik, function, ik2, function1, wk) }
}

@Suppress("UNCHECKED_CAST")
internal fun listeOnglets(etat: StateHolder): List<Onglet> = etat.value as List<Onglet>

/**
 * Replaces the whole list, so readers of the holder see a new value rather than a change in place.
 */
private fun setListeOnglets(etat: StateHolder, onglets: List<Onglet>) {
    etat.value = onglets
}

// L'onglet dont la zone contient la position, ou null.
private fun ongletSous(etatOnglets: StateHolder, zonesOnglets: StateMap, position: Long): String? {
    // Tabs are checked in list order and tabs with no recorded bounds are skipped, so where bounds
    // overlap the earlier tab wins.
    val onglet = listeOnglets(etatOnglets).firstOrNull { candidat ->
        val zone = zonesOnglets.get(candidat.id) as Bounds?
        zone != null && zone.contains(position)
    }
    return onglet?.id
}

// Si aucune carte n'est retirée, le changement est écrit tout de suite ; sinon une
// confirmation est demandée.
private fun proposerRetrait(
    etatCartes: StateHolder,
    etatOnglets: StateHolder,
    registre: Set<ModuleMia>,
    disposition: Disposition,
    context: Context,
    etatAttente: StateHolder,
    disparue: String,
    avant: List<Carte>,
    apres: List<Carte>,
) {
    // A pure reorder or an addition yields no removed cards and is written immediately.
    val retirees = Cartes.retirees(avant, apres)
    if (retirees.isEmpty()) {
        changerDans(etatCartes.en(), etatOnglets.en(), registre, disposition, context, disparue, apres)
        return
    }
    // Otherwise the removed cards, the tab id and the new list are stored, so confirmerRetrait can
    // apply the change later.
    setAttente(etatAttente, RetraitEnAttente(retirees, disparue, apres))
}

/**
 * Public entry points that forward to internal helpers.
 */
fun catalogueState(): StateHolder = catalogueEtat()

fun parcourirCatalogue(element: ItemHolder, portee: ListScope, scope: ComposeScope, changed: Int): Unit =
    parcourirCatalogueContenu(element, portee, scope, changed)

fun selectionnerCarte(etat: StateHolder, carte: Carte): Unit = selectionnerCarteEtat(etat, carte)

/**
 * Note the swapped argument order: the index comes first here, but second in cleOngletValeur.
 */
fun cleOnglet(i: Int, etatOnglets: StateHolder): Any? = cleOngletValeur(etatOnglets, i)

/*
 * Renders the module catalogue as one scrolling list, with a header, the active modules and the
 * inactive ones, plus bottom sheets for activating or customising a module. Text typed in the
 * header is debounced into `rechercheVue`, and together with the selected category it filters both
 * lists through `CatalogueLogique.filtrer`. Inactive modules are grouped by family unless a filter
 * is applied. The measured list width sets one or two tile columns, and rows are built by slicing
 * the lists into windows. Two nullable state values select which sheet is open, and tile callbacks
 * set them.
 */
@Composable
fun Catalogue(
    actifs: Set<ModuleMia>,
    onChangerEtat: (ModuleMia, Boolean) -> Unit,
    onOuvrir: ((ModuleMia) -> Unit)? = null,
    onFermer: () -> Unit
) {
    // A non-null value opens `FeuilleActiver` below the list. Tiles in both sections set it (the
    // active ones through LigneActionsModule's « Activer »), and closing or confirming the sheet
    // resets it to null.
    val modulePlieEtat = remember { mutableStateOf<ModuleMia?>(null) }
    var modulePlie by modulePlieEtat
    var modulePersonnalise by remember { mutableStateOf<ModuleMia?>(null) }

    // While a module is chosen here the customise sheet is shown, and its dismiss callback clears
    // the choice.
    modulePersonnalise?.let { module ->
        FeuillePersonnaliser(module, { modulePersonnalise = null })
    }
    val couleurs = LocalThemeMia.current.couleurs

    val rechercheEtat = rememberSaveable { mutableStateOf("") }
    var recherche by rechercheEtat
    val categorieEtat = rememberSaveable { mutableStateOf<CategorieModule?>(null) }
    var categorieSelectionnee by categorieEtat
    // The initial value is computed only once, from the active count at first composition, with
    // four or fewer active modules meaning true. After that it is saved across recreation and only
    // changes when the title row toggles it.
    val ecranCompactEtat = rememberSaveable { mutableStateOf(actifs.size <= 4) }
    var ecranCompact by ecranCompactEtat

    // The search applied to the lists lags the typed text by a short debounce
    var rechercheVue by remember { mutableStateOf(recherche) }

    // Each keystroke restarts this effect and cancels the pending delay, so the filter applies
    // only after 150 ms without typing. Clearing the field bypasses the wait.
    LaunchedEffect(recherche) {
        if (recherche.length == 0) {
            rechercheVue = ""
        } else {
            delay(150L)
            rechercheVue = recherche
        }
    }
    val filtreActif = !(rechercheVue.isBlank() && categorieSelectionnee == null)
    val actifsFiltres = remember(actifs, rechercheVue, categorieSelectionnee) {
        // The active modules keep the declaration order of `ModuleMia.entries`, not the iteration
        // order of the set. Inactive candidates come only from `presents()`.
        CatalogueLogique.INSTANCE.filtrer(ModuleMia.entries.filter { actifs.contains(it) }, rechercheVue, categorieSelectionnee)
    }
    val inactifsFiltres = remember(actifs, rechercheVue, categorieSelectionnee) {
        CatalogueLogique.INSTANCE.filtrer(ModuleMia.presents().filter { !actifs.contains(it) }, rechercheVue, categorieSelectionnee)
    }
    // While filtering, the inactive modules form one group without a category
    val groupes: List<Pair<CategorieModule?, List<ModuleMia>>> = remember(inactifsFiltres, filtreActif) {
        if (filtreActif) listOf(Pair(null, inactifsFiltres)) else CatalogueLogique.INSTANCE.parFamille(inactifsFiltres)
    }
    val densite = LocalDensity.current
    // This holds the width in pixels reported by `onSizeChanged`. It is 0 until the first measure,
    // which keeps `tuilesCompactes` false.
    var largeur by remember { mutableIntStateOf(0) }
    val largeurDp = with(densite) { largeur.toDp() }
    val colonnes = if (largeurDp >= 480.dp) 2 else 1
    // For example, a width of 600 dp gives 2 columns, and (600 − 8) / 2 = 296 dp, which is under
    // 340, so the tiles are compact. A width of 400 dp gives 1 column, and 400 is not under 340,
    // so the tiles are normal.
    val tuilesCompactes = largeur > 0 && (if (colonnes == 2) (largeurDp - 8.dp) / 2 else largeurDp) < 340.dp
    // While filtering, the active section is forced visible so that matching active modules are
    // never hidden.
    val afficherActifs = ecranCompact || filtreActif
    val etats = etatsDesModules(actifs)

    LazyColumn(
        modifier = Modifier.fillMaxSize().onSizeChanged { largeur = it.width },
        contentPadding = PaddingValues(bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        item(key = "entete") {
            EnTeteCatalogue(couleurs, rechercheEtat, onFermer, categorieEtat)
        }
        item(key = "actifs-titre") {
            EnTeteActifs(ecranCompactEtat, filtreActif, actifsFiltres, actifs, afficherActifs, couleurs)
        }
        if (afficherActifs) {
            // This separates having no active modules at all from having active modules that the
            // filter excludes.
            if (actifs.isEmpty()) {
                item(key = "actifs-vide") {
                    ActifsVide()
                }
            } else if (actifsFiltres.isEmpty()) {
                item(key = "actifs-aucun") {
                    AucunActif(couleurs)
                }
            } else {
                // With five modules in two columns, the rows are [a,b], [c,d] and [e]. Each module
                // appears once, so keying a row by its first name stays unique.
                items(
                    actifsFiltres.windowed(colonnes, colonnes, partialWindows = true),
                    key = { rangee -> "actif-" + rangee.first().name }
                ) { rangee ->
                    RangeeActive(
                        rangee,
                        colonnes,
                        onOuvrir,
                        etats,
                        tuilesCompactes,
                        couleurs,
                        { modulePersonnalise = it },
                        onChangerEtat,
                        modulePlieEtat
                    )
                }
            }
        }
        if (inactifsFiltres.isEmpty()) {
            // The "nothing found" row appears only when a filter is applied and both sections came
            // up empty.
            if (filtreActif && actifsFiltres.isEmpty()) {
                item(key = "rien") {
                    AucunResultat(couleurs, rechercheEtat)
                }
            }
        } else {
            for ((categorie, modules) in groupes) {
                // The single group used while filtering has a null category, so its key becomes
                // "t-filtre".
                item(key = "t-" + (categorie?.name ?: "filtre")) {
                    EnTeteSection(categorie, inactifsFiltres)
                }
                items(
                    modules.windowed(colonnes, colonnes, partialWindows = true),
                    key = { rangee -> "inactif-" + rangee.first().name }
                ) { rangee ->
                    RangeeInactive(
                        rangee,
                        colonnes,
                        tuilesCompactes,
                        couleurs,
                        { modulePlie = it }
                    )
                }
            }
        }
    }
    modulePlie?.let { module ->
        FeuilleActiver(module, { modulePlie = null }, {
            // Confirming activates the module through the caller and then closes the sheet.
            onChangerEtat(module, true)
            modulePlie = null
        })
    }
}

/*
 * Shows a modal bottom sheet for activating a module. It holds the states (addresses, Home
 * Assistant login and second-factor code, message, progress) and the launchers (notification
 * permission, health permissions, Google sign-in) that ContenuFeuilleActiver uses to add the module
 * according to its access, then hands control to the caller's ajoute callback. A pending add that
 * waits for notifications is checked again by the effect keyed on retour. A GitHub or Facebook
 * module that still lacks its granted right cannot be added.
 */
/**
 * Feuille d'activation d'un module.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FeuilleActiver(
    mia: ModuleMia,
    onRetour: () -> Unit,
    ajoute: () -> Unit,
) {
    val ctx = LocalContext.current
    val couleurs = MaterialTheme.colorScheme
    val scope = rememberCoroutineScope()
    // The value from auRetour serves only as the key of the effect below, so each change of it
    // reruns the pending-add check.
    val retour = auRetour()
    // L'ajout attend-il la permission de notification ?
    val attendNotifsEtat = remember { mutableStateOf(false) }
    var attendNotifs by attendNotifsEtat

    // Au retour, l'ajout en attente reprend si les notifications sont autorisées.
    LaunchedEffect(retour) {
        if (attendNotifs && ServiceNotifications.autorise(ctx)) {
            ajoute()
        }
    }

    // The result callback does not look at whether the permission was granted; it calls ajoute
    // either way.
    val demandeNotifs = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { ajoute() }
    val demandeSante = rememberDemandeSante { ajoute() }
    val maison = remember { Maison(ctx) }
    val connexion = rememberConnexionGoogle { scope.launch { ajoute() } }

    // Les accès GitHub et Facebook exigent un droit accordé avant l'ajout.
    val connexionRequise = (mia.acces == Acces.GITHUB || mia.acces == Acces.FACEBOOK) && !droitAccorde(ctx, mia)

    // Both address fields start from the values held by Maison and use rememberSaveable, so edits
    // survive configuration changes such as rotation.
    val adresseEtat = rememberSaveable { mutableStateOf(maison.adresse) }
    val exterieurEtat = rememberSaveable { mutableStateOf(maison.adresseExterieure) }
    val codeEtat = rememberSaveable { mutableStateOf("") }
    // The identifier, the password and the message and progress states use plain remember, so they
    // go back to their initial values when the activity is recreated.
    val identifiantEtat = remember { mutableStateOf("") }
    val motDePasseEtat = remember { mutableStateOf("") }
    val messageEtat = remember { mutableStateOf<String?>(null) }
    // Le parcours du second facteur en cours, s'il y en a un.
    val fluxEtat = remember { mutableStateOf<String?>(null) }
    val enCoursEtat = remember { mutableStateOf(false) }

    // Dragging the sheet away or tapping the scrim calls onRetour; the custom drag handle is a 32
    // by 4 dp bar with rounded ends.
    val etatFeuille = rememberModalBottomSheetState()
    ModalBottomSheet(
        onDismissRequest = onRetour,
        sheetState = etatFeuille,
        shape = RoundedCornerShape(topStart = 34.dp, topEnd = 34.dp),
        containerColor = MaterialTheme.colorScheme.surfaceContainerLow,
        scrimColor = Color(Nuit.INSTANCE.`getVoile_0d7_KjU`().toULong()),
        dragHandle = {
            Box(
                Modifier
                    .padding(top = 12.dp, bottom = 4.dp)
                    .width(32.dp)
                    .height(4.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(couleurs.outlineVariant)
            )
        },
    ) {
        // Le contenu selon l'accès du module : Home Assistant (avec code du second facteur), santé,
        // Google, une permission, ou l'ajout direct.
        CorpsFeuille {
            ContenuFeuilleActiver(
                mia, connexionRequise, couleurs, ctx, connexion, adresseEtat, exterieurEtat, identifiantEtat,
                messageEtat, fluxEtat, motDePasseEtat, codeEtat, onRetour, ajoute, demandeSante, scope,
                demandeNotifs, maison, attendNotifsEtat, enCoursEtat,
            )
        }
    }
}

/*
 * Builds the body of the sheet that turns on a module: a header with the module's icon, example
 * and reasons, then sign-in fields for a home server, account or health notices, the requested
 * permission, and the Cancel and main buttons. All input lives in MutableState objects owned by
 * the caller, so edits survive recomposition and are read again by the button's enabled check. The
 * main button dispatches on the ordinal of mia.acces. Depending on the branch it calls activer
 * directly, asks for a permission first, opens notification settings, starts a Google sign-in, or
 * launches connecterMaison in the given scope with the same state objects.
 */
/** Le contenu de la feuille qui active un module : en-tête, champs de connexion et boutons. */
@Composable
private fun ColumnScope.ContenuFeuilleActiver(
    mia: ModuleMia,
    compteAbsent: Boolean,
    couleurs: ColorScheme,
    context: Context,
    google: ConnexionGoogle,
    adresse: MutableState<String>,
    exterieur: MutableState<String>,
    homeAssistant: MutableState<String>,
    message: MutableState<String?>,
    codeDouble: MutableState<String?>,
    identifiant: MutableState<String>,
    code: MutableState<String>,
    annuler: () -> Unit,
    activer: () -> Unit,
    demanderSante: () -> Unit,
    scope: CoroutineScope,
    demandeDroit: ActivityResultLauncher<String>,
    maison: Maison,
    attente: MutableState<Boolean>,
    enCours: MutableState<Boolean>,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Pastille(mia.icone, couleurs.secondaryContainer, couleurs.secondary, 52.dp, 16.dp, 26.dp)
        Column {
            Text("Ajouter ${mia.avecArticle}", style = MaterialTheme.typography.titleLarge)
            Text(
                mia.exemple,
                Modifier.padding(top = 2.dp),
                color = couleurs.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp),
            )
        }
    }
    ListeCoches(mia.pourquoi)
    // The address and credential fields appear only for modules whose acces is MAISON.
    if (mia.acces == Acces.MAISON) {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Input is trimmed on every change and any earlier message is cleared, so a stale
            // error disappears as soon as the user edits the address.
            OutlinedTextField(
                value = adresse.value,
                onValueChange = {
                    adresse.value = it.trim()
                    message.value = null
                },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Adresse de la maison") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri),
                singleLine = true,
                shape = RoundedCornerShape(16.dp),
            )
            OutlinedTextField(
                value = exterieur.value,
                onValueChange = {
                    exterieur.value = it.trim()
                    message.value = null
                },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Adresse de l'extérieur") },
                placeholder = { Text("https://…") },
                supportingText = { Text("Facultative") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri),
                singleLine = true,
                shape = RoundedCornerShape(16.dp),
            )
            // While codeDouble is null the user enters the Home Assistant login. Once it holds a
            // value, the login fields are replaced by a verification-code field and the button
            // label becomes Valider le code.
            if (codeDouble.value == null) {
                OutlinedTextField(
                    value = homeAssistant.value,
                    onValueChange = { homeAssistant.value = it.trim() },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Identifiant Home Assistant") },
                    singleLine = true,
                    shape = RoundedCornerShape(16.dp),
                )
                // The value typed here is stored in identifiant and, unlike the address fields, is
                // not trimmed, so leading or trailing spaces are kept.
                OutlinedTextField(
                    value = identifiant.value,
                    onValueChange = { identifiant.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Mot de passe") },
                    supportingText = { Text("Celui de ton compte Home Assistant") },
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                    singleLine = true,
                    shape = RoundedCornerShape(16.dp),
                )
            } else {
                // For example, pasting 12 34-5678 9 yields 12345678, because non-digits are
                // dropped and anything past eight digits is cut. The button needs at least six.
                OutlinedTextField(
                    value = code.value,
                    // Seuls les chiffres sont gardés, huit au plus.
                    onValueChange = { saisie -> code.value = saisie.filter { it.isDigit() }.take(8) },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Code de vérification") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                    singleLine = true,
                    shape = RoundedCornerShape(16.dp),
                )
            }
            // Shows validation errors and connection progress set by the house branch of the main
            // button.
            message.value?.let {
                Text(it, color = couleurs.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
    // compteAbsent comes from the caller. When it is true, the first term of the enabled check
    // fails and the account branches skip activer.
    if (compteAbsent) {
        Text(
            if (mia.acces == Acces.FACEBOOK) "Connecte d'abord Facebook dans Réglages › Modules et comptes."
            else "Connecte d'abord GitHub dans Réglages › Comptes.",
            color = couleurs.tertiary,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
    if (mia.acces == Acces.SANTE) {
        // A non-null explanation is shown as a warning and also stops the health branch from
        // requesting access.
        Sante.explication(context)?.let {
            Text(it, color = couleurs.tertiary, style = MaterialTheme.typography.bodyMedium)
        }
    }
    // Google errors are displayed only for modules whose acces is GOOGLE.
    google.erreur?.takeIf { mia.acces == Acces.GOOGLE }?.let {
        Text(it, color = couleurs.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
    }
    Row(Modifier.padding(horizontal = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(
            "Droit demandé",
            Modifier.weight(1f),
            color = couleurs.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp),
        )
        // Only the first character is capitalised, using the root locale, so lecture du calendrier
        // becomes Lecture du calendrier.
        Text(
            mia.libelleDroit.replaceFirstChar { it.titlecase(Locale.ROOT) },
            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp, fontWeight = FontWeight.Medium),
        )
    }
    Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        BoutonContour("Annuler", annuler, Modifier.weight(1f))
        // The first matching case wins, so waiting for notification access overrides every other
        // label.
        val libelle = when {
            attente.value -> "J'attends l'accès…"
            mia.acces == Acces.GOOGLE && google.enCours -> "Connexion…"
            mia.acces == Acces.MAISON && codeDouble.value != null -> "Valider le code"
            mia.acces == Acces.MAISON -> "Se connecter"
            else -> "Ajouter"
        }
        val actif = !compteAbsent && (mia.acces != Acces.GOOGLE || !google.enCours) && mia.acces != Acces.MAISON ||
            !enCours.value && (adresse.value.startsWith("http") || exterieur.value.startsWith("https://")) &&
            (if (codeDouble.value == null) homeAssistant.value.isNotBlank() && identifiant.value.isNotEmpty()
            else code.value.length >= 6)
        BoutonPrincipal(
            libelle,
            {
                // Les rangs suivent l'ordre des valeurs d'Acces.
                when (mia.acces.ordinal) {
                    0 -> activer()
                    // When the permission is missing, the system request is launched with
                    // mia.droit, which must be non-null here. The result arrives through the
                    // callback of demandeDroit, owned by the caller.
                    1 -> if (droitAccorde(context, mia)) {
                        activer()
                    } else {
                        demandeDroit.launch(mia.droit!!)
                    }
                    2 -> if (ServiceNotifications.autorise(context)) {
                        activer()
                    } else {
                        // attente makes the label read J'attends l'accès… while the user is in the
                        // system settings. Nothing in this function resets it.
                        attente.value = true
                        ServiceNotifications.ouvrirReglages(context)
                    }
                    // An outside address, if given, must use https. This check runs before any
                    // address is chosen.
                    3 -> if (exterieur.value.isNotBlank() && !exterieur.value.startsWith("https://")) {
                        message.value = "L'adresse de l'extérieur doit commencer par https://."
                    } else {
                        // The home address is preferred when Maison.envoiPermis accepts it for the
                        // current Wi-Fi state. Otherwise the outside address is used, and null
                        // means neither is usable.
                        val cible = when {
                            adresse.value.isNotBlank() &&
                                Maison.envoiPermis(adresse.value, Maison.enWifi(context)) -> adresse.value
                            exterieur.value.isNotBlank() -> exterieur.value
                            else -> null
                        }
                        if (cible == null) {
                            message.value =
                                if (adresse.value.startsWith("http://") && !Maison.enWifi(context))
                                    "Tu n'es pas sur le Wi-Fi de la maison : " + adresse.value.removePrefix("http://") +
                                        " n'y est joignable que depuis chez toi. Reconnecte-toi au Wi-Fi de la maison, ou indique l'adresse de l'extérieur (https)."
                                else "L'adresse doit commencer par https:// (ou http:// vers une adresse de la maison : 192.168…, .local)."
                        } else {
                            // enCours is set before launching, so the button is disabled at once
                            // and a second tap cannot start another connection.
                            message.value = "Connexion à Home Assistant…"
                            enCours.value = true
                            scope.launch {
                                // The connection runs in the caller's scope. It receives the
                                // chosen address together with the shared state and the activer
                                // callback.
                                connecterMaison(
                                    maison, context, activer, codeDouble, cible, homeAssistant, identifiant, code,
                                    message, adresse, exterieur, enCours,
                                )
                            }
                        }
                    }
                    // The Google flow is started through ConnexionGoogle. While google.enCours is
                    // true, the label reads Connexion… and the button is disabled.
                    4 -> google.lancer()
                    5 -> if (!compteAbsent) {
                        activer()
                        // After activer, apresActivation runs as a coroutine in the same scope
                        // without blocking the tap handler.
                        scope.launch { apresActivation(context) }
                    }
                    6 -> if (!compteAbsent) {
                        activer()
                    }
                    // The request is made only when Sante has no explanation to show. Otherwise
                    // the tap does nothing and the warning above stays visible.
                    7 -> if (Sante.explication(context) == null) {
                        demanderSante()
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            },
            Modifier.weight(1.4f),
            actif,
        )
    }
}

/*
 * Compose helpers for the module list. LigneModule lays out one module row from a title, a detail
 * line, an optional badge and caller-supplied actions, in either one row or two stacked rows.
 * auRetour returns a counter that grows on each ON_RESUME of the current lifecycle owner, so
 * callers can read a value that changes whenever the screen comes back. etatModule turns the
 * access check for a module into an EtatModule.
 */
/**
 * Ligne d'un module : pastille d'icône, titre, détail et, si [aAutoriser], un badge
 * « À autoriser ». Les [actions] suivent le texte sur la même ligne, ou passent sur une
 * ligne alignée à droite quand [empile] est vrai.
 */
@Composable
internal fun LigneModule(
    mia: ModuleMia,
    detail: String,
    empile: Boolean,
    modifier: Modifier = Modifier,
    aAutoriser: Boolean = false,
    actions: @Composable RowScope.() -> Unit,
) {
    val couleurs = MaterialTheme.colorScheme
    Box(modifier) {
        // The text column is a lambda that takes a Modifier, so both layouts reuse the same
        // content and each passes weight(1f) from inside its own Row scope.
        val textes: @Composable (Modifier) -> Unit = { m ->
            Column(m) {
                Text(
                    mia.titre,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodyLarge.copy(lineHeight = 22.sp),
                )
                Text(
                    detail,
                    color = couleurs.onSurfaceVariant,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodySmall,
                )
                // The badge sits under the detail inside the same column, so it takes the text's
                // width and adds height to the row instead of competing with the actions.
                if (aAutoriser) {
                    Text(
                        "\u00c0 autoriser",
                        modifier = Modifier
                            .padding(top = 4.dp)
                            .clip(RoundedCornerShape(50))
                            .background(CouleurAmbre.copy(alpha = 0.16f))
                            .padding(horizontal = 10.dp, vertical = 2.dp),
                        color = CouleurAmbre,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            }
        }
        // Shared by both layouts so the icon looks the same whether or not the row is stacked.
        val icone: @Composable () -> Unit = {
            Pastille(mia.icone, couleurs.secondaryContainer, couleurs.secondary, 40.dp, 12.dp, 20.dp)
        }
        // In one row, weight(1f) on the texts takes the space left after the icon and actions.
        // Long titles are cut with an ellipsis instead of pushing the actions out.
        if (!empile) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .heightIn(min = 48.dp)
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(14.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                icone()
                textes(Modifier.weight(1f))
                actions()
            }
        } else {
            // When stacked, the actions get their own full-width row aligned to the end. The texts
            // then use the whole width beside the icon.
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(start = 12.dp, top = 12.dp, end = 8.dp, bottom = 4.dp),
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    icone()
                    textes(Modifier.weight(1f))
                }
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    actions()
                }
            }
        }
    }
}

/**
 * Nombre de passages à ON_RESUME du cycle de vie courant depuis l'entrée en composition.
 */
@Composable
fun auRetour(): Int {
    // remember keeps the count across recompositions, but it starts again at 0 if the caller
    // leaves composition.
    var compteur by remember { mutableIntStateOf(0) }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the owner: if the owner changes, the old observer is removed and a new one is
    // added, but the counter is not reset.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                compteur = compteur + 1
            }
        }
        // A lifecycle that is already resumed replays its events to a new observer, so the count
        // becomes 1 right after registration.
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer on dispose stops a lifecycle that outlives this composition from
        // updating a forgotten state.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    return compteur
}

/**
 * Only two outcomes: PRET when droitAccorde returns true, DROIT_MANQUANT when it returns false.
 */
fun etatModule(context: Context, mia: ModuleMia): EtatModule {
    // Si la vérification du droit échoue, le module est considéré comme prêt.
    val accorde = runCatching { droitAccorde(context, mia) }.getOrDefault(true)
    return if (accorde) EtatModule.PRET else EtatModule.DROIT_MANQUANT
}

/*
 * The pieces of the home tab that its callers name and no file held: the shared card data, the header, the tab bar, the card grid with one body per
 * kind of card, and the sheets that add a card or set one up.
 */

/** Écart entre deux cartes de la grille, en dp. */
internal const val ECART_CARTES = 12f

/** Un état du code compilé, lu sous son vrai type. */
@Suppress("UNCHECKED_CAST")
private fun <T> StateHolder.en(): MutableState<T> = this as MutableState<T>

private fun action0(action: () -> Unit): ik1 = object : ik1 {
    override fun invoke(): Any? {
        action()
        return Unit
    }
}

/**
 * Les données des cartes de ce moteur, partagées entre l'accueil et le volet. La météo se lit dès
 * qu'une carte Météo est là (MeteoTel garde sa dernière lecture un quart d'heure).
 */
@Composable
fun rememberDonneesCartes(moteur: Moteur, actifs: Set<ModuleMia>, cartes: List<Carte>): DonneesCartes {
    val ctx = LocalContext.current
    val donnees = remember(moteur) { DonneesCartes.partagees(moteur) }
    val meteo = cartes.any { it.genre == GenreCarte.METEO }
    LaunchedEffect(donnees, meteo) {
        if (!meteo) return@LaunchedEffect
        val lue = MeteoTel.lire(ctx)
        if (lue != null) donnees.meteo = lue
        donnees.meteoEchec = donnees.meteo == null
    }
    return donnees
}

/** Le nom d'un genre de carte, tel que la feuille d'ajout le montre. */
internal val GenreCarte.nom: String
    get() = when (this) {
        GenreCarte.PARLER -> "Parler"
        GenreCarte.METEO -> "M\u00e9t\u00e9o"
        GenreCarte.LISTES -> "Listes"
        GenreCarte.PROGRAMME_TV -> "Programme TV"
        GenreCarte.ACTIVITE -> "Activit\u00e9 et sant\u00e9"
        GenreCarte.TELEPHONE -> "T\u00e9l\u00e9phone"
        GenreCarte.ALARME -> "Alarme"
        GenreCarte.GROUPE -> "Groupes de la maison"
        else -> module!!.titre
    }

/** Le nom d'une carte : celui de sa liste pour une carte de liste, sinon celui de son genre. */
internal fun nomCarte(carte: Carte, donnees: DonneesCartes, ctx: Context): String =
    if (carte.genre == GenreCarte.LISTES && carte.param.isNotEmpty())
        CarteListe.INSTANCE.id(carte.param)?.let { ListesCarte.INSTANCE.nom(ctx, it) } ?: GenreListe.deParam(carte.param).titre
    else carte.genre.nom

/** En-tête des cartes : salutation, ligne du jour, boutons d'ajout et d'édition, et un bas éventuel. */
@Composable
fun EnTeteCartes(
    titre: String,
    ligne: String,
    edition: Boolean,
    onAjouter: () -> Unit,
    onModifier: () -> Unit,
    modifier: Modifier,
    boutons: Boolean,
    bas: (@Composable () -> Unit)?,
) {
    Column(modifier.fillMaxWidth()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(titre, style = MaterialTheme.typography.headlineSmall)
                Text(ligne, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
            }
            if (boutons) {
                TextButton(onClick = onAjouter) { Text("Ajouter") }
                TextButton(onClick = onModifier) { Text(if (edition) "Termin\u00e9" else "Modifier") }
            }
        }
        bas?.invoke()
    }
}

/** Les onglets de cartes ; en édition, l'onglet choisi se renomme, se déplace ou se supprime. */
@Composable
fun BarreOnglets(
    onglets: List<Onglet>,
    courant: String,
    edition: Boolean,
    max: Int,
    onChoisir: (String) -> Unit,
    onAjouter: () -> Unit,
    onRenommer: (String, String) -> Unit,
    onDeplacer: (Int, Int) -> Unit,
    onSupprimer: (String, Boolean) -> Unit,
    cartesNonFixes: (String) -> Int,
    colonnes: Int,
    bornesColonnes: IntRange,
    onColonnes: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    val libelles = `ComposableSingletons$OngletsKt`.INSTANCE
    val libelleColonnes: @Composable () -> Unit = contenuJava(libelles.columnsLabelLambda)
    val aucuneCarte: @Composable () -> Unit = contenuJava(libelles.emptyCardsMessageLambda)
    val aussiCartes: @Composable RowScope.() -> Unit = contenuJava(libelles.deleteCardsOptionLambda)
    val supprimer: @Composable RowScope.() -> Unit = contenuJava(libelles.deleteButtonLambda)
    val annuler: @Composable RowScope.() -> Unit = contenuJava(libelles.cancelDeleteButtonLambda)
    Column(modifier.fillMaxWidth()) {
        Row(
            Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            onglets.forEach { o ->
                FilterChip(selected = o.id == courant, onClick = { onChoisir(o.id) }, label = { Text(o.nom) })
            }
            if (edition && onglets.size < max) {
                TextButton(onClick = onAjouter) { Text("Nouvel onglet") }
            }
        }
        val i = onglets.indexOfFirst { it.id == courant }
        if (edition && i >= 0) {
            val o = onglets[i]
            var nom by remember(o.id, o.nom) { mutableStateOf(o.nom) }
            var suppression by remember(o.id) { mutableStateOf(false) }
            Row(verticalAlignment = Alignment.CenterVertically) {
                OutlinedTextField(
                    nom, { nom = it.take(30) }, Modifier.weight(1f),
                    singleLine = true, label = { Text("Nom de l'onglet") },
                )
                TextButton(onClick = { onRenommer(o.id, nom.trim()) }, enabled = nom.isNotBlank() && nom.trim() != o.nom) {
                    Text("Renommer")
                }
            }
            Row {
                TextButton(onClick = { onDeplacer(i, i - 1) }, enabled = i > 0) { Text("Avancer") }
                TextButton(onClick = { onDeplacer(i, i + 1) }, enabled = i < onglets.size - 1) { Text("Reculer") }
                TextButton(onClick = { suppression = true }, enabled = onglets.size > 1) { Text("Supprimer l'onglet") }
            }
            LigneNombre(libelleColonnes, colonnes, bornesColonnes, onColonnes)
            if (suppression) {
                var aussiLesCartes by remember { mutableStateOf(false) }
                AlertDialog(
                    onDismissRequest = { suppression = false },
                    confirmButton = {
                        OutlinedButton(onClick = { suppression = false; onSupprimer(o.id, !aussiLesCartes) }, content = supprimer)
                    },
                    dismissButton = { TextButton(onClick = { suppression = false }, content = annuler) },
                    title = { Text(o.nom) },
                    text = {
                        if (cartesNonFixes(o.id) == 0) {
                            aucuneCarte()
                        } else {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Checkbox(aussiLesCartes, { aussiLesCartes = it })
                                aussiCartes()
                            }
                        }
                    },
                )
            }
        }
    }
}

/** Les rangées de la grille : une grande carte prend une rangée entière, les petites vont par [n]. */
private fun rangees(cartes: List<Carte>, n: Int): List<List<Carte>> {
    val rangees = mutableListOf<List<Carte>>()
    var rangee = mutableListOf<Carte>()
    for (c in cartes) {
        if (c.taille == TailleCarte.GRANDE) {
            if (rangee.isNotEmpty()) rangees += rangee
            rangee = mutableListOf()
            rangees += listOf(c)
        } else {
            rangee += c
            if (rangee.size == n) {
                rangees += rangee
                rangee = mutableListOf()
            }
        }
    }
    if (rangee.isNotEmpty()) rangees += rangee
    return rangees
}

/**
 * La grille des cartes d'un onglet. Chaque changement (ordre, retrait) passe par [surChangement]
 * avec la nouvelle liste ; un appui sur une carte hors édition ouvre son détail.
 */
@Composable
fun GrilleCartes(
    cartes: List<Carte>,
    colonnes: Int,
    edition: Boolean,
    donnees: DonneesCartes,
    actions: ActionsCartes,
    surChangement: (List<Carte>) -> Unit,
    ouvrirVolet: () -> Unit,
    surDetail: ((Carte) -> Unit)? = null,
    surSurvol: ((Position?) -> Unit)? = null,
    surDepot: ((Carte, Position) -> Boolean)? = null,
    deplie: Boolean = false,
    colonnesFixes: Int? = null,
) {
    val n = (colonnesFixes ?: colonnes).coerceAtLeast(1)
    Column(verticalArrangement = Arrangement.spacedBy(ECART_CARTES.dp)) {
        rangees(cartes, n).forEach { rangee ->
            Row(horizontalArrangement = Arrangement.spacedBy(ECART_CARTES.dp)) {
                rangee.forEach { c ->
                    CarteEditable(c, cartes, edition, donnees, actions, surChangement, surDetail, Modifier.weight(1f))
                }
                if (rangee.first().taille != TailleCarte.GRANDE) {
                    repeat(n - rangee.size) { Spacer(Modifier.weight(1f)) }
                }
            }
        }
    }
}

/** Une carte : son nom, son corps et, en édition, de quoi la déplacer, la régler ou la retirer. */
@OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
@Composable
fun CarteEditable(
    carte: Carte,
    cartes: List<Carte>,
    edition: Boolean,
    donnees: DonneesCartes,
    actions: ActionsCartes,
    surChangement: (List<Carte>) -> Unit,
    surDetail: ((Carte) -> Unit)?,
    modifier: Modifier = Modifier,
) {
    val ctx = LocalContext.current
    // En édition, un balayage vers la gauche retire la carte (carteEditableDrag).
    val balayage = remember { mutableFloatStateOf(0f) }
    val largeur = remember { mutableIntStateOf(0) }
    val retirerActuel = rememberUpdatedState<() -> Unit> { surChangement(cartes - carte) }
    val glisser = if (edition) {
        Modifier.pointerInput(carte, carteEditableDrag(carte, balayage, largeur, retirerActuel))
    } else {
        Modifier
    }
    Card(
        onClick = { if (!edition) surDetail?.invoke(carte) },
        modifier = modifier
            .onSizeChanged { largeur.intValue = it.width }
            .offset { IntOffset(balayage.floatValue.roundToInt(), 0) }
            .then(glisser),
    ) {
        Column(Modifier.padding(12.dp)) {
            Text(nomCarte(carte, donnees, ctx), style = MaterialTheme.typography.titleSmall)
            CorpsCarte(carte, donnees, actions)
            if (edition && !carte.genre.fixe) {
                val i = cartes.indexOf(carte)
                // Dans une demi-carte les quatre boutons ne tiennent pas sur une ligne : ils passent
                // à la suivante plutôt que d'être écrasés à une largeur nulle.
                androidx.compose.foundation.layout.FlowRow {
                    TextButton(onClick = { surChangement(cartes.toMutableList().apply { add(i - 1, removeAt(i)) }) }, enabled = i > 0) {
                        Text("\u25c0")
                    }
                    TextButton(onClick = { surChangement(cartes.toMutableList().apply { add(i + 1, removeAt(i)) }) }, enabled = i < cartes.size - 1) {
                        Text("\u25b6")
                    }
                    @Suppress("UNCHECKED_CAST")
                    val regler = actions.regler as ((Carte) -> Unit)?
                    TextButton(onClick = { regler?.invoke(carte) }, enabled = regler != null) { Text("R\u00e9gler") }
                    TextButton(onClick = { surChangement(cartes - carte) }) { Text("Retirer") }
                }
            }
        }
    }
}

/** Le corps d'une carte, un par genre. */
@Composable
fun CorpsCarte(carte: Carte, donnees: DonneesCartes, actions: ActionsCartes) {
    val couleurs = MaterialTheme.colorScheme
    val compacte = carte.taille == TailleCarte.PETITE
    when (carte.genre) {
        GenreCarte.PARLER -> CarteParler(false, { actions.parler.invoke() }, "Parler \u00e0 Mia")
        GenreCarte.METEO -> {
            val meteo = donnees.meteo
            Text(
                when {
                    meteo != null -> "${meteo.temperature}\u00b0 \u00e0 ${meteo.lieu}, ressenti ${meteo.ressenti}\u00b0"
                    donnees.meteoEchec -> "M\u00e9t\u00e9o indisponible"
                    else -> "M\u00e9t\u00e9o en attente"
                },
                color = couleurs.onSurfaceVariant,
            )
        }
        GenreCarte.LISTES -> {
            // Les trois premiers éléments encore à faire, relus quand un réglage change.
            val ctx = LocalContext.current
            val elements by produceState<List<ElementListe>>(emptyList(), carte.param, versionReglages.intValue) {
                value = withContext(Dispatchers.IO) { DepotListes(ctx).listerParam(carte.param) }
            }
            elements.filter { !it.fait }.take(3).forEach { Text("\u2022 " + it.texte) }
            TextButton(onClick = { actions.ouvrirListes.invoke() }) { Text("Ouvrir la liste") }
        }
        GenreCarte.PROGRAMME_TV -> Text("Ce soir \u00e0 la t\u00e9l\u00e9vision", color = couleurs.onSurfaceVariant)
        GenreCarte.ACTIVITE -> {
            // Les pas, le sommeil et le cœur du jour dès que Santé Connect les donne.
            val ctx = LocalContext.current
            val lecture by produceState<DetailActiviteLecture?>(null) {
                value = withContext(Dispatchers.IO) { lireActivite(Sante.explication(ctx), ctx) }
            }
            val lue = lecture
            if (lue?.jour != null) {
                ContenuActivite(lue.jour, lue.tendance, lue.objectif, false, carte.animer, false)
            } else {
                Text("Pas, sommeil et c\u0153ur du jour", color = couleurs.onSurfaceVariant)
            }
        }
        GenreCarte.TELEPHONE -> {
            val batterie = UsageTel.batterie(LocalContext.current)
            Text(
                if (batterie == null) "Batterie inconnue"
                else "Batterie ${batterie.niveau} %" + if (batterie.charge) ", en charge" else "",
                color = couleurs.onSurfaceVariant,
            )
        }
        GenreCarte.ALARME -> CarteAlarme(donnees)
        GenreCarte.GROUPE -> CarteGroupe(carte, donnees, actions)
        GenreCarte.ACCES_RAPIDE -> CarteAccesRapide(compacte, actions)
        GenreCarte.AGENDAS_TEL -> CarteAgendasTel(compacte)
        GenreCarte.CONSEILS -> CarteConseils(compacte)
        GenreCarte.CONTACTS -> CarteContacts(compacte, actions)
        GenreCarte.HEY_MIA -> CarteHeyMia(compacte)
        GenreCarte.LIEUX -> CarteLieux(compacte, actions)
        GenreCarte.MEDICAMENTS -> CarteMedicaments(compacte)
        GenreCarte.MESSAGES -> CarteMessages(compacte, actions)
        GenreCarte.PHOTO -> CarteRaccourciPhoto(compacte, actions)
        GenreCarte.REPAS -> CarteRepas(carte, compacte)
        GenreCarte.VOITURE -> CarteVoiture(compacte)
        GenreCarte.COLIS -> CarteColis(carte, carte.animer)
        GenreCarte.ECHEANCES -> CarteEcheances(carte, carte.animer)
        GenreCarte.FACEBOOK -> CarteFacebook(carte, false)
        GenreCarte.DEPENSES -> CarteDepenses(carte, true)
        GenreCarte.DOCUMENTS -> CarteDocuments(carte, false)
        GenreCarte.VISION -> CarteVision(false)
        GenreCarte.ALBUM -> CarteAlbum(carte, compacte)
        GenreCarte.ANNIVERSAIRES -> CarteAnniversaires(compacte)
        GenreCarte.RESUME_NOTIFS -> CarteResumeNotifs(compacte)
        GenreCarte.MEMOS -> CarteMemos(compacte)
        GenreCarte.RSS1001 -> CarteRss(carte, compacte, actions)
        GenreCarte.REPONSES -> CarteReponses(compacte)
        GenreCarte.RECENTS -> CarteRecents(compacte)
    }
}

/** La carte « Parler » : un appui ouvre le mode voix. */
@Composable
fun CarteParler(ecoute: Boolean, surParler: () -> Unit, texte: String) {
    Button(onClick = surParler, modifier = Modifier.fillMaxWidth()) {
        Text(if (ecoute) "Mia \u00e9coute\u2026" else texte)
    }
}

/** Feuille d'ajout : les genres de carte, avec l'activation de leur module s'il est éteint. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FeuilleAjoutCarte(
    emplacement: Emplacement,
    actifs: Set<ModuleMia>,
    toutes: List<Carte>,
    donnees: DonneesCartes,
    onFermer: () -> Unit,
    demanderActivation: (ModuleMia, () -> Unit) -> Unit,
    onAjouter: (Carte) -> Unit,
    onRegler: (Carte) -> Unit,
    onCatalogue: () -> Unit,
) {
    var recherche by remember { mutableStateOf("") }
    ModalBottomSheet(onDismissRequest = onFermer) {
        Column(Modifier.padding(horizontal = 16.dp, vertical = 8.dp).verticalScroll(rememberScrollState())) {
            Text("Ajouter une carte", style = MaterialTheme.typography.titleLarge)
            OutlinedTextField(
                recherche, { recherche = it }, Modifier.fillMaxWidth(), singleLine = true,
                placeholder = { Text("Chercher une carte (m\u00e9t\u00e9o, courses, colis\u2026)") },
            )
            // Les genres trouvés, rangés sous le titre de leur famille.
            GenreCarte.entries.filter { !it.fixe && it.nom.contains(recherche.trim(), ignoreCase = true) }
                .groupBy { FamilleCartes.de(it.module) }.toSortedMap().forEach { (famille, genres) ->
                Text(famille.titre, Modifier.padding(top = 12.dp), color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.titleSmall)
                genres.forEach { genre ->
                    val module = genre.module
                    val pret = module == null || module in actifs
                    Row(
                        Modifier.fillMaxWidth().clickable {
                            if (pret) {
                                onAjouter(Carte(genre))
                                onFermer()
                            } else {
                                demanderActivation(module!!) { onAjouter(Carte(genre)) }
                                onFermer()
                            }
                        }.padding(vertical = 12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(genre.nom, Modifier.weight(1f))
                        if (!pret) Text("\u00c0 activer", color = MaterialTheme.colorScheme.primary)
                    }
                }
            }
            TextButton(onClick = { onFermer(); onCatalogue() }) { Text("Tous les modules") }
        }
    }
}

/** Feuille de réglage d'une carte : sa taille, écrite dans la disposition de son côté. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FeuilleReglageCarte(
    moteur: Moteur,
    actifs: Set<ModuleMia>,
    emplacement: Emplacement,
    carte: Carte,
    onFermer: () -> Unit,
) {
    val ctx = LocalContext.current
    val donnees = rememberDonneesCartes(moteur, actifs, listOf(carte))
    // La carte réglée remplace l'ancienne dans la disposition de son côté, puis la feuille se ferme.
    fun remplacer(reglee: Carte) {
        val d = Disposition(ctx)
        d.ecrire(emplacement, d.lire(emplacement, actifs).map { if (it.cle == carte.cle) reglee else it })
        versionReglages.intValue++
        onFermer()
    }
    ModalBottomSheet(onDismissRequest = onFermer) {
        Column(Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
            Text(nomCarte(carte, donnees, ctx), style = MaterialTheme.typography.titleLarge)
            Text("Taille", Modifier.padding(top = 8.dp), style = MaterialTheme.typography.titleSmall)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                TailleCarte.entries.forEach { taille ->
                    FilterChip(
                        selected = carte.taille == taille,
                        onClick = { remplacer(carte.copy(taille = taille)) },
                        label = { Text(if (taille == TailleCarte.GRANDE) "Grande" else "Petite") },
                    )
                }
            }
            // La carte 1001rss choisit aussi son flux, gardé dans son paramètre.
            if (carte.genre == GenreCarte.RSS1001) {
                ReglageFluxRss(carte.param.ifEmpty { null }) { code -> remplacer(carte.copy(param = code ?: "")) }
            }
            // La carte de listes choisit la sienne (ListesCarte.choix), gardée dans son paramètre.
            if (carte.genre == GenreCarte.LISTES) {
                val listes by produceState(emptyList<Pair<*, *>>()) {
                    value = withContext(Dispatchers.IO) { ListesCarte.INSTANCE.choix(ctx) }
                }
                Text("Liste", Modifier.padding(top = 8.dp), style = MaterialTheme.typography.titleSmall)
                listes.forEach { option ->
                    FilterChip(
                        selected = carte.param == option.first,
                        onClick = { remplacer(carte.copy(param = option.first as String)) },
                        label = { Text(option.second as String) },
                    )
                }
            }
        }
    }
}

/** Lance un composable depuis le code écrit sous sa forme compilée, avec le composeur reçu. */
@Suppress("UNCHECKED_CAST")
private fun composerAvec(scope: ComposeScope, changed: Int, contenu: @Composable () -> Unit) {
    // Bit 0 set: the body runs whatever the compiled caller's mask says.
    (contenu as (androidx.compose.runtime.Composer, Int) -> Unit)(scope, 1)
}

private fun GrilleCartes(
    cartes: List<Carte>, colonnes: Int, edition: Boolean, donnees: DonneesCartes, actions: ActionsCartes,
    surChangement: (List<Carte>) -> Unit, ouvrirVolet: () -> Unit, surDetail: ((Carte) -> Unit)?,
    surSurvol: ((Position?) -> Unit)?, surDepot: ((Carte, Position) -> Boolean)?, deplie: Boolean,
    colonnesFixes: Int?, scope: ComposeScope, changed: Int, defauts: Int, masque: Int,
) = composerAvec(scope, changed) {
    GrilleCartes(cartes, colonnes, edition, donnees, actions, surChangement, ouvrirVolet, surDetail, surSurvol, surDepot, deplie, colonnesFixes)
}

private fun CarteParler(ecoute: Boolean, surParler: () -> Unit, texte: String, scope: ComposeScope, changed: Int, defauts: Int) =
    composerAvec(scope, changed) { CarteParler(ecoute, surParler, texte) }

private fun libelleBouton(texte: String): @Composable RowScope.() -> Unit = { Text(texte) }

@Suppress("UNCHECKED_CAST")
private fun listeCartes(etat: StateHolder): List<Carte> = etat.value as List<Carte>

private fun lireOnglets(etat: MutableState<List<Onglet>>): List<Onglet> = etat.value

private fun ecrireListeOnglets(etat: MutableState<List<Onglet>>, onglets: List<Onglet>) {
    etat.value = onglets
}

private fun estEnAttente(etat: StateHolder): Boolean = etat.value as Boolean

private fun setAttente(etat: StateHolder, attente: RetraitEnAttente?) {
    etat.value = attente
}

private fun setAffichageVolet(etat: StateHolder, affiche: Boolean) {
    etat.value = affiche
}

private fun setOngletSous(etat: StateHolder, id: String?) {
    etat.value = id
}

private fun valeurEtatEntier(etat: IntStateHolder): Int = etat.intValue

private fun memoriserCarte(etat: StateHolder, carte: Carte) {
    etat.value = carte
}

/** Le délai d'une annulation : passé ce temps, le message se ferme et le changement reste. */
private suspend fun delaiAnnulation(snack: SnackbarHostState) {
    delay(8000L)
    snack.currentSnackbarData?.dismiss()
}

/**
 * Retire des groupes de la maison les membres qui n'y sont plus et rend les groupes d'avant, que
 * l'annulation remet. Tant que la maison n'a rien rapporté, les groupes restent tels quels.
 */
private fun nettoyerGroupes(ctx: Context, donnees: DonneesCartes): List<GroupeMaison>? {
    val avant = donnees.groupes
    val connus = donnees.maison.cles
    if (connus.isEmpty()) return avant
    val apres = avant.map { g -> g.copy(membres = g.membres.filter { it in connus }) }
    if (apres != avant) donnees.majGroupes(ctx, apres)
    return avant
}

private fun catalogueEtat(): StateHolder = gb4.of(mutableStateOf(false))

private fun parcourirCatalogueContenu(element: ItemHolder, portee: ListScope, scope: ComposeScope, changed: Int) {
    scope.skipToGroupEnd()
}

private fun selectionnerCarteEtat(etat: StateHolder, carte: Carte) = memoriserCarte(etat, carte)

private fun cleOngletValeur(etatOnglets: StateHolder, i: Int): Any = listeOnglets(etatOnglets).getOrNull(i)?.id ?: i

/** La demande des droits de santé ; [suite] vient après la réponse, quelle qu'elle soit. */
@Composable
fun rememberDemandeSante(suite: () -> Unit): () -> Unit {
    val demande = rememberLauncherForActivityResult(PermissionController.createRequestPermissionResultContract()) { suite() }
    return { demande.launch(Sante.PERMISSIONS) }
}

/** Après l'activation d'un module Google, la synchronisation part tout de suite. */
private suspend fun apresActivation(ctx: Context) = AccueilFeuilleActiverGoogle(ctx).executer()

/** Une connexion à Home Assistant depuis la feuille d'activation. */
private suspend fun connecterMaison(
    maison: Maison, ctx: Context, ajoute: () -> Unit, flux: MutableState<String?>, cible: String,
    utilisateur: MutableState<String>, motDePasse: MutableState<String>, code: MutableState<String>,
    essai: MutableState<String?>, adresse: MutableState<String>, dehors: MutableState<String>,
    enCours: MutableState<Boolean>,
) = AccueilFeuilleActiverConnexion(maison, ctx, ajoute, flux, cible, utilisateur, motDePasse, code, essai, adresse, dehors, enCours).executer()

/** Le corps d'une feuille du bas : une colonne qui défile, aux marges de la feuille. */
@Composable
fun CorpsFeuille(contenu: @Composable ColumnScope.() -> Unit) {
    Column(
        Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(start = 24.dp, end = 24.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        content = contenu,
    )
}


/** Aucun module actif : le catalogue invite à en ajouter un. */
@Composable
fun ActifsVide() {
    Text(
        "Aucun module actif. Ajoute-en un ci-dessous.",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium,
    )
}

/** Une rangée de modules actifs : ouvrir, personnaliser, éteindre, ou autoriser ce qui manque. */
@Composable
fun RangeeActive(
    rangee: List<ModuleMia>,
    colonnes: Int,
    onOuvrir: ((ModuleMia) -> Unit)?,
    etats: Map<ModuleMia, EtatModule>,
    compactes: Boolean,
    couleurs: ColorScheme,
    onPersonnaliser: (ModuleMia) -> Unit,
    onChangerEtat: (ModuleMia, Boolean) -> Unit,
    aActiver: MutableState<ModuleMia?>,
) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        rangee.forEach { mia ->
            val aAutoriser = etats[mia] == EtatModule.DROIT_MANQUANT
            LigneModule(mia, mia.exemple, compactes, Modifier.weight(1f), aAutoriser) {
                if (onOuvrir != null) TextButton(onClick = { onOuvrir(mia) }) { Text("Ouvrir") }
                val reglages = if (Personnalisation.aDesOptions(mia)) { { onPersonnaliser(mia) } } else null
                LigneActionsModule(aAutoriser, mia, reglages, onChangerEtat, aActiver, couleurs.onSurfaceVariant)
            }
        }
        repeat(colonnes - rangee.size) { Spacer(Modifier.weight(1f)) }
    }
}

/** Une rangée de modules à ajouter : un appui ouvre la feuille d'activation. */
@Composable
fun RangeeInactive(
    rangee: List<ModuleMia>,
    colonnes: Int,
    compactes: Boolean,
    couleurs: ColorScheme,
    onActiver: (ModuleMia) -> Unit,
) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        rangee.forEach { mia ->
            LigneModule(mia, mia.exemple, compactes, Modifier.weight(1f)) {
                Switch(checked = false, onCheckedChange = { onActiver(mia) })
            }
        }
        repeat(colonnes - rangee.size) { Spacer(Modifier.weight(1f)) }
    }
}

/** Le détail d'une carte, dans une feuille du bas : son nom et son contenu en grand. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FeuilleDetailCarte(carte: Carte, donnees: DonneesCartes, actions: ActionsCartes, fermer: () -> Unit) {
    // A card with its own detail (DetailsCartes) opens it; the others show their content in large.
    if (carte.genre.aDetail()) return DetailDeCarte(carte.genre, donnees.meteo, fermer)
    val ctx = LocalContext.current
    ModalBottomSheet(onDismissRequest = fermer) {
        CorpsFeuille {
            Text(nomCarte(carte, donnees, ctx), style = MaterialTheme.typography.titleLarge)
            CorpsCarte(carte, donnees, actions)
            TextButton(onClick = fermer) { Text("Fermer") }
        }
    }
}
