/*
 * The home alarm card (GenreCarte.ALARME): the panel's state, its partitions, zones, active faults
 * and followed sensors, read by lireCarte; each command (partial, total, disarm) asks for a
 * confirmation (a sensible one, disarming, also Biometrie's), then executerCarteAlarme sends it,
 * waits for the panel's confirmed state and rereads the card. Each zone's « Contournée » switch
 * goes through changerZone. The dialog's buttons are the labels of ComposableSingletons$AlarmeUiKt.
 */
package fr.torrevo.android.ui

import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import fr.torrevo.android.modules.ActionAlarme
import fr.torrevo.android.modules.EtatAlarme
import fr.torrevo.android.modules.Maison
import fr.torrevo.android.modules.ZoneAlarme
import fr.torrevo.android.moteur.Biometrie
import kotlinx.coroutines.launch

/** La carte Alarme de l'accueil. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun CarteAlarme(donnees: DonneesCartes) {
    val ctx = LocalContext.current
    val maison = remember { Maison(ctx, donnees.moteur.coffre) }
    val client = remember { maison.alarme() }
    val etat = remember { mutableStateOf(EtatAlarme.INDISPONIBLE) }
    val absente = remember { mutableStateOf<Boolean?>(null) }
    val partitions = remember { mutableStateOf(emptyList<DetailElement>()) }
    val zones = remember { mutableStateOf(emptyList<ZoneAlarme>()) }
    // Les zones dont le contournement change : leur interrupteur attend changerZone.
    val zonesOccupees = remember { mutableStateOf(emptySet<String>()) }
    val defauts = remember { mutableStateOf(emptyList<DetailElement>()) }
    val capteurs = remember { mutableStateOf(emptyList<DetailElement>()) }
    val message = remember { mutableStateOf<String?>(null) }
    // true while a command runs; executerCarteAlarme sets it back to null.
    val enCours = remember { mutableStateOf<Boolean?>(null) }
    // Aucun capteur suivi en plus de ceux de la centrale.
    val ids = emptyList<String>()
    val portee = rememberCoroutineScope()
    var demande by remember { mutableStateOf<ActionAlarme?>(null) }
    LaunchedEffect(Unit) {
        lireCarte(ids, client, absente, etat, partitions, zones, defauts, message, maison, enCours, capteurs)
    }
    val couleurs = MaterialTheme.colorScheme
    when (absente.value) {
        null -> if (message.value == null) Text("Lecture de l'alarme…", color = couleurs.onSurfaceVariant)
        true -> Text("Aucune alarme dans Home Assistant", color = couleurs.onSurfaceVariant)
        false -> {
            Text("Alarme : ${etat.value.libelle}")
            partitions.value.forEach { d ->
                Text("${d.nom} : ${d.etat}", color = if (d.alerte) couleurs.error else couleurs.onSurfaceVariant)
            }
            zones.value.forEach { z ->
                val occupee = z.id in zonesOccupees.value
                // The zone's name has its own line, so a half-width card still gives it the width.
                Column(
                    Modifier.toggleable(z.exclue == true, !occupee, Role.Switch) { exclure ->
                        zonesOccupees.value = zonesOccupees.value + z.id
                        portee.launch { changerZone(z, client, exclure, maison, message, zones, zonesOccupees) }
                    },
                ) {
                    Text("${z.nom} : ${z.etat}", color = if (z.declenche) couleurs.error else couleurs.onSurfaceVariant)
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text("Contournée", Modifier.weight(1f), color = couleurs.onSurfaceVariant)
                        Switch(z.exclue == true, null, enabled = !occupee)
                    }
                }
            }
            (defauts.value + capteurs.value).forEach { d ->
                Text("${d.nom} : ${d.etat}", color = if (d.alerte) couleurs.error else couleurs.onSurfaceVariant)
            }
            FlowRow {
                ActionAlarme.entries.forEach { a ->
                    TextButton(enabled = enCours.value != true, onClick = { demande = a }) { Text(a.libelle) }
                }
            }
        }
    }
    if (enCours.value == true) Text("En attente de la centrale…", color = couleurs.onSurfaceVariant)
    message.value?.let { Text(it, color = couleurs.error) }
    demande?.let { a ->
        val libelles = `ComposableSingletons$AlarmeUiKt`.INSTANCE
        val armer: @Composable RowScope.() -> Unit = contenuJava(libelles.`getLambda$1366117760$app`())
        val annuler: @Composable RowScope.() -> Unit = contenuJava(libelles.`getLambda$_557132670$app`())
        val desarmer: @Composable RowScope.() -> Unit = { Text(a.libelle) }
        AlertDialog(
            onDismissRequest = { demande = null },
            title = { Text(a.question) },
            confirmButton = {
                TextButton(
                    onClick = {
                        demande = null
                        message.value = null
                        val executer = {
                            enCours.value = true
                            portee.launch {
                                executerCarteAlarme(
                                    maison, a, etat, client, message, enCours, ids,
                                    absente, partitions, zones, defauts, capteurs,
                                )
                            }
                        }
                        // Une action sensible (le désarmement) passe d'abord par l'empreinte ;
                        // un refus donne sa raison à la carte.
                        if (a.sensible) {
                            Biometrie.INSTANCE.demander(ctx, a.question, null) { ok, raison ->
                                if (ok == true) {
                                    executer()
                                } else {
                                    message.value = raison as String?
                                }
                            }
                        } else {
                            executer()
                        }
                    },
                    // Le désarmement garde son propre nom ; les deux armements disent « Armer ».
                    content = if (a == ActionAlarme.DESARMER) desarmer else armer,
                )
            },
            dismissButton = { TextButton(onClick = { demande = null }, content = annuler) },
        )
    }
}
