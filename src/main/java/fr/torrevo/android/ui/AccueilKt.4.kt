/*
 * Renders the module catalogue as one scrolling list, with a header, the active modules and the
 * inactive ones, plus bottom sheets for activating or customising a module. Text typed in the
 * header is debounced into `rechercheVue`, and together with the selected category it filters both
 * lists through `CatalogueLogique.filtrer`. Inactive modules are grouped by family unless a filter
 * is applied. The measured list width sets one or two tile columns, and rows are built by slicing
 * the lists into windows. Two nullable state values select which sheet is open, and tile callbacks
 * set them.
 */
package fr.torrevo.android.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import fr.torrevo.android.modules.CatalogueLogique
import fr.torrevo.android.modules.CategorieModule
import fr.torrevo.android.modules.ModuleMia
import kotlinx.coroutines.delay

@Composable
fun Catalogue(
    actifs: Set<ModuleMia>,
    onChangerEtat: (ModuleMia, Boolean) -> Unit,
    onOuvrir: ((ModuleMia) -> Unit)? = null,
    onFermer: () -> Unit
) {
    // A non-null value opens `FeuilleActiver` below the list. Tiles in both sections set it
    // through their callback, and closing or confirming the sheet resets it to null.
    var modulePlie by remember { mutableStateOf<ModuleMia?>(null) }
    var modulePersonnalise by remember { mutableStateOf<ModuleMia?>(null) }

    // While a module is chosen here the customise sheet is shown, and its dismiss callback clears
    // the choice.
    modulePersonnalise?.let { module ->
        FeuillePersonnaliser(module, { modulePersonnalise = null })
    }
    val couleurs = LocalThemeMia.current.couleurs

    var recherche by rememberSaveable { mutableStateOf("") }
    var categorieSelectionnee by rememberSaveable { mutableStateOf<CategorieModule?>(null) }
    // The initial value is computed only once, from the active count at first composition, with
    // four or fewer active modules meaning true. After that it is saved across recreation and only
    // changes when the title row toggles it.
    var ecranCompact by rememberSaveable { mutableStateOf(actifs.size <= 4) }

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
        CatalogueLogique.filtrer(ModuleMia.entries.filter { actifs.contains(it) }, rechercheVue, categorieSelectionnee)
    }
    val inactifsFiltres = remember(actifs, rechercheVue, categorieSelectionnee) {
        CatalogueLogique.filtrer(ModuleMia.presents().filter { !actifs.contains(it) }, rechercheVue, categorieSelectionnee)
    }
    // While filtering, the inactive modules form one group without a category
    val groupes: List<Pair<CategorieModule?, List<ModuleMia>>> = remember(inactifsFiltres, filtreActif) {
        if (filtreActif) listOf(Pair(null, inactifsFiltres)) else CatalogueLogique.parFamille(inactifsFiltres)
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
            EnTeteCatalogue(
                couleurs,
                recherche,
                { recherche = it },
                onFermer,
                categorieSelectionnee,
                { categorieSelectionnee = it }
            )
        }
        item(key = "actifs-titre") {
            ActifsTitre(
                actifs,
                actifsFiltres,
                filtreActif,
                afficherActifs,
                couleurs,
                { ecranCompact = !ecranCompact }
            )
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
                    ActifsAucun(couleurs)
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
                        { modulePlie = it }
                    )
                }
            }
        }
        if (inactifsFiltres.isEmpty()) {
            // The "nothing found" row appears only when a filter is applied and both sections came
            // up empty.
            if (filtreActif && actifsFiltres.isEmpty()) {
                item(key = "rien") {
                    CatalogueRien(couleurs, rechercheVue)
                }
            }
        } else {
            for ((categorie, modules) in groupes) {
                // The single group used while filtering has a null category, so its key becomes
                // "t-filtre".
                item(key = "t-" + (categorie?.name ?: "filtre")) {
                    CatalogueGroupe(categorie, inactifsFiltres)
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
