/*
 * Manages the home screen's tabs and cards held in Compose state. Each edit first computes a new
 * list through Cartes, then passes it to ecrire or ecrireOnglets. Those two keep the state,
 * CacheAccueil and the Disposition in step. Deleting a tab snapshots the whole home state and
 * shows an indefinite snackbar whose action restores it. The many small extension properties just
 * read or write MutableState.value under a domain name.
 */
package fr.torrevo.android.ui

import android.content.Context
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import fr.torrevo.android.MiaApp
import fr.torrevo.android.modules.GroupeMaison
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.moteur.Carte
import fr.torrevo.android.moteur.Cartes
import fr.torrevo.android.moteur.Disposition
import fr.torrevo.android.moteur.Emplacement
import fr.torrevo.android.moteur.Onglet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.VisuelsSnack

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
        CacheAccueil.garder(actifs, cartes, lireOnglets(ongletsState))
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
    CacheAccueil.garder(actifs, cartesState.cartesValeur, onglets)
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
    OngletAccueil.courant = onglet.id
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
