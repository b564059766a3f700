/*
 * The Listes tab: chips choose the shopping list, the notes, the wishes or a named list; a field adds
 * an item (with link and price for wishes); each row checks, edits or deletes its item through
 * DepotListes. Named lists can be created, renamed and deleted, and any list emptied. Every write
 * runs off the main thread and bumps a version counter that reloads the shown list.
 */
package fr.torrevo.android.ui

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.LocalContext
import fr.torrevo.android.modules.CarteListe
import fr.torrevo.android.modules.DepotListes
import fr.torrevo.android.modules.ElementListe
import fr.torrevo.android.modules.GenreListe
import fr.torrevo.android.modules.ListeNommee
import fr.torrevo.android.moteur.Moteur
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * L'onglet Listes.
 *
 * @param moteur le moteur de l'app (les listes passent par leur propre dépôt).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PageListes(moteur: Moteur) {
    val context = LocalContext.current
    val depot = remember { DepotListes(context.applicationContext) }
    val portee = rememberCoroutineScope()
    // Every write below bumps this counter, and the load effect is keyed on it, so a bump from 3
    // to 4 restarts that effect and rereads both the named lists and the shown items.
    val version = remember { mutableIntStateOf(0) }
    // Une demande d'ouverture (carte, conversation) choisit la liste montrée d'abord.
    val choix = remember { mutableStateOf(OuvertureListes.INSTANCE.demande ?: GenreListe.COURSES.param) }
    var nommees by remember { mutableStateOf(emptyList<ListeNommee>()) }
    var elements by remember { mutableStateOf(emptyList<ElementListe>()) }
    var message by remember { mutableStateOf("") }
    var saisie by remember { mutableStateOf("") }
    var lien by remember { mutableStateOf("") }
    var prix by remember { mutableStateOf("") }
    // A non-null item opens the delete dialog further down; the rows receive this state, and
    // confirming or dismissing resets it to null.
    val aSupprimer = remember { mutableStateOf<ElementListe?>(null) }
    val aModifier = remember { mutableStateOf<ElementListe?>(null) }
    val texteModif = remember { mutableStateOf("") }
    var viderDemande by remember { mutableStateOf(false) }
    // Null keeps the creation dialog closed; any string, even "", opens it and holds the name
    // being typed.
    var creation by remember { mutableStateOf<String?>(null) }
    // Null keeps the rename dialog closed; otherwise it holds the edited name, seeded with the
    // list's current name.
    var renommage by remember { mutableStateOf<String?>(null) }
    var suppressionListe by remember { mutableStateOf(false) }

    // Runs once when the tab enters composition, after choix has already read the request, so
    // clearing it here consumes the request once and a later opening starts on the shopping list.
    LaunchedEffect(Unit) {
        OuvertureListes.INSTANCE.demande = null
        // Les courses suivent la maison : on les aligne à l'ouverture de l'onglet.
        withContext(Dispatchers.IO) { depot.synchroniserDepot() }
        // The load below already ran once with pre-sync data; this bump makes it run again on the
        // synced store.
        version.intValue++
    }
    // A new choice or a new version cancels a load still running and starts another, so a slow
    // read for a list the user has left is not published.
    LaunchedEffect(choix.value, version.intValue) {
        nommees = withContext(Dispatchers.IO) { chargerListesNommees(depot) }
        elements = listerElementsSuspend(depot, choix)
    }

    // A non-null id means the chosen param designates a named list; named lists then borrow the
    // COURSES genre.
    val idNommee = CarteListe.INSTANCE.id(choix.value)
    // Stays null while the named lists are still loading or if the id matches none of them, which
    // hides the rename and delete buttons and falls back to the genre's title and empty text.
    val nommee = idNommee?.let { id -> nommees.firstOrNull { it.id == id } }
    val genre = if (idNommee != null) GenreListe.COURSES else GenreListe.deParam(choix.value)

    Column(Modifier.fillMaxSize().padding(vertical = 8.dp)) {
        Row(
            Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // A genre chip is selected only when no named list is chosen, so a named list's param
            // never lights a genre chip as well.
            for (g in GenreListe.entries) {
                FilterChip(
                    selected = idNommee == null && choix.value == g.param,
                    onClick = { choix.value = g.param; message = "" },
                    label = { Text(g.titre) },
                )
            }
            for (n in nommees) {
                // The chip's param is rebuilt from the list id and compared to choix, which is the
                // same string that CarteListe.id decodes above.
                val param = CarteListe.INSTANCE.param(n.id)
                FilterChip(
                    selected = choix.value == param,
                    onClick = { choix.value = param; message = "" },
                    label = { Text(n.nom) },
                )
            }
            // Setting an empty name rather than null is what opens the creation dialog.
            TextButton(onClick = { creation = "" }) { Text("Nouvelle liste") }
        }

        Row(verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(
                value = saisie,
                onValueChange = { saisie = it },
                modifier = Modifier.weight(1f),
                singleLine = true,
                label = { Text(nommee?.nom ?: genre.titre) },
            )
            // The link and price are copied before the fields are cleared, so the coroutine adds
            // what was typed even though the screen already shows empty fields; a blank entry does
            // nothing and keeps the link and price.
            Button(
                onClick = {
                    val texte = saisie.trim()
                    if (texte.isEmpty()) return@Button
                    val l = lien.trim()
                    val p = prix.trim()
                    saisie = ""; lien = ""; prix = ""
                    portee.launch {
                        // A null result leaves no message; anything else is shown as text, and the
                        // version bump reloads the list either way.
                        message = ajouterElementSuspend(nommee, depot, texte, genre, l, p)?.toString() ?: ""
                        version.intValue++
                    }
                },
                modifier = Modifier.padding(start = 8.dp),
            ) { Text("Ajouter") }
        }
        // The link and price fields appear only for the built-in wishes list, not for named lists,
        // which use the COURSES genre.
        if (nommee == null && genre == GenreListe.SOUHAITS) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(
                    value = lien, onValueChange = { lien = it }, modifier = Modifier.weight(2f),
                    singleLine = true, label = { Text("Lien (facultatif)") },
                )
                OutlinedTextField(
                    value = prix, onValueChange = { prix = it }, modifier = Modifier.weight(1f),
                    singleLine = true, label = { Text("Prix") },
                )
            }
        }
        if (message.isNotEmpty()) {
            Text(message, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.padding(vertical = 4.dp))
        }

        // Emptying is offered for every list; renaming and deleting only for a loaded named list.
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            TextButton(onClick = { viderDemande = true }) { Text("Vider la liste") }
            if (nommee != null) {
                TextButton(onClick = { renommage = nommee.nom }) { Text("Renommer la liste") }
                TextButton(onClick = { suppressionListe = true }) { Text("Supprimer la liste") }
            }
        }

        // This text also shows before the first load returns, since elements starts as an empty
        // list.
        if (elements.isEmpty()) {
            Text(
                if (nommee != null) "La liste « ${nommee.nom} » est vide." else genre.vide,
                modifier = Modifier.padding(vertical = 16.dp),
            )
        }
        // The rows and the lazy list read the same list: the state may change between the two.
        val lignes = elements
        // The row content receives the shared dialog states and the version counter, so actions
        // taken on a row go through the dialogs and reloads of this page.
        val ligne = PageListesItem(lignes, portee, depot, version, aSupprimer, texteModif, aModifier)
        // Item ids serve as LazyColumn keys and must be unique within a list; they keep each row's
        // state attached to its item when the list reloads.
        LazyColumn(Modifier.weight(1f).fillMaxWidth()) {
            items(lignes.size, key = { lignes[it].id }) { i ->
                with(ligne) { Content(i) }
            }
        }
    }

    // The dialog is closed before the removal starts, so a second tap cannot confirm the same item
    // twice.
    aSupprimer.value?.let { e ->
        AlertDialog(
            onDismissRequest = { aSupprimer.value = null },
            title = { Text("Supprimer ?") },
            text = { Text(e.texte) },
            confirmButton = {
                TextButton(onClick = {
                    aSupprimer.value = null
                    portee.launch { retirerElementSuspend(depot, e, version) }
                }) { Text("Supprimer") }
            },
            dismissButton = { TextButton(onClick = { aSupprimer.value = null }) { Text("Garder") } },
        )
    }
    // The edited text is read before the dialog closes; the store's answer replaces the message,
    // then the bump reloads the list.
    aModifier.value?.let { e ->
        AlertDialog(
            onDismissRequest = { aModifier.value = null },
            title = { Text("Modifier") },
            text = { OutlinedTextField(value = texteModif.value, onValueChange = { texteModif.value = it }, singleLine = true) },
            confirmButton = {
                TextButton(onClick = {
                    val texte = texteModif.value
                    aModifier.value = null
                    portee.launch {
                        message = withContext(Dispatchers.IO) { depot.modifierElementDepot(e, texte) }
                        version.intValue++
                    }
                }) { Text("Valider") }
            },
            dismissButton = { TextButton(onClick = { aModifier.value = null }) { Text("Annuler") } },
        )
    }
    // Emptying applies to whatever nommee and genre the page holds when the button is tapped, so
    // the list emptied is the one currently shown.
    if (viderDemande) {
        AlertDialog(
            onDismissRequest = { viderDemande = false },
            title = { Text("Vider la liste ?") },
            confirmButton = {
                TextButton(onClick = {
                    viderDemande = false
                    portee.launch { viderListeSuspend(nommee, depot, genre, version) }
                }) { Text("Vider") }
            },
            dismissButton = { TextButton(onClick = { viderDemande = false }) { Text("Annuler") } },
        )
    }
    // The field writes straight into creation, so nom is always the latest typed text; a blank
    // name keeps the dialog open.
    creation?.let { nom ->
        AlertDialog(
            onDismissRequest = { creation = null },
            title = { Text("Nouvelle liste") },
            text = {
                OutlinedTextField(
                    value = nom, onValueChange = { creation = it }, singleLine = true,
                    placeholder = { Text("Bricolage, Anniversaire de Chloé…") },
                )
            },
            confirmButton = {
                TextButton(onClick = {
                    val n = nom.trim()
                    if (n.isEmpty()) return@TextButton
                    creation = null
                    portee.launch {
                        // A null result keeps the current choice; a created list becomes the
                        // chosen one, and the bump loads its chip and its empty content.
                        val cree = withContext(Dispatchers.IO) { depot.creerDepot(n) }
                        if (cree != null) choix.value = cree.param
                        version.intValue++
                        versionReglages.intValue++
                    }
                }) { Text("Créer") }
            },
            dismissButton = { TextButton(onClick = { creation = null }) { Text("Annuler") } },
        )
    }
    // Without a loaded named list nothing is shown, even if renommage still holds a name.
    renommage?.let { nom ->
        if (nommee == null) return@let
        AlertDialog(
            onDismissRequest = { renommage = null },
            title = { Text("Renommer la liste") },
            text = { OutlinedTextField(value = nom, onValueChange = { renommage = it }, singleLine = true) },
            confirmButton = {
                TextButton(onClick = {
                    renommage = null
                    portee.launch {
                        // nom is the text of the latest recomposition, so the rename uses what is
                        // in the field when the user taps Valider.
                        message = withContext(Dispatchers.IO) { depot.renommerNommeeDepot(nommee, nom) }
                        version.intValue++
                    }
                }) { Text("Valider") }
            },
            dismissButton = { TextButton(onClick = { renommage = null }) { Text("Annuler") } },
        )
    }
    // Both conditions are needed: the flag alone would open a dialog with no list to name or
    // delete.
    if (suppressionListe && nommee != null) {
        AlertDialog(
            onDismissRequest = { suppressionListe = false },
            title = { Text("Supprimer la liste ?") },
            text = { Text(nommee.nom) },
            confirmButton = {
                TextButton(onClick = {
                    suppressionListe = false
                    portee.launch {
                        // After a successful deletion, the view returns to the shopping list
                        // because the deleted list's chip is gone; a failure keeps the choice and
                        // shows a readable explanation.
                        runCatching { supprimerListeSuspend(depot, nommee, version) }
                            .onSuccess { choix.value = GenreListe.COURSES.param }
                            .onFailure { message = lisible(it) }
                    }
                }) { Text("Supprimer") }
            },
            dismissButton = { TextButton(onClick = { suppressionListe = false }) { Text("Garder") } },
        )
    }
}

