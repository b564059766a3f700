/*
 * The home group card (GenreCarte.GROUPE): the group its param names, or every group for an empty
 * param, each with its state (Groupes.etat over the home's entities, read into DonneesCartes) and a
 * button that switches the whole group (CarteGroupeBasculer). A dialog creates a group: its name
 * and the switches found by a search; its labels are those of ComposableSingletons$CarteGroupeKt.
 */
package fr.torrevo.android.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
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
import fr.torrevo.android.modules.ActionGroupe
import fr.torrevo.android.modules.EntiteMaison
import fr.torrevo.android.modules.Groupes
import fr.torrevo.android.modules.Maison
import fr.torrevo.android.moteur.Carte
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** La carte des groupes de la maison. */
@Composable
internal fun CarteGroupe(carte: Carte, donnees: DonneesCartes, actions: ActionsCartes) {
    // The context is used to read the saved groups and to build Maison, and it is also handed to
    // CarteGroupeBasculer.
    val ctx = LocalContext.current
    // The scope belongs to this card's composition; each group's switch handler gets it, so its
    // work is cancelled when the card leaves the screen.
    val portee = rememberCoroutineScope()
    // An empty string means no message, and the card shows it in the error colour only when it is
    // not empty.
    val message = remember { mutableStateOf("") }
    // This flag opens DialogueGroupe, and the dialog's fermer callback sets it back to false.
    var creation by remember { mutableStateOf(false) }
    // Keyed on Unit, so it runs once each time the card enters composition and not on
    // recomposition.
    LaunchedEffect(Unit) {
        // Les groupes enregistrés, tant que la mémoire n'en a pas ; puis l'état de la maison.
        if (donnees.groupes.isEmpty()) donnees.groupes = lireGroupes(ctx)
        val maison = Maison(ctx, donnees.moteur.coffre)
        // The home is read on the IO dispatcher. Success replaces the entities by id and clears
        // the old error, while failure keeps the previous entities and stores Maison's explanation
        // instead.
        runCatching { withContext(Dispatchers.IO) { maison.elements() } }
            .onSuccess { l -> donnees.remplacerMaison(l.associateBy { it.id }); donnees.maisonErreur = null }
            .onFailure { donnees.maisonErreur = maison.expliquer(it) }
    }
    // Only values that are EntiteMaison are kept. The map stays empty until the effect has filled
    // donnees.maison.
    val index = donnees.maison.cles.toList()
        .mapNotNull { id -> (donnees.maison.get(id) as? EntiteMaison)?.let { id to it } }.toMap()
    // An empty param keeps every group. A param such as "salon" keeps only groups whose id is
    // "salon", so a param naming no saved group leaves the list empty.
    val groupes = donnees.groupes.filter { carte.param.isEmpty() || it.id == carte.param }
    val couleurs = MaterialTheme.colorScheme
    if (groupes.isEmpty()) Text("Aucun groupe", color = couleurs.onSurfaceVariant)
    groupes.forEach { g ->
        val etat = Groupes.etat(g, index)
        Text(Groupes.phraseEtat(g, etat))
        val basculer = CarteGroupeBasculer(Groupes.membres(g, index), actions, carte, etat, portee, message, ctx, donnees)
        // The button stays disabled while the index is empty, which happens before the first read
        // or after a failed one.
        TextButton(enabled = index.isNotEmpty(), onClick = basculer) {
            // If actionGlobale answers ETEINDRE, the label is "Tout éteindre". Any other answer
            // gives "Tout allumer".
            Text(if (Groupes.actionGlobale(etat) == ActionGroupe.ETEINDRE) "Tout éteindre" else "Tout allumer")
        }
    }
    donnees.maisonErreur?.let { Text(it, color = couleurs.error) }
    if (message.value.isNotEmpty()) Text(message.value, color = couleurs.error)
    TextButton(onClick = { creation = true }) { Text("Nouveau groupe") }
    // The dialog searches the same index as the card, so it offers nothing until the home has been
    // read.
    if (creation) DialogueGroupe(donnees, index) { creation = false }
}

/** La création d'un groupe : son nom et ses interrupteurs, cherchés parmi ceux de la maison. */
@Composable
private fun DialogueGroupe(donnees: DonneesCartes, index: Map<String, EntiteMaison>, fermer: () -> Unit) {
    val ctx = LocalContext.current
    var nom by remember { mutableStateOf("") }
    var cherche by remember { mutableStateOf("") }
    // Chosen ids stay in the set even when the search hides their row, so changing the search
    // keeps earlier picks.
    var choisis by remember { mutableStateOf(setOf<String>()) }
    val libelles = `ComposableSingletons$CarteGroupeKt`.INSTANCE
    val creer: @Composable RowScope.() -> Unit = contenuJava(libelles.`getLambda$138361218$app`())
    val annuler: @Composable RowScope.() -> Unit = contenuJava(libelles.`getLambda$1865506180$app`())
    val nomDuGroupe: @Composable () -> Unit = contenuJava(libelles.`getLambda$_1945689079$app`())
    val exemple: @Composable () -> Unit = contenuJava(libelles.`getLambda$250279332$app`())
    val chercher: @Composable () -> Unit = contenuJava(libelles.`getLambda$_691131563$app`())
    // Confirming creates the group, adds each chosen id to it through ajouterMembre, then saves
    // the whole list with majGroupes before closing.
    AlertDialog(
        onDismissRequest = fermer,
        confirmButton = {
            Button(onClick = {
                val (liste, g) = Groupes.creer(donnees.groupes, nom)
                donnees.majGroupes(ctx, choisis.fold(liste) { l, id -> Groupes.ajouterMembre(l, g.id, id) })
                fermer()
            }, content = creer)
        },
        dismissButton = { TextButton(onClick = fermer, content = annuler) },
        text = {
            Column {
                OutlinedTextField(nom, { nom = it }, Modifier.fillMaxWidth(), label = nomDuGroupe, placeholder = exemple, singleLine = true)
                OutlinedTextField(cherche, { cherche = it }, Modifier.fillMaxWidth(), placeholder = chercher, singleLine = true)
                // A row appears only if Groupes.admis accepts the entity and, for a non-blank
                // search, its name contains the trimmed text in any case. For example, " lampe "
                // matches "Lampe salon". At most the first 8 matches are shown.
                index.values.filter { Groupes.admis(it) && (cherche.isBlank() || it.nom.contains(cherche.trim(), ignoreCase = true)) }
                    .take(8).forEach { e ->
                        Row(
                            Modifier.fillMaxWidth().clickable { choisis = if (e.id in choisis) choisis - e.id else choisis + e.id },
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The checkbox has no handler of its own, so the row's clickable does
                            // the toggling.
                            Checkbox(e.id in choisis, null)
                            Text(e.nom)
                        }
                    }
            }
        },
    )
}
