/*
 * Builds the shared Compose pieces for Mia: a banner that tracks whether a role's models are
 * ready, helpers that start and drive spoken reading of replies, and a mapper from failures to
 * user-facing French messages. The banner observes TelechargementService.etat and PontDalvevio.etat,
 * so each change recomposes it. When Dalvevio is expected to serve the models, it shows the Dalvevio
 * connection state instead of the download panel. creerLecture registers a LectureFlux with
 * LectureEnCours, and the caller must release it later, as lireEnFile does in its finally block.
 * MiaParle is the global speaking flag that every flow built by creerLecture toggles.
 */
package fr.torrevo.android.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import fr.torrevo.android.MiaApp
import fr.torrevo.android.R
import fr.torrevo.android.moteur.Catalogue
import fr.torrevo.android.moteur.EcouteAndroid
import fr.torrevo.android.moteur.EtatPont
import fr.torrevo.android.moteur.LectureEnCours
import fr.torrevo.android.moteur.LectureFlux
import fr.torrevo.android.moteur.DalvevioIndisponible
import fr.torrevo.android.moteur.DalvevioLogique
import fr.torrevo.android.moteur.ModeleAbsent
import fr.torrevo.android.moteur.Moteur
import fr.torrevo.android.moteur.PhrasesFlux
import fr.torrevo.android.moteur.PontDalvevio
import fr.torrevo.android.moteur.Reglages
import fr.torrevo.android.moteur.Role
import fr.torrevo.android.moteur.TelechargementKt
import fr.torrevo.android.moteur.TelechargementService
import fr.torrevo.android.moteur.VoixAndroid
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Objects
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import unnamed.ErreurDalvevio

/**
 * True while a LectureFlux built by creerLecture is speaking; its callback writes this value, and
 * any composable reading it recomposes.
 */
val MiaParle: MutableState<Boolean> = mutableStateOf(false)

@Composable
fun BandeauModeles(moteur: Moteur, role: Role, onDistant: () -> Unit = {}) {
    val context = LocalContext.current
    val etat by TelechargementService.etat.collectAsState()
    // Le téléchargement démarre que la permission de notification soit accordée ou non
    val permission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { _ ->
        TelechargementService.lancer(context)
    }
    val pont by PontDalvevio.etat.collectAsState()
    // Keyed on download state, role and bridge state, so readiness is checked again after a
    // download step or a Dalvevio state change, not on every recomposition.
    val pret = remember(etat, role, pont) { moteur.pret(role) }
    // Nothing is drawn once the role is ready and no download is running, but an ongoing download
    // stays visible until it ends.
    if (pret && !etat.enCours) {
        return
    }
    // Non-null when a remote server could serve this role, which hides the Dalvevio panel and offers
    // the remote-server button.
    val distant = moteur.utilisable(role)
    val dalvevioAttendu = remember(pont) { PontDalvevio.attendu(context) }
    // The Dalvevio panel takes over only when no download runs and no remote fallback exists.
    if (dalvevioAttendu && !etat.enCours && distant == null) {
        val scope = rememberCoroutineScope()
        // Restarts whenever the bridge state changes, and only tries to connect while the state is
        // still INCONNU, so a failed attempt is not retried automatically.
        LaunchedEffect(pont) {
            if (pont == EtatPont.INCONNU) {
                PontDalvevio.assurer(context)
            }
        }
        SurfaceVerre(
            Modifier.fillMaxWidth().padding(top = 8.dp),
            RoundedCornerShape(24.dp),
        ) {
            Row(
                Modifier.padding(16.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (pont == EtatPont.INCONNU) {
                    Text("Connexion à Dalvevio…", style = MaterialTheme.typography.titleMedium)
                } else {
                    Column(Modifier.weight(1f)) {
                        Text("Dalvevio ne répond pas", style = MaterialTheme.typography.titleMedium)
                        Text("Ouvre Dalvevio ou réessaie : Mia y retrouve ses modèles.", style = MaterialTheme.typography.bodyMedium)
                    }
                    Button(
                        onClick = { scope.launch { PontDalvevio.assurer(context, true) } }
                    ) {
                        Text("Réessayer")
                    }
                }
            }
        }
        return
    }
    SurfaceVerre(
        Modifier.fillMaxWidth().padding(top = 8.dp).animateContentSize(tween(260, easing = SortieDouce)),
        RoundedCornerShape(24.dp),
    ) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            if (etat.enCours) {
                Text("Téléchargement des modèles", style = MaterialTheme.typography.titleMedium)
                // Animates between the reported fractions so the bar moves smoothly instead of
                // jumping at each progress update.
                val fraction by animateFloatAsState(
                    etat.fraction,
                    tween(400, easing = SortieDouce),
                    label = "telechargement",
                )
                LinearProgressIndicator(progress = { fraction }, modifier = Modifier.fillMaxWidth())
                Text(etat.etape, style = MaterialTheme.typography.bodySmall)
                Text("Tu peux fermer l'app : le téléchargement continue (notification).", style = MaterialTheme.typography.bodySmall)
            } else {
                Text("Mia n'a pas encore ses modèles", style = MaterialTheme.typography.titleMedium)
                // Sums the sizes of the catalogue entries still missing, so the announced size
                // shrinks after a partial download.
                val taille = Catalogue.INSTANCE.manquants(context).sumOf { it.taille }
                Text(
                    "Une seule fois : ${TelechargementKt.enGo(taille)} à télécharger, environ 10 minutes en Wi-Fi. Ensuite tout marche sur le téléphone, même hors ligne.",
                    style = MaterialTheme.typography.bodyMedium,
                )
                val erreur = etat.erreur
                if (erreur != null) {
                    Text(
                        "Dernier essai : $erreur",
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Button(
                        onClick = {
                            // Android 13+ : demander d'abord la permission de notification
                            if (Build.VERSION.SDK_INT >= 33 &&
                                ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
                            ) {
                                permission.launch(Manifest.permission.POST_NOTIFICATIONS)
                            } else {
                                TelechargementService.lancer(context)
                            }
                        },
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.onPrimaryContainer,
                            contentColor = MaterialTheme.colorScheme.primaryContainer,
                        ),
                    ) {
                        Icon(painterResource(R.drawable.ic_telecharger), null, Modifier.size(18.dp))
                        Spacer(Modifier.width(8.dp))
                        // Shows "Reprendre" after a failed attempt, since the service keeps the
                        // last error in its state.
                        Text(if (etat.erreur != null) "Reprendre" else "Télécharger")
                    }
                    if (distant != null) {
                        TextButton(
                            onClick = {
                                Reglages(context).activerDistant(role, true)
                                onDistant()
                            }
                        ) {
                            Text("Utiliser le serveur distant")
                        }
                    }
                }
            }
        }
    }
}

