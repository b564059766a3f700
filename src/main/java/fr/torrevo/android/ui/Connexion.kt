/*
 * Shows the sign-in screen, which offers GitHub login through a user code and Google
 * authorization, and calls fin once either one succeeds or the user skips. EcranConnexion watches
 * the code and message flows of ConnexionGitHub. It shows a pending-code view while a code exists
 * and the two choice buttons otherwise. Google sign-in goes through rememberConnexionGoogle, which
 * asks CompteGoogle for authorization, opens a system consent screen through an activity-result
 * launcher when one is needed, and then links the token on the IO dispatcher. Its enCours and
 * erreur values drive the Google button's label, its enabled state and the error text.
 */
package fr.torrevo.android.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import fr.torrevo.android.modules.CompteGoogle
import fr.torrevo.android.moteur.ConnexionGitHub
import fr.torrevo.android.moteur.Moteur
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun EcranConnexion(moteur: Moteur, fin: () -> Unit) {
    val context = LocalContext.current
    val code by ConnexionGitHub.code.collectAsState()
    val message by ConnexionGitHub.message.collectAsState()
    // The String that rememberConnexionGoogle passes to its callback is dropped here, and only
    // fin() runs.
    val google = rememberConnexionGoogle { fin() }

    // Dès qu'un jeton GitHub est dans le coffre, la connexion est faite.
    LaunchedEffect(code, message) {
        // The effect is keyed on code and message, so the vault is checked again each time
        // ConnexionGitHub publishes a new value, not continuously. A token already present at
        // first composition ends the screen right away.
        if (moteur.coffre.jetonGitHub != null) fin()
    }

    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(
            Modifier.widthIn(max = 480.dp).fillMaxWidth().padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(Modifier.shadow(24.dp, RoundedCornerShape(28.dp))) {
                Logo(taille = 96.dp, taillePinceau = 28f)
            }
            Text("Connecte-toi", Modifier.semantics { heading() }, style = MaterialTheme.typography.headlineMedium)
            Text(
                "GitHub : tes issues et PR, et l'accès à tes serveurs. Google : mails, tâches, agenda, Drive et contacts.",
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
            )
            // Copying the value into a local val keeps the smart cast to non-null valid inside the
            // lambdas below, because code is a delegated state property.
            val codeEnCours = code
            if (codeEnCours != null) {
                Text("Code à saisir sur GitHub (déjà copié)", style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
                Text(
                    codeEnCours.codeUtilisateur,
                    style = MaterialTheme.typography.displaySmall,
                    color = MaterialTheme.colorScheme.tertiary,
                )
                Text("J'attends ton accord sur GitHub…", style = MaterialTheme.typography.bodyMedium)
                BoutonPrincipal("Ouvrir GitHub", { ouvrirGitHub(context, codeEnCours) }, Modifier.fillMaxWidth())
                // If no task is running, tache is null and the safe call does nothing.
                Lien("Annuler", { ConnexionGitHub.tache?.cancel() })
            } else {
                BoutonPrincipal(
                    "Continuer avec GitHub",
                    { ConnexionGitHub.lancer(moteur, { ouvrirGitHub(context, it) }) },
                    Modifier.fillMaxWidth(),
                )
                BoutonContour(
                    texte = if (google.enCours) "Connexion à Google…" else "Continuer avec Google",
                    action = google.lancer,
                    modifier = Modifier.fillMaxWidth(),
                    activer = !google.enCours,
                )
                (message ?: google.erreur)?.let {
                    // Because of the elvis operator, a GitHub message hides any Google error, and
                    // only one of them is ever shown.
                    Text(
                        it,
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.error,
                        textAlign = TextAlign.Center,
                    )
                }
                // Skipping calls fin directly, so the screen closes without any account linked.
                Lien("Plus tard : rester sur le téléphone", fin)
            }
        }
    }
}

/** Remonte les enveloppes du contexte jusqu'à l'activité, s'il y en a une. */
fun activite(context: Context): Activity? =
    when (context) {
        is Activity -> context
        is ContextWrapper -> activite(context.baseContext)
        else -> null
    }

/** États et action de la connexion Google. */
@Composable
fun rememberConnexionGoogle(fin: (String) -> Unit): ConnexionGoogle {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The account helper is built once and kept across recompositions, so every callback below
    // shares the same instance.
    val google = remember { CompteGoogle(context) }
    var enCours by remember { mutableStateOf(false) }
    var erreur by remember { mutableStateOf<String?>(null) }

    // Relie le compte hors du fil principal ; un échec devient un message d'erreur.
    suspend fun terminer(issue: CompteGoogle.Issue.Jeton) {
        // relier runs off the main thread. Once linked, the sync runs, then its String result goes
        // to fin, and any exception becomes a visible message. enCours is reset afterwards in both
        // cases.
        runCatching { withContext(Dispatchers.IO) { google.relier(issue.jeton) } }
            .onSuccess { synchroGoogleConnexion(context); fin(it) }
            .onFailure { erreur = "Gmail ne répond pas : ${it.message}" }
        enCours = false
    }

    val ecran =
        rememberLauncherForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { resultat ->
            scope.launch {
                // An exception thrown by resultat turns into null. Like any outcome other than
                // Jeton, it is reported as a cancelled sign-in.
                val issue = runCatching { google.resultat(resultat.data) }.getOrNull()
                if (issue is CompteGoogle.Issue.Jeton) terminer(issue) else { enCours = false; erreur = "Connexion Google annulée." }
            }
        }

    val lancer: () -> Unit = remember(scope, google, context, fin, ecran) { ({
        // The error is cleared and enCours is set before the coroutine starts, so the button is
        // disabled at the next recomposition and cannot start a second attempt.
        erreur = null
        enCours = true
        scope.launch {
            // If the context wraps no activity, activite returns null, and autoriser receives that
            // null. A failure there ends the attempt with an error that includes the exception
            // message.
            runCatching { google.autoriser(activite(context)) }
                .onSuccess { issue ->
                    when (issue) {
                        is CompteGoogle.Issue.Jeton -> terminer(issue)
                        is CompteGoogle.Issue.Ecran ->
                            ecran.launch(IntentSenderRequest.Builder(issue.intention.intentSender).build())
                    }
                }
                .onFailure { enCours = false; erreur = "Google indisponible sur ce téléphone (${it.message})." }
        }
    }) }
    // The state values are read here during composition, so any change to enCours or erreur
    // recomposes the caller with a fresh ConnexionGoogle.
    return ConnexionGoogle(lancer, enCours, erreur)
}
