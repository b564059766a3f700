/*
 * Shows the lock screen and drives the biometric prompt. On first composition, LaunchedEffect
 * calls demander, which hands a callback to Biometrie.demander. On success, the callback unlocks
 * the app state. On failure, it stores the reason for display. The enCours flag blocks a second
 * prompt while one is open and disables the retry button.
 */
package fr.torrevo.android.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import fr.torrevo.android.MiaApp
import fr.torrevo.android.moteur.Biometrie

/**
 * Écran affiché tant que Mia est verrouillée. Lance l'invite biométrique dès
 * l'arrivée et ne déverrouille l'application qu'après confirmation de l'identité.
 */
@Composable
fun EcranVerrou() {
    val ctx = LocalContext.current
    // Assumes the application class is MiaApp, otherwise the cast throws.
    val app = ctx.applicationContext as MiaApp
    // Holds the last failure reason; null means no error line is shown.
    var message by remember { mutableStateOf<String?>(null) }
    var enCours by remember { mutableStateOf(false) }

    fun demander() {
        // Ignores calls while a prompt is open, whether they come from the effect or the button.
        if (enCours) return
        // Set before the prompt starts, so a tap during the prompt is rejected.
        enCours = true
        Biometrie.INSTANCE.demander(
            ctx,
            "Déverrouiller Mia",
            "Empreinte ou code de l'appareil",
        ) { ok, raison ->
            enCours = false
            // On success, the stored message is not cleared.
            if (ok == true) {
                // Unlocks through app.verrou first, then clears the app's verrouille flag.
                app.verrou.deverrouille()
                app.verrouille.value = false
            } else {
                // Replaces any earlier reason with the latest one.
                message = raison as String?
            }
        }
    }

    // Premier déclenchement automatique au passage sur cet écran
    LaunchedEffect(Unit) { demander() }

    Column(
        Modifier.fillMaxSize().padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Logo(88.dp, 24.dp)
        Text("Mia est verrouillée", color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.headlineSmall)
        Text(
            "Confirme que c'est bien toi pour continuer.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
        // Drawn only after a failure. The 360 dp limit makes long reasons wrap.
        message?.let {
            Text(
                it,
                modifier = Modifier.widthIn(max = 360.dp),
                color = MaterialTheme.colorScheme.error,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        // Disabled while enCours is true, so the user can only retry once the previous attempt has
        // reported back.
        BoutonTonal("Déverrouiller", { demander() }, modifier = Modifier.widthIn(min = 200.dp), enabled = !enCours, hauteur = 52.dp)
    }
}
