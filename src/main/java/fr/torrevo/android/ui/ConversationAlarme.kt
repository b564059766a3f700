/*
 * The house alarm by phrase, in the conversation, while the Maison module is on: envoyer hands over
 * the DemandeAlarme that AlarmeCommandes.analyser read, before Routeur.analyser. A state question
 * is answered from the panel's state (ConversationTraiterAlarmeR11, worded by reponseEtat);
 * disarming and arming with a scope go, behind existeAlarme, to executerAlarme, which says the
 * outcome in a waiting bubble; a bare « arme l'alarme » first asks for the scope in ChoixAlarme's
 * dialog (its texts are ComposableSingletons$ConversationKt's). A failed read is worded by
 * ConversationTraiterAlarme121 (Maison.expliquer).
 */
package fr.torrevo.android.ui

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.platform.LocalContext
import fr.torrevo.android.MiaApp
import fr.torrevo.android.modules.ActionAlarme
import fr.torrevo.android.modules.AlarmeCommandes
import fr.torrevo.android.modules.DemandeAlarme
import fr.torrevo.android.modules.EtatAlarme
import fr.torrevo.android.modules.Maison
import fr.torrevo.android.moteur.Moteur
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.gb4

/** Vrai tant qu'un « arme l'alarme » attend sa portée (Partiel ou Total). */
private val alarmeAChoisir = mutableStateOf(false)

/** La demande d'alarme lue dans la phrase, menée sur la centrale de la maison. */
internal fun traiterAlarme(
    demande: DemandeAlarme, ctx: Context, moteur: Moteur,
    bulles: SnapshotStateList<Bulle>, portee: CoroutineScope, occupe: MutableState<Boolean>,
) {
    when (demande) {
        DemandeAlarme.ETAT -> portee.launch {
            val maison = Maison(ctx, moteur.coffre)
            val reponse = try {
                AlarmeCommandes.INSTANCE.reponseEtat(withContext(Dispatchers.IO) { ConversationTraiterAlarmeR11(maison) } as EtatAlarme)
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                ConversationTraiterAlarme121(e, maison)
            }
            direBulle(ctx, bulles, Bulle(true, reponse, "alarme, via Home Assistant", terminee = true))
        }
        DemandeAlarme.DESARMER -> commanderAlarme(ActionAlarme.DESARMER, ctx, moteur, bulles, portee, occupe)
        DemandeAlarme.ARMER_PARTIEL -> commanderAlarme(ActionAlarme.PARTIEL, ctx, moteur, bulles, portee, occupe)
        DemandeAlarme.ARMER_TOTAL -> commanderAlarme(ActionAlarme.TOTAL, ctx, moteur, bulles, portee, occupe)
        DemandeAlarme.ARMER -> alarmeAChoisir.value = true
    }
}

/**
 * La commande, si la maison a une alarme : executerAlarme la mène et dit son issue dans la bulle
 * d'attente ; sans alarme, ou si la maison ne répond pas, la bulle le dit.
 */
private fun commanderAlarme(
    action: ActionAlarme, ctx: Context, moteur: Moteur,
    bulles: SnapshotStateList<Bulle>, portee: CoroutineScope, occupe: MutableState<Boolean>,
) {
    val voix = (ctx.applicationContext as MiaApp).voix
    val maison = Maison(ctx, moteur.coffre)
    val etat = gb4.of(occupe)
    occupe.value = true
    val i = bulles.size
    bulles.add(Bulle(true, "…", etape = "Je demande à la centrale…"))
    portee.launch {
        val existe = try {
            withContext(Dispatchers.IO) { existeAlarme(maison) }
        } catch (e: Throwable) {
            if (e is CancellationException) { occupe.value = false; throw e }
            return@launch direAlarme(bulles, ctx, voix, etat, i, ConversationTraiterAlarme121(e, maison))
        }
        if (existe) executerAlarme(i, action, maison, maison.alarme(), bulles, ctx, voix, etat)
        else direAlarme(bulles, ctx, voix, etat, i, "Aucune alarme dans Home Assistant.")
    }
}

/** La portée d'un « arme l'alarme » : Partiel ou Total, puis la commande ; ou Annuler. */
@Composable
internal fun ChoixAlarme(moteur: Moteur, bulles: SnapshotStateList<Bulle>, portee: CoroutineScope, occupe: MutableState<Boolean>) {
    if (!alarmeAChoisir.value) return
    val ctx = LocalContext.current
    val libelles = `ComposableSingletons$ConversationKt`.INSTANCE
    val annuler: @Composable RowScope.() -> Unit = contenuJava(libelles.`getLambda$68622422$app`())
    val portees: @Composable () -> Unit = contenuJava(libelles.`getLambda$_1415069732$app`())
    AlertDialog(
        onDismissRequest = { alarmeAChoisir.value = false },
        confirmButton = {
            for (action in listOf(ActionAlarme.PARTIEL, ActionAlarme.TOTAL)) {
                TextButton(onClick = {
                    alarmeAChoisir.value = false
                    commanderAlarme(action, ctx, moteur, bulles, portee, occupe)
                }) { Text(action.libelle) }
            }
        },
        dismissButton = { TextButton(onClick = { alarmeAChoisir.value = false }, content = annuler) },
        text = portees,
    )
}
