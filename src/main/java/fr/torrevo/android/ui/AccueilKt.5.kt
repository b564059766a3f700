/*
 * Shows a modal bottom sheet for activating a module: it collects addresses, a token and
 * credentials, then hands control to the caller's ajoute callback. The Activer button calls ajoute
 * at once when notifications are already allowed. Otherwise it marks the add as pending and
 * requests the notification permission, whose result callback also calls ajoute. The pending flag
 * is checked again by the effect keyed on retour. The button stays disabled once a tap has started
 * an add, or while a GitHub or Facebook module still lacks its granted right.
 */
package fr.torrevo.android.ui

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import fr.torrevo.android.modules.Acces
import fr.torrevo.android.modules.Maison
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.modules.ServiceNotifications
import fr.torrevo.android.modules.droitAccorde
import kotlinx.coroutines.launch

/**
 * Feuille d'activation d'un module.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FeuilleActiver(
    mia: ModuleMia,
    onRetour: () -> Unit,
    ajoute: () -> Unit,
) {
    val ctx = LocalContext.current
    val couleurs = MaterialTheme.colorScheme
    val scope = rememberCoroutineScope()
    // The value from auRetour serves only as the key of the effect below, so each change of it
    // reruns the pending-add check.
    val retour = auRetour()
    // L'ajout attend-il la permission de notification ?
    var attendNotifs by remember { mutableStateOf(false) }

    // Au retour, l'ajout en attente reprend si les notifications sont autorisées.
    LaunchedEffect(retour) {
        if (attendNotifs && ServiceNotifications.autorise(ctx)) {
            ajoute()
        }
    }

    // The result callback does not look at whether the permission was granted; it calls ajoute
    // either way.
    val demandeNotifs = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { ajoute() }
    val demandeSante = rememberDemandeSante { ajoute() }
    val maison = remember { Maison(ctx) }
    val connexion = rememberConnexionGoogle { scope.launch { ajoute() } }

    // Les accès GitHub et Facebook exigent un droit accordé avant l'ajout.
    val connexionRequise = (mia.acces == Acces.GITHUB || mia.acces == Acces.FACEBOOK) && !droitAccorde(ctx, mia)

    // Both address fields start from the values held by Maison and use rememberSaveable, so edits
    // survive configuration changes such as rotation.
    var adresse by rememberSaveable { mutableStateOf(maison.adresseInterieure) }
    var adresseExterieure by rememberSaveable { mutableStateOf(maison.adresseExterieure) }
    var jeton by rememberSaveable { mutableStateOf("") }
    // The identifier, the password and the message and progress states use plain remember, so they
    // go back to their initial values when the activity is recreated.
    var identifiant by remember { mutableStateOf("") }
    var motDePasse by remember { mutableStateOf("") }
    var erreur by remember { mutableStateOf<String?>(null) }
    var info by remember { mutableStateOf<String?>(null) }
    var enCours by remember { mutableStateOf(false) }

    // Dragging the sheet away or tapping the scrim calls onRetour; the custom drag handle is a 32
    // by 4 dp bar with rounded ends.
    val etatFeuille = rememberModalBottomSheetState()
    ModalBottomSheet(
        onDismissRequest = onRetour,
        sheetState = etatFeuille,
        shape = RoundedCornerShape(topStart = 34.dp, topEnd = 34.dp),
        containerColor = MaterialTheme.colorScheme.surfaceContainerLow,
        scrimColor = Nuit.voile,
        dragHandle = {
            Box(
                Modifier
                    .padding(top = 12.dp, bottom = 4.dp)
                    .width(32.dp)
                    .height(4.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(couleurs.outlineVariant)
            )
        },
    ) {
        CorpsFeuille {
            Text(text = mia.name, style = MaterialTheme.typography.titleLarge, color = couleurs.onSurface)
            OutlinedTextField(value = adresse, onValueChange = { adresse = it }, label = { Text("Adresse") })
            OutlinedTextField(
                value = adresseExterieure,
                onValueChange = { adresseExterieure = it },
                label = { Text("Adresse extérieure") },
            )
            OutlinedTextField(value = jeton, onValueChange = { jeton = it }, label = { Text("Jeton") })
            OutlinedTextField(value = identifiant, onValueChange = { identifiant = it }, label = { Text("Identifiant") })
            OutlinedTextField(
                value = motDePasse,
                onValueChange = { motDePasse = it },
                label = { Text("Mot de passe") },
                visualTransformation = PasswordVisualTransformation(),
            )
            // Each message line is drawn only while its value is non-null.
            erreur?.let { Text(text = it, color = couleurs.error) }
            info?.let { Text(text = it, color = couleurs.onSurfaceVariant) }
            // enCours is set before either branch runs, so the button turns disabled and further
            // taps are ignored. For example, a module with acces GITHUB and no granted right gives
            // connexionRequise true, so the button is disabled before any tap.
            Button(
                enabled = !enCours && !connexionRequise,
                onClick = {
                    enCours = true
                    if (ServiceNotifications.autorise(ctx)) {
                        // Notifications are already allowed here, so the add goes ahead with no
                        // permission request.
                        ajoute()
                    } else {
                        // The flag is set before the request starts, so the effect keyed on retour
                        // can resume the add once notifications are found to be allowed.
                        attendNotifs = true
                        demandeNotifs.launch(Manifest.permission.POST_NOTIFICATIONS)
                    }
                },
            ) {
                Text("Activer")
            }
        }
    }
}
