/*
 * Compose helpers for the module list. LigneModule lays out one module row from a title, a detail
 * line, an optional badge and caller-supplied actions, in either one row or two stacked rows.
 * auRetour returns a counter that grows on each ON_RESUME of the current lifecycle owner, so
 * callers can read a value that changes whenever the screen comes back. etatModule turns the
 * access check for a module into an EtatModule.
 */
package fr.torrevo.android.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.modules.droitAccorde

/**
 * Ligne d'un module : pastille d'icône, titre, détail et, si [aAutoriser], un badge
 * « À autoriser ». Les [actions] suivent le texte sur la même ligne, ou passent sur une
 * ligne alignée à droite quand [empile] est vrai.
 */
@Composable
internal fun LigneModule(
    mia: ModuleMia,
    detail: String,
    empile: Boolean,
    modifier: Modifier = Modifier,
    aAutoriser: Boolean = false,
    actions: @Composable RowScope.() -> Unit,
) {
    val couleurs = MaterialTheme.colorScheme
    Box(modifier) {
        // The text column is a lambda that takes a Modifier, so both layouts reuse the same
        // content and each passes weight(1f) from inside its own Row scope.
        val textes: @Composable (Modifier) -> Unit = { m ->
            Column(m) {
                Text(
                    mia.titre,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodyLarge.copy(lineHeight = 22.sp),
                )
                Text(
                    detail,
                    color = couleurs.onSurfaceVariant,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodySmall,
                )
                // The badge sits under the detail inside the same column, so it takes the text's
                // width and adds height to the row instead of competing with the actions.
                if (aAutoriser) {
                    Text(
                        "\u00c0 autoriser",
                        modifier = Modifier
                            .padding(top = 4.dp)
                            .clip(RoundedCornerShape(50))
                            .background(CouleurAmbre.copy(alpha = 0.16f))
                            .padding(horizontal = 10.dp, vertical = 2.dp),
                        color = CouleurAmbre,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            }
        }
        // Shared by both layouts so the icon looks the same whether or not the row is stacked.
        val icone: @Composable () -> Unit = {
            Pastille(mia.icone, couleurs.secondaryContainer, couleurs.secondary, 40.dp, 12.dp, 20.dp)
        }
        // In one row, weight(1f) on the texts takes the space left after the icon and actions.
        // Long titles are cut with an ellipsis instead of pushing the actions out.
        if (!empile) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .heightIn(min = 48.dp)
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(14.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                icone()
                textes(Modifier.weight(1f))
                actions()
            }
        } else {
            // When stacked, the actions get their own full-width row aligned to the end. The texts
            // then use the whole width beside the icon.
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(start = 12.dp, top = 12.dp, end = 8.dp, bottom = 4.dp),
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    icone()
                    textes(Modifier.weight(1f))
                }
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    actions()
                }
            }
        }
    }
}

/**
 * Nombre de passages à ON_RESUME du cycle de vie courant depuis l'entrée en composition.
 */
@Composable
fun auRetour(): Int {
    // remember keeps the count across recompositions, but it starts again at 0 if the caller
    // leaves composition.
    var compteur by remember { mutableIntStateOf(0) }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the owner: if the owner changes, the old observer is removed and a new one is
    // added, but the counter is not reset.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                compteur = compteur + 1
            }
        }
        // A lifecycle that is already resumed replays its events to a new observer, so the count
        // becomes 1 right after registration.
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer on dispose stops a lifecycle that outlives this composition from
        // updating a forgotten state.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    return compteur
}

/**
 * Only two outcomes: PRET when droitAccorde returns true, DROIT_MANQUANT when it returns false.
 */
fun etatModule(context: Context, mia: ModuleMia): EtatModule {
    // Si la vérification du droit échoue, le module est considéré comme prêt.
    val accorde = runCatching { droitAccorde(context, mia) }.getOrDefault(true)
    return if (accorde) EtatModule.PRET else EtatModule.DROIT_MANQUANT
}
