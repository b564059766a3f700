/*
 * The card panel beside the conversation on wide screens: the cards of the drawer side (VOLET),
 * drawn by the same grid as the home tab, in the panel's own column count. A card's change of
 * order or removal is written to the drawer's layout at once; its details open in a sheet.
 */
package fr.torrevo.android.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.moteur.Carte
import fr.torrevo.android.moteur.Cartes
import fr.torrevo.android.moteur.Disposition
import fr.torrevo.android.moteur.Emplacement
import fr.torrevo.android.moteur.Moteur
import unnamed.ik1

/** Le volet des cartes, à côté de la conversation. */
@Composable
fun VoletCartes(
    moteur: Moteur,
    actifs: Set<ModuleMia>,
    demanderActivation: (ModuleMia, () -> Unit) -> Unit,
    photo: () -> Unit,
    ecoute: () -> Unit,
    rss: () -> Unit,
    modifier: Modifier,
    listes: () -> Unit,
) {
    val ctx = LocalContext.current
    val d = remember { Disposition(ctx) }
    // Relue quand les modules ou les réglages changent.
    var cartes by remember(actifs, versionReglages.intValue) { mutableStateOf(chargerCartesVolet(ctx, actifs)) }
    val donnees = rememberDonneesCartes(moteur, actifs, cartes)
    var reglage by remember { mutableStateOf<Carte?>(null) }
    var detail by remember { mutableStateOf<Carte?>(null) }
    val actions = ActionsCartes(
        rien, lanceur(photo), lanceur(ecoute), lanceur(rss), lanceur(listes), rien,
        { c: Carte -> reglage = c },
        null,
    )
    Column(modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        GrilleCartes(
            cartes,
            Cartes.colonnesVolet(d.colonnesVolet),
            false,
            donnees,
            actions,
            { apres: List<Carte> ->
                cartes = apres
                d.ecrire(Emplacement.VOLET, Cartes.avecMasquees(apres, lireCartes(ctx, Emplacement.VOLET, actifs), actifs))
            },
            {},
            { c: Carte -> detail = c },
        )
    }
    reglage?.let { c -> FeuilleReglageCarte(moteur, actifs, Emplacement.VOLET, c) { reglage = null } }
    detail?.let { c -> FeuilleDetailCarte(c, donnees, actions) { detail = null } }
}

private val rien: ik1 = lanceur {}

private fun lanceur(action: () -> Unit): ik1 = object : ik1 {
    override fun invoke(): Any? {
        action()
        return Unit
    }
}