/**
 * Reads a whole finished text aloud and suspends until speech ends. It returns at once on blank
 * text or when reading aloud is turned off.
 */
internal suspend fun lireEnFile(context: Context, moteur: Moteur, android: VoixAndroid, texte: String) {
    if (texte.isBlank()) {
        return
    }
    // The empty callback ignores the per-phrase notifications that streaming callers use.
    val flux = creerLecture(context, moteur, android) { }
    if (flux == null) {
        return
    }
    // The whole text arrives at once, so it is marked complete right away, then the flow is closed
    // to further input before waiting.
    flux.ajouter(PhrasesFlux().terminer(texte))
    flux.terminer()
    try {
        flux.attendreFin()
    } catch (e: CancellationException) {
        flux.arreter(false)
        throw e
    } finally {
        // Runs on every exit path, so the flow registered by creerLecture is always released.
        LectureEnCours.terminee(flux)
    }
}

/**
 * Returns null when reading aloud is disabled in settings; otherwise the new flow is already
 * registered as the current reading.
 */
internal fun creerLecture(context: Context, moteur: Moteur, android: VoixAndroid, f: (String) -> Unit): LectureFlux? {
    val reglages = Reglages(context)
    if (!reglages.lireAVoixHaute) {
        return null
    }
    // The LFM voice is used only when the setting is on and every file for Role.VOIX is present,
    // so a partial download falls back to the other voice.
    val voixLfm = reglages.voixLfm && moteur.fichiersManquants(Role.VOIX).isEmpty()
    // The flow runs in the application's scope, so speech can outlive the screen that started it;
    // a context whose application is not MiaApp throws here.
    val app = context.applicationContext as MiaApp
    val flux = LectureFlux(
        app.portee,
        SynthetiseurMia(Objects.requireNonNull(context.applicationContext), moteur, android),
        voixLfm,
        f,
        { parle: Boolean -> MiaParle.value = parle },
    )
    // Registered before returning, so the caller owns the release through LectureEnCours.terminee.
    LectureEnCours.demarrer(flux)
    return flux
}

/**
 * Maps a failure to a message for the user: Dalvevio errors go through DalvevioLogique with the bridge's
 * download state, some known errors keep their own message, and network errors suggest switching
 * off the remote server.
 */
fun lisible(th: Throwable): String {
    return if (th is ErreurDalvevio) {
        DalvevioLogique.INSTANCE.message(th.code, th.message, PontDalvevio.telechargement?.let { unnamed.Progression(it.first, it.second) })
    } else {
        if (th is DalvevioIndisponible) {
            return th.message!!
        }
        if (th is ModeleAbsent) {
            return "Je n'ai pas encore mes modèles sur le téléphone : touche « Télécharger » en haut de l'écran."
        }
        if (th is EcouteAndroid.ReconnaissanceIndisponible) {
            return th.message!!
        }
        if (th is UnknownHostException || th is ConnectException || th is SocketTimeoutException) {
            return "Le serveur distant ne répond pas (pas de réseau ?). Coupe-le dans Réglages pour rester en local."
        }
        val message = th.message
        // Fallback example: an IllegalStateException without a message gives "Je n'ai pas pu
        // répondre : IllegalStateException".
        return "Je n'ai pas pu répondre : ".plus(message ?: th.javaClass.simpleName)
    }
}
