/*
 * What the conversation's buttons run once the user has said yes: a list action through the
 * lists' own code, a rich action (open the lists, search the web, open a link or a route), a
 * Google addition, a list deletion, and the call or message waiting for confirmation. Each one
 * marks its bubble done (faite) so its buttons go away.
 */
package fr.torrevo.android.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import fr.torrevo.android.modules.Action
import fr.torrevo.android.modules.Agenda
import fr.torrevo.android.modules.DepotListes
import fr.torrevo.android.modules.ElementRiche
import fr.torrevo.android.modules.GenreActionRiche
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.modules.Modules
import fr.torrevo.android.modules.ServiceInternet
import fr.torrevo.android.moteur.Moteur
import fr.torrevo.android.moteur.VoixAndroid
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.StateHolder
import unnamed.ValuePair

/** Mène une action de liste confirmée ; renvoie la phrase de bilan. */
internal suspend fun Moteur.executer(ctx: Context, action: Action): String = when (action) {
    // Retire les éléments visés (ceux choisis à la question s'il y en a), ou vide la liste.
    is Action.SupprimerListe -> withContext(Dispatchers.IO) {
        val depot = DepotListes(ctx, coffre)
        val cibles = depot.cibles(action.genre, action.quoi)
            .filter { action.ids.isEmpty() || it.id in action.ids }
        depot.supprimer(action.genre, cibles, action.quoi == null)
    }
    is Action.SupprimerDansListe, is Action.SupprimerListeEntiere -> confirmerListeNommee(ctx, this, action)
    else -> executerListe(ctx, this, Modules(ctx).actifs(), action, null).texte
}

/** Mène l'action d'un bouton riche ; renvoie la phrase à dire. */
internal suspend fun Moteur.executer(ctx: Context, action: ElementRiche.Action, actifs: Set<ModuleMia>): String =
    when (action.genre) {
        // L'onglet Listes n'existe qu'avec le module Listes.
        GenreActionRiche.OUVRIR_LISTE -> if (ModuleMia.LISTES in actifs) {
            NavigationMia.ouvrir(Onglet.LISTES)
            "J'ouvre tes listes."
        } else "Active le module Listes pour que je t'ouvre tes listes."
        GenreActionRiche.CHERCHER_WEB ->
            if (ServiceInternet.disponible(ctx)) bulleWeb(ctx, this, action.charge, action.charge, "").texte
            else "Pas d'Internet pour l'instant : je ne peux pas chercher."
        GenreActionRiche.LIEN -> {
            ctx.startActivity(intentWeb(action.charge).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            "J'ouvre « ${action.libelle} »."
        }
        GenreActionRiche.ITINERAIRE -> {
            ctx.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(action.charge)))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            "Je lance l'itinéraire."
        }
        GenreActionRiche.ECRIRE -> action.charge
    }

/** Le bouton riche d'une bulle : la bulle est faite aussitôt, la réponse est dite. */
internal fun executerActionRiche(
    vibrer: (Boolean) -> Unit,
    bulles: SnapshotStateList<Bulle>,
    actifs: Set<ModuleMia>,
    ctx: Context,
    portee: CoroutineScope,
    occupeDelegate: StateHolder,
    voixAndroid: VoixAndroid,
    moteur: Moteur,
    i: Int,
    action: ElementRiche.Action,
) {
    vibrer(true)
    bulles[i] = bulles[i].copy(faite = true)
    @Suppress("UNCHECKED_CAST")
    val occupe = occupeDelegate as MutableState<Boolean>
    portee.launch {
        occupe.value = true
        val reponse = try {
            moteur.executer(ctx, action, actifs)
        } catch (e: Exception) {
            lisible(e)
        }
        voixAndroid.dire(reponse)
        occupe.value = false
    }
}

/** « Oui, ajoute » : la tâche ou le rendez-vous part vers Google, puis Mia dit ce qui est fait. */
internal fun confirmerGoogle(
    bulles: SnapshotStateList<Bulle>,
    ctx: Context,
    portee: CoroutineScope,
    i: Int,
    action: Action,
) {
    bulles[i] = bulles[i].copy(faite = true)
    portee.launch {
        direMia(bulles, try { Agenda.ajouter(ctx, action) } catch (e: Exception) { lisible(e) })
    }
}

/** « Oui, supprime » : les éléments visés quittent la liste, puis Mia en fait le bilan. */
internal fun confirmerSuppression(
    bulles: SnapshotStateList<Bulle>,
    portee: CoroutineScope,
    ctx: Context,
    moteur: Moteur,
    i: Int,
    action: Action.SupprimerListe,
) {
    bulles[i] = bulles[i].copy(faite = true)
    portee.launch {
        direMia(bulles, try { moteur.executer(ctx, action) } catch (e: Exception) { lisible(e) })
    }
}

/** Le message à confirmer : sa bulle et son action (null : aucun). */
internal fun mettreAJourSmsConfirmer(smsAConfirmerDelegate: StateHolder, valeur: ValuePair<Int, Action>?) {
    @Suppress("UNCHECKED_CAST")
    (smsAConfirmerDelegate as MutableState<ValuePair<Int, Action>?>).value = valeur
}

/** L'appel à confirmer : sa bulle et son action (null : aucun). */
internal fun mettreAJourAppelConfirmer(appelAConfirmer: StateHolder, valeur: ValuePair<Int, Action>?) {
    @Suppress("UNCHECKED_CAST")
    (appelAConfirmer as MutableState<ValuePair<Int, Action>?>).value = valeur
}
