/*
 * The permission rows of the proactive tips (ComposableSingletons$ProactifUiKt lists them): a row
 * per Android permission that asks for it, and the row of the notification access. Both come in
 * compiled form (composer and flags given), as the Java lists call them.
 */
package fr.torrevo.android.ui

import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import fr.torrevo.android.modules.ServiceNotifications
import unnamed.ComposeScope

/** Une permission Android : la ligne la demande, et se relit après la réponse. */
@Composable
fun LigneDroit(titre: String, phrase: String, permission: String) {
    val context = LocalContext.current
    var relecture by remember { mutableIntStateOf(0) }
    val demande = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { relecture++ }
    val accorde = remember(relecture) {
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }
    LigneBascule(titre, phrase, accorde) { if (!accorde) demande.launch(permission) }
}

/** L'accès aux notifications : la ligne ouvre le réglage d'Android. */
@Composable
fun LigneNotificationsAndroid() {
    val context = LocalContext.current
    LigneBascule("Notifications", "Pour les résumés de ce que tu as manqué.", ServiceNotifications.autorise(context)) {
        ServiceNotifications.ouvrirReglages(context)
    }
}

/** LigneDroit in compiled form, for the Java lists. */
fun LigneDroit(titre: String, phrase: String, permission: String, composer: ComposeScope, @Suppress("UNUSED_PARAMETER") changed: Int) =
    composerCompile(composer) { LigneDroit(titre, phrase, permission) }

/** LigneNotificationsAndroid in compiled form, for the Java lists. */
fun LigneNotificationsAndroid(composer: ComposeScope, @Suppress("UNUSED_PARAMETER") changed: Int) =
    ligneNotificationsCompilee(composer)
