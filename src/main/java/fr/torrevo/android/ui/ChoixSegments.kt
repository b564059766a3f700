/*
 * A row of segmented buttons of which exactly one is chosen: one segment per label, the chosen one
 * by its index; a tap hands the tapped index to the caller, which decides what to do with it.
 */
package fr.torrevo.android.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow

/** Choix unique parmi des segments : [choisi] est l'indice du segment sélectionné. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChoixSegments(
    libelles: List<String>,
    choisi: Int,
    modifier: Modifier = Modifier,
    actif: Boolean = true,
    surChoix: (Int) -> Unit,
) {
    SingleChoiceSegmentedButtonRow(modifier) {
        libelles.forEachIndexed { indice, libelle ->
            SegmentedButton(
                selected = indice == choisi,
                onClick = { surChoix(indice) },
                shape = SegmentedButtonDefaults.itemShape(indice, libelles.size),
                enabled = actif,
            ) {
                Text(libelle, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
    }
}