/**
 * Une ligne de liste : case à cocher, texte (barré une fois coché), lien et prix des souhaits, et
 * les boutons pour modifier ou retirer l'élément.
 */
@Composable
internal fun LigneListe(
    element: ElementListe,
    modifier: Modifier,
    basculer: () -> Unit,
    supprimer: () -> Unit,
    modifier_: () -> Unit,
) {
    // One row: the checkbox, the text with its details below, then the Modifier and Retirer
    // buttons.
    Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // The new checked value is ignored; basculer alone decides the next state, and the box
        // follows element.fait after the reload.
        Checkbox(checked = element.fait, onCheckedChange = { basculer() })
        Column(Modifier.weight(1f)) {
            Text(
                element.texte,
                textDecoration = if (element.fait) TextDecoration.LineThrough else null,
            )
            // Price comes before link, and null or blank values are dropped, so prix "12 €" with
            // an empty link shows just "12 €", and neither set shows no detail line.
            val details = listOf(element.prix.orEmpty(), element.lien.orEmpty()).filter { it.isNotBlank() }
            if (details.isNotEmpty()) {
                Text(details.joinToString(" · "), style = MaterialTheme.typography.bodySmall)
            }
        }
        // The edit callback is named modifier_ because modifier is already the Compose Modifier
        // parameter of this row.
        TextButton(onClick = modifier_) { Text("Modifier") }
        TextButton(onClick = supprimer) { Text("Retirer") }
    }
}
