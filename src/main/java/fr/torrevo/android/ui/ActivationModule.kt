/*
 * Renders the activation control of a catalogue row. m.disponible chooses between a pill-shaped
 * "Activer" button and a plain "Bientôt" label.
 */
package fr.torrevo.android.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import fr.torrevo.android.modules.ModuleMia
import unnamed.bm2
import unnamed.em2

/** Bouton « Activer » (module dispo) ou « Bientôt » (indisponible) de la ligne. */
@Composable
fun RowScope.ActivationModule(
    m: ModuleMia, fond: Color, contenu: Color, tint: Color, aActiver: MutableState<ModuleMia?>
) {
    // Only available modules get a clickable control; unavailable ones show text with no action.
    if (m.disponible) {
        // Because remember is keyed on m, the action is rebuilt only when the row's module
        // changes.
        val action = remember(m) { ActiverModuleDesactive(m, aActiver) }
        // fond and contenu become the button's container and content colours.
        // RoundedCornerShape(50) fully rounds the ends, with 16 dp horizontal padding and a height
        // of at least 40 dp.
        Button(
            action, Modifier.heightIn(min = 40.dp), shape = RoundedCornerShape(50),
            colors = ButtonDefaults.buttonColors(fond, contenu),
            contentPadding = PaddingValues(horizontal = 16.dp)
        ) { Text("Activer") }
    } else {
        // The label uses tint and a text style read from the theme local that em2.a holds.
        Text("Bientôt", color = tint, style = (em2.a.reel.current as bm2).b.l.reel)
    }
}
