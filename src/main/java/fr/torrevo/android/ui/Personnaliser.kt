/*
 * Builds a bottom sheet where the user picks what a module's home card shows, then saves those
 * picks. For the home module the option list is loaded from Home Assistant on the IO dispatcher,
 * and a retry counter restarts the load; every other module gets a fixed list. Saved picks are
 * read once per module, toggled in memory through Personnalisation.basculer, and written only when
 * the save button is pressed. Saved picks that are missing from the loaded list are appended so
 * they stay visible. A search field filters the list by normalised label and id.
 */
package fr.torrevo.android.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import fr.torrevo.android.modules.IndexMia
import fr.torrevo.android.modules.Maison
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.modules.OptionModule
import fr.torrevo.android.modules.Personnalisation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Feuille qui choisit ce qu'un module montre à l'accueil.
 *
 * Pour la maison, la liste proposée vient de Home Assistant en direct.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FeuillePersonnaliser(mia: ModuleMia, onFermer: () -> Unit) {
    val contexte = LocalContext.current
    val couleur = MaterialTheme.colorScheme

    // A null value means the list is still loading. For MAISON it starts null and is filled by the
    // effect below.
    var propositions: List<OptionModule>? by remember {
        // Hors maison, les options sont connues d'avance ; celles de la
        // maison arrivent de Home Assistant.
        mutableStateOf(if (mia == ModuleMia.MAISON) null else Personnalisation.options(mia))
    }
    // Set when Home Assistant is not configured or a load fails. It is cleared only when a later
    // load starts.
    var erreur: String? by remember { mutableStateOf(null) }
    // Keyed on the module, so switching modules rereads the stored picks. When nothing is stored,
    // the defaults are used. The list order is meaningful: for MAISON it gives the rank on the
    // home screen.
    var choisis: List<String> by remember(mia) {
        mutableStateOf(Personnalisation.lire(contexte, mia) ?: Personnalisation.parDefaut(mia))
    }
    var recherche by remember { mutableStateOf("") }

    // Une nouvelle tentative vide les propositions pour que l'attente
    // s'affiche à nouveau.
    var relance by remember { mutableIntStateOf(0) }
    // Runs on first composition and again each time relance is incremented, and only for MAISON.
    // When Home Assistant is not configured, propositions stays null. That keeps enEchec false, so
    // only the plain error text is shown and saving stays disabled.
    if (mia == ModuleMia.MAISON) LaunchedEffect(relance) {
        val maison = Maison(contexte)
        if (!maison.configuree) {
            erreur = "Connecte d'abord Home Assistant : Réglages › " +
                "Modules et comptes › Maison."
            return@LaunchedEffect
        }
        // On a retry, clearing both values brings the loading dots back. On the first run erreur
        // is null, so nothing changes.
        if (erreur != null) {
            erreur = null; propositions = null
        }
        // Any exception from the network call is caught and turned into a readable message by
        // maison.expliquer.
        runCatching { withContext(Dispatchers.IO) { maison.elements() } }
            .onSuccess { liste ->
                propositions = liste.map { OptionModule(it.id, it.nom, it.genre.groupe) }
            }
            .onFailure {
                erreur = maison.expliquer(it)
                // A list loaded earlier is kept. Otherwise an empty list makes propositions
                // non-null, so enEchec becomes true and the stored picks can still be shown and
                // edited.
                if (propositions == null) propositions = emptyList()
            }
    }

    // Means a home load failed after a list, possibly empty, existed. The unconfigured case never
    // reaches this state because propositions stays null there.
    val enEchec = mia == ModuleMia.MAISON && erreur != null && propositions != null
    // Les choix enregistrés qui n'existent plus : on les montre plutôt
    // que de les effacer sans prévenir.
    val affiches = propositions?.let { tout ->
        val oublies = choisis.filter { id ->
            tout.none { it.id == id }
        }
        tout + oublies.map {
            OptionModule(it, it,
                if (enEchec) "Déjà choisis" else "Introuvables")
        }
    }
    // Both sides go through the same normalisation. A blank query keeps every entry.
    val filtre = IndexMia.normaliser(recherche)
    val affichage = affiches?.filter {
        filtre.isBlank() || IndexMia.normaliser(
            "${it.libelle} ${it.id}").contains(filtre)
    }

    ModalBottomSheet(
        onDismissRequest = onFermer,
        sheetState = rememberModalBottomSheetState(),
        shape = RoundedCornerShape(topStart = 34.dp, topEnd = 34.dp),
        containerColor = MaterialTheme.colorScheme.surfaceContainerHighest,
        scrimColor = Color(Nuit.INSTANCE.`getVoile_0d7_KjU`().toULong()),
    ) {
        Column(
            Modifier.padding(horizontal = 20.dp).padding(bottom = 4.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(14.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Pastille(mia.icone, couleur.secondaryContainer, couleur.secondary,
                    52.dp, 16.dp, 26.dp)
                Column {
                    Text("Personnaliser · ${mia.titre}",
                        style = MaterialTheme.typography.titleLarge)
                    Text(
                        if (mia == ModuleMia.MAISON) "Coche ce que tu veux voir ou piloter à " +
                            "l'accueil, dans l'ordre où tu le coches."
                        else "Ce que la carte de l'accueil affiche.",
                        color = couleur.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp))
                }
            }
            // The count uses the unfiltered list, so the field does not disappear when a query
            // narrows the results below twelve.
            if ((affiches?.size ?: 0) > 12) OutlinedTextField(
                value = recherche, onValueChange = { recherche = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Rechercher") },
                singleLine = true,
                shape = RoundedCornerShape(16.dp))
        }
        // With fill = false the list shrinks to its content but still yields space, so the button
        // row below stays on screen.
        LazyColumn(
            Modifier.fillMaxWidth().weight(1f, fill = false),
            contentPadding = PaddingValues(horizontal = 20.dp, vertical = 8.dp),
        ) {
            // The branches are checked in this order: plain error (not configured), then loading
            // (null list), then the list with an optional failure card on top.
            if (erreur != null && !enEchec) item {
                Text(erreur ?: "", style = MaterialTheme.typography.bodyMedium)
            } else if (affichage == null) item {
                PointsReflexion(couleur.secondary)
            } else {
                if (enEchec) item("erreur") {
                    Column(
                        Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp))
                            .background(couleur.surfaceContainerLow).padding(14.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        Text(erreur ?: "", style = MaterialTheme.typography.bodyMedium)
                        Text(
                            if (choisis.isEmpty()) "Rien n'est encore choisi : il faut que " +
                                "Home Assistant réponde pour la liste."
                            else "Tes choix actuels restent modifiables et s'enregistrent " +
                                "quand même.",
                            color = couleur.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall)
                        // Bumping relance restarts the LaunchedEffect keyed on it.
                        BoutonTonal("Réessayer", { relance++ })
                    }
                }
                // Suppressed during a failure because the error card already explains the empty
                // state.
                if (affichage.isEmpty() && !enEchec) item {
                    Text("Rien à afficher.", style = MaterialTheme.typography.bodyMedium)
                }
                // groupBy keeps groups in order of first appearance, so appended missing picks
                // come last. A blank group gets no heading.
                affichage.groupBy { it.groupe }.forEach { (groupe, membres) ->
                    if (groupe.isNotBlank()) item("g:$groupe") {
                        TitreSection(groupe, Modifier.padding(top = 12.dp, bottom = 4.dp))
                    }
                    items(membres, key = { it.id }) { option ->
                        val coche = option.id in choisis
                        Row(
                            Modifier.fillMaxWidth().heightIn(min = 48.dp)
                                .clip(RoundedCornerShape(12.dp))
                                .clickable {
                                    // The full unfiltered list is passed, not the search-filtered
                                    // one, so toggling sees every option even while a query hides
                                    // some.
                                    choisis = Personnalisation.basculer(
                                        choisis, option, affiches.orEmpty())
                                },
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The controls take a null callback because the whole row handles the
                            // click.
                            if (option.exclusif) RadioButton(selected = coche, onClick = null)
                            else Checkbox(checked = coche, onCheckedChange = null)
                            Column(Modifier.weight(1f).padding(start = 4.dp)) {
                                Text(option.libelle,
                                    style = MaterialTheme.typography.bodyLarge,
                                    maxLines = 1, overflow = TextOverflow.Ellipsis)
                                if (mia == ModuleMia.MAISON)
                                    Text(option.id,
                                        style = MaterialTheme.typography.labelSmall,
                                        color = couleur.onSurfaceVariant, maxLines = 1)
                            }
                            // Example: with picks [x, y], option y shows 2.
                            if (mia == ModuleMia.MAISON && coche) {
                                // Rang du choix, qui fixe l'ordre à l'accueil.
                                Text("${choisis.indexOf(option.id) + 1}",
                                    color = couleur.primary,
                                    style = MaterialTheme.typography.labelLarge)
                            }
                        }
                    }
                }
            }
        }
        Row(
            Modifier.padding(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 28.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Cancelling discards edits, since choisis lives only in this composition until saved.
            BoutonContour("Annuler", onFermer, Modifier.weight(1f))
            // Enabled only once a list exists and there is either no error or the failure state.
            // It is therefore disabled while loading and when Home Assistant is not configured.
            // The picks are written as they are, including ids that were not found.
            BoutonPrincipal("Enregistrer",
                {
                    Personnalisation.ecrire(contexte, mia, choisis)
                    onFermer()
                },
                Modifier.weight(1.4f),
                affiches != null && (erreur == null || enEchec))
        }
    }
}
