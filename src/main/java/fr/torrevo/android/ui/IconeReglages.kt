/*
 * Draws a module's settings icon at 20 dp in the given tint.
 */
package fr.torrevo.android.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import fr.torrevo.android.R
import fr.torrevo.android.modules.ModuleMia

/** Icône des réglages d'un module. */
@Composable
fun IconeReglages(m: ModuleMia, tint: Color) {
    // The content description includes the module title, so screen readers say which module's
    // settings the icon belongs to, e.g. "Réglages de Notes".
    Icon(painterResource(R.drawable.ic_reglages), "Réglages de ${m.titre}",
        Modifier.size(20.dp), tint = tint)
}
