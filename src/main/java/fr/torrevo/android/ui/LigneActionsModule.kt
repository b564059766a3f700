/*
 * Lays out the trailing controls of an active module row: an optional activate button, an optional
 * settings button and a switch that always shows as on. Each action object is remembered per
 * module, so recompositions reuse the same callbacks.
 */
package fr.torrevo.android.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import fr.torrevo.android.modules.ModuleMia

/** Actions à droite d'une ligne de module : éventuel « Activer », éventuel « Réglages » et le
 * switch d'activation (qui désactive le module). */
@Composable
fun RowScope.LigneActionsModule(
    aAutoriser: Boolean, m: ModuleMia, reglages: (() -> Unit)?,
    changer: (ModuleMia, Boolean) -> Unit, aActiver: MutableState<ModuleMia?>, tint: Color
) {
    // Only aAutoriser decides whether the "Activer" button appears; its click goes through
    // ActiverModule into aActiver.
    if (aAutoriser) {
        val activer = remember(m) { ActiverModule(m, aActiver) }
        TextButton(activer, Modifier.heightIn(min = 44.dp)) { Text("Activer") }
    }
    // With no reglages callback, the settings button is left out entirely; at 44 dp it matches the
    // Activer button's minimum height.
    if (reglages != null) IconButton(reglages, Modifier.size(44.dp)) { IconeReglages(m, tint) }
    // The key includes both changer and m, so a new changer gives a new callback instead of
    // reusing the old one.
    val action = remember(changer, m) { ChangementActif(changer, m) }
    val semantique = remember(m) { ActifSemantics(m) }
    // checked is fixed at true, so any toggle reaches ChangementActif, which always passes false;
    // semantics(false, …) does not merge descendants.
    Switch(checked = true, onCheckedChange = action, modifier = Modifier.semantics(false, semantique))
}
