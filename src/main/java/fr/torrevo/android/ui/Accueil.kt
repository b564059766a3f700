/*
 * Builds the module catalogue screen and the home-screen header in Compose. The catalogue pieces
 * own no state: the search text, chosen category, expansion flag and pending activation or detail
 * module all arrive as `MutableState` from the caller, so a chip tap, a keystroke or a dialog
 * action writes straight into the caller's state and triggers recomposition there. The
 * active-module list and the to-add list get group keys with different prefixes, so both kinds of
 * group can sit in one list without key clashes. `EnTeteAccueil` builds one summary line from the
 * date, the outdoor weather and the living-room temperature, and shows a progress bar until that
 * data exists.
 */
package fr.torrevo.android.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import fr.torrevo.android.modules.CategorieModule
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.moteur.Reglages

/** En-tête du catalogue : retour, titre, recherche et filtres par catégorie. */
@Composable
private fun EnTeteCatalogue(
    couleurs: ColorScheme,
    recherche: MutableState<String>,
    onRetour: () -> Unit,
    categorie: MutableState<CategorieModule?>,
) {
    Column {
        Row(
            Modifier.padding(top = 14.dp, bottom = 4.dp).offset(x = (-8).dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onRetour, modifier = Modifier.size(48.dp)) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
            Spacer(Modifier.width(8.dp))
            TitreEcran("Modules")
        }
        Text(
            "Tout est d\u00e9j\u00e0 dans Mia : un module s'allume ou s'\u00e9teint, rien n'est t\u00e9l\u00e9charg\u00e9 d'ailleurs.",
            modifier = Modifier.padding(bottom = 12.dp),
            color = couleurs.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp),
        )
        OutlinedTextField(
            value = recherche.value,
            // La saisie est bornée à 60 caractères.
            onValueChange = { recherche.value = it.take(60) },
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text("Rechercher un module") },
            leadingIcon = { Icon(Icons.Filled.Search, contentDescription = null) },
            trailingIcon = {
                if (recherche.value.isNotEmpty()) {
                    // Setting the text to empty also removes this button, because the trailing
                    // slot checks `isNotEmpty` again on the next recomposition.
                    TextButton(onClick = { recherche.value = "" }) { Text("Effacer") }
                }
            },
            singleLine = true,
            shape = RoundedCornerShape(50),
        )
        Row(
            Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(top = 10.dp, bottom = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The "Toutes" chip is selected exactly when no category is set, and tapping it always
            // clears the filter.
            FilterChip(
                selected = categorie.value == null,
                onClick = { categorie.value = null },
                label = { Text("Toutes") },
            )
            // Chips follow the enum's declaration order, one chip per `CategorieModule` entry.
            CategorieModule.entries.forEach { c ->
                FilterChip(
                    selected = categorie.value == c,
                    // Un second appui sur la catégorie choisie retire le filtre.
                    onClick = { categorie.value = if (categorie.value == c) null else c },
                    label = { Text(c.libelle) },
                )
            }
        }
    }
}

/** Ligne « Actifs (n) », qui déplie ou replie la liste des modules actifs. */
@Composable
private fun EnTeteActifs(
    deplies: MutableState<Boolean>,
    filtre: Boolean,
    visibles: List<ModuleMia>,
    actifs: Set<ModuleMia>,
    ouvert: Boolean,
    couleurs: ColorScheme,
) {
    // The whole rounded row is the tap target, and a tap only flips `deplies`. The label comes
    // from `ouvert`, a separate parameter, so the caller decides whether the list actually counts
    // as open.
    Row(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .clickable { deplies.value = !deplies.value }
            .padding(top = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // When filtering, visible and total counts both appear. For example, 3 matching modules
        // out of 5 active gives "Actifs (3/5)", and with no filter the title is "Actifs (5)".
        TitreSection(
            "Actifs (" + (if (filtre) "${visibles.size}/" else "") + actifs.size + ")",
            Modifier.weight(1f),
        )
        Text(
            if (ouvert) "Replier" else "Afficher",
            color = couleurs.primary,
            style = MaterialTheme.typography.labelLarge,
        )
    }
}

@Composable
private fun AucunActif(couleurs: ColorScheme) {
    Text(
        "Aucun module actif ne correspond.",
        color = couleurs.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium,
    )
}

/** Clé de liste d'un groupe de modules actifs. */
private fun cleActif(groupe: List<ModuleMia>): Any = "a-" + groupe.first().name

@Composable
private fun AucunResultat(couleurs: ColorScheme, recherche: MutableState<String>) {
    // The search text is trimmed for display only, so "  radio " shows as « radio » while the
    // stored state keeps its spaces.
    Text(
        "Aucun module ne correspond \u00e0 \u00ab ${recherche.value.trim()} \u00bb.",
        Modifier.padding(top = 12.dp),
        color = couleurs.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium,
    )
}

/** Titre d'une section de modules à ajouter : la catégorie, ou le total sans catégorie. */
@Composable
private fun EnTeteSection(categorie: CategorieModule?, modules: List<ModuleMia>) {
    // A null category means an unsorted list, so the title carries the module count. A real
    // category shows only its label, with no count.
    TitreSection(
        if (categorie == null) "\u00c0 ajouter (${modules.size})" else categorie.libelle,
        Modifier.padding(top = 12.dp),
    )
}

/** Clé de liste d'un groupe de modules à ajouter. */
private fun cleAAjouter(groupe: List<ModuleMia>): Any = "r-" + groupe.first().name

/**
 * Dismisses the activation prompt without calling `onBasculer`, so the module stays off.
 */
private fun fermerActivation(aActiver: MutableState<ModuleMia?>) {
    aActiver.value = null
}

private fun confirmerActivation(
    onBasculer: (ModuleMia, Boolean) -> Unit,
    module: ModuleMia,
    aActiver: MutableState<ModuleMia?>,
) {
    // The module is passed in by the caller rather than read from `aActiver`, so clearing the
    // state on the next line cannot affect which module is switched on.
    onBasculer(module, true)
    aActiver.value = null
}

private fun fermerDetail(detail: MutableState<ModuleMia?>) {
    detail.value = null
}

/**
 * Returns a fresh state that is not remembered, so it keeps its value across recompositions only
 * if the caller stores it.
 */
private fun rechercheVide(): MutableState<String> = mutableStateOf("")

@Composable
private fun EnTeteAccueil(
    cartes: DonneesCartes,
    recoupExiste: Boolean,
    recoupVoir: Boolean,
    onRecoupement: () -> Unit,
    onPasPlus: () -> Unit,
    decalage: Modifier,
) {
    // `prenom` and `date` use `remember` without keys, so they are computed once while this header
    // stays in the composition. A name change in `Reglages` or a date change is not picked up
    // until the header is recreated.
    val contexte = LocalContext.current
    val prenom = remember { Reglages(contexte).prenom }
    val date = remember { dateLongue() }
    // Température intérieure : la première entité en °C dont le nom mentionne le salon.
    val tempSalon =
        if (recoupExiste) cartes.maison.pieces.firstOrNull { c -> c.detail.endsWith("\u00b0C") && c.nom.contains("salon", ignoreCase = true) }
        else null
    // Weather and room temperature are both ignored until `recoupExiste` is true, so the line then
    // holds only the date.
    val meteo = if (recoupExiste) cartes.meteo else null
    // Null parts drop out before joining. With weather 12 and a salon entity reading "19.5 °C",
    // the parts are the date, "12° dehors" and "19,5° dans le salon", joined with " · ".
    val resume = listOfNotNull(
        date,
        meteo?.let { "${it.temperature}\u00b0 dehors" },
        tempSalon?.let { it.detail.replace(" \u00b0C", "\u00b0").replace(".", ",") + " dans le salon" },
    ).joinToString(" \u00b7 ")
    // Avec les deux températures, la première est suivie d'une virgule plutôt que d'un point médian.
    val ligne =
        if (tempSalon != null && meteo != null) resume.replace("\u00b0 dehors \u00b7 ", "\u00b0 dehors, ")
        else resume
    // The last argument is a slot: it is null once data exists, and otherwise a full-width
    // indeterminate progress bar shown while loading.
    EnTeteCartes(
        salutation(prenom),
        ligne,
        recoupVoir,
        onRecoupement,
        onPasPlus,
        decalage,
        true,
        if (recoupExiste) null else { { LinearProgressIndicator(Modifier.fillMaxWidth()) } },
    )
}
