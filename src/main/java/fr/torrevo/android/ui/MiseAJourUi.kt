/*
 * Compose screens for the update flow, all reading the etape state flow of the MiseAJourApp
 * fetched from the current context. SuiviMiseAJour runs a check on every return to the foreground
 * and resumes a pending install once permission is granted. BandeauMiseAJour and
 * LigneVersionReglages map each EtapeMaj to text and actions, starting installer or verifier in
 * their own composition scopes. The top-level flag verifieAuLancement is shared across
 * compositions, so only the first resume of the process forces a check. DialogueNouveautes reads
 * the pending notes once and hides itself after marking them seen.
 */
package fr.torrevo.android.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import fr.torrevo.android.moteur.EtapeMaj
import fr.torrevo.android.moteur.EtatMiseAJour
import fr.torrevo.android.moteur.MiseAJourApp
import fr.torrevo.android.moteur.MiseAJourKt.tailleLisible
import fr.torrevo.android.moteur.VersionMia
import fr.torrevo.android.moteur.MiseAJourKt.resumeNouveautes
import fr.torrevo.android.moteur.MiseAJourKt.tailleLisible
import kotlinx.coroutines.launch

/**
 * Le suivi des mises à jour, accroché au cycle de vie de la composition.
 *
 * Il observe chaque arrivée au premier plan, pas seulement le lancement :
 * l'autorisation d'installer se donne dans un écran Android, et l'installation
 * reprend dès le retour dans Mia si elle a été accordée.
 *
 * La vérification n'est forcée qu'au premier passage au premier plan après le
 * lancement de l'application.
 */
@Composable
fun SuiviMiseAJour() {
    val context = LocalContext.current
    val app = MiseAJourApp.obtenir(context)
    val cycle = LocalLifecycleOwner.current.lifecycle

    // Keyed on the lifecycle, so the effect restarts only if the owner changes. repeatOnLifecycle
    // starts the block each time the state reaches RESUMED and cancels it when the state drops
    // below. A verifier call still suspended at pause is therefore cancelled before the flag is
    // set, and the next resume forces the check again.
    LaunchedEffect(cycle) {
        cycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // The etape is read once, before the check, which replaces a pending step. Only
            // AutorisationRequise combined with a granted permission then restarts installer, using
            // the version held by that step.
            val etape = app.etape.value
            // forcer is true only while the flag is still false. The flag is set only after
            // verifier returns.
            app.verifier(forcer = !verifieAuLancement)
            verifieAuLancement = true

            if (etape is EtapeMaj.AutorisationRequise && app.autorisationAccordee()) {
                app.installer(etape.version)
            }
        }
    }
}

/**
 * A file-level variable lives as long as the process, not the composition. It survives
 * recomposition and activity recreation, and is false again only in a new process.
 */
private var verifieAuLancement = false

/**
 * Le bandeau de mise à jour. Tant que rien ne le concerne, il ne prend aucune
 * place : il n'apparaît que lorsqu'une mise à jour est disponible ou en cours.
 */
@Composable
fun BandeauMiseAJour(modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val app = MiseAJourApp.obtenir(context)
    val etape by app.etape.collectAsState()
    val scope = rememberCoroutineScope()

    // The banner is visible for an available update and for every step of an install in progress.
    // Inactive, Verification, Impossible, and Verifiee with AJour or Refusee keep it hidden and
    // take no space.
    val visible = when (val courante = etape) {
        is EtapeMaj.Verifiee -> courante.etat is EtatMiseAJour.Disponible
        is EtapeMaj.Telechargement,
        is EtapeMaj.Installation,
        is EtapeMaj.AutorisationRequise,
        is EtapeMaj.Echec -> true

        else -> false
    }

    AnimatedVisibility(visible = visible, modifier = modifier) {
        val couleurs = MaterialTheme.colorScheme
        Column(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(20.dp))
                .background(couleurs.surfaceContainerHighest)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // During the exit animation the content still recomposes with the current etape. That
            // step may already be a hidden one, which is why there is an empty else branch and a
            // null check on the version.
            when (val courante = etape) {
                is EtapeMaj.Verifiee -> {
                    val version = (courante.etat as? EtatMiseAJour.Disponible)?.version
                    if (version != null) {
                        Entete(version, app.versionInstallee)
                        // The coroutine belongs to rememberCoroutineScope, so it is cancelled if
                        // the banner leaves the composition.
                        Button(
                            onClick = { scope.launch { app.installer(version) } },
                            modifier = Modifier.padding(top = 6.dp),
                        ) {
                            Text("Installer")
                        }
                    }
                }

                is EtapeMaj.Telechargement -> {
                    Entete(courante.version, app.versionInstallee)
                    Text(
                        "Téléchargement et vérification…",
                        color = couleurs.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    LinearProgressIndicator(
                        Modifier
                            .fillMaxWidth()
                            .padding(top = 6.dp)
                    )
                }

                is EtapeMaj.AutorisationRequise -> {
                    Entete(courante.version, app.versionInstallee)
                    Text(
                        "Android demande d'autoriser Mia à installer des applications (une seule fois). Active-le puis reviens : l'installation reprend.",
                        color = couleurs.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    // Opens the system permission screen. Coming back resumes the lifecycle, and
                    // SuiviMiseAJour then restarts the install.
                    Button(
                        onClick = { context.startActivity(app.intentAutorisation()) },
                        modifier = Modifier.padding(top = 6.dp),
                    ) {
                        Text("Autoriser")
                    }
                }

                is EtapeMaj.Installation -> {
                    Entete(courante.version, app.versionInstallee)
                    Text(
                        "APK vérifiée : confirme l'installation dans la fenêtre d'Android.",
                        color = couleurs.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }

                is EtapeMaj.Echec -> {
                    Text(
                        courante.message,
                        color = couleurs.error,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        val version = courante.version
                        // Retry is offered only when the failure carries a version. Otherwise only
                        // Fermer is shown.
                        if (version != null) {
                            Button(
                                onClick = {
                                    scope.launch {
                                        // Both calls run in one coroutine, so oublierEchec always
                                        // completes before installer starts.
                                        app.oublierEchec()
                                        app.installer(version)
                                    }
                                },
                            ) {
                                Text("Réessayer")
                            }
                        }
                        // A plain function reference works here because onClick is not a
                        // suspending lambda. This means oublierEchec is not a suspend function.
                        TextButton(onClick = app::oublierEchec) {
                            Text("Fermer")
                        }
                    }
                }

                else -> {}
            }
        }
    }
}

/** La version proposée, la version installée et le début des nouveautés. */
@Composable
private fun Entete(version: VersionMia, installee: String) {
    val couleurs = MaterialTheme.colorScheme
    Text(
        "Mia ${version.versionName} est disponible",
        style = MaterialTheme.typography.titleMedium,
    )
    Text(
        "Installée : $installee · ${tailleLisible(version.taille)}",
        color = couleurs.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )
    // When resumeNouveautes returns null, the whole Nouveautés section is left out.
    val notes = resumeNouveautes(version.notes)
    if (notes != null) {
        Text(
            "Nouveautés",
            Modifier.padding(top = 8.dp),
            color = couleurs.primary,
            style = MaterialTheme.typography.labelLarge,
        )
        // take keeps at most the first 700 characters. For example, 1,000 characters become 700,
        // and 300 stay as they are.
        Text(
            notes.take(700),
            Modifier.padding(top = 2.dp),
            color = couleurs.onSurface,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/** Le numéro de version et l'état des mises à jour, dans les réglages. */
@Composable
fun LigneVersionReglages(modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val app = MiseAJourApp.obtenir(context)
    val etape by app.etape.collectAsState()
    val scope = rememberCoroutineScope()

    // This when is an expression over the sealed steps and has no else. Every EtapeMaj subtype,
    // and every EtatMiseAJour inside Verifiee, must have a branch. Adding a subtype breaks
    // compilation here until a branch is added.
    val texte = when (val courante = etape) {
        is EtapeMaj.Verifiee -> when (val etat = courante.etat) {
            is EtatMiseAJour.AJour -> "À jour"
            is EtatMiseAJour.Disponible ->
                "Mia ${etat.version.versionName} est disponible : touche « Installer » dans le bandeau"

            is EtatMiseAJour.Refusee ->
                "Mia ${etat.versionName} n'est pas installable : ${etat.raison}"
        }

        is EtapeMaj.Verification -> "Vérification…"
        is EtapeMaj.Impossible -> courante.message
        is EtapeMaj.Telechargement -> "Téléchargement de la ${courante.version.versionName}…"
        is EtapeMaj.Installation -> "Installation de la ${courante.version.versionName} : confirme dans Android"
        is EtapeMaj.AutorisationRequise -> "Autorisation d'installer requise : voir le bandeau"
        is EtapeMaj.Echec -> courante.message
        is EtapeMaj.Inactive ->
            "Mises à jour par les Releases GitHub privées de Mia"
    }

    Groupe(modifier) {
        Ligne("Mia ${app.versionInstallee}", texte, espacement = 14.dp)
        Filet()
        TextButton(
            onClick = { ouvrirLien(context, "https://editeur.example/mia-confidentialite.html") },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
        ) {
            Text("Confidentialité")
        }
        // verifier(true) always forces the check. The button is disabled during Verification and
        // Telechargement so a tap cannot start a check over a running check or download. It stays
        // enabled in every other step.
        TextButton(
            onClick = { scope.launch { app.verifier(true) } },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
            enabled = etape !is EtapeMaj.Verification && etape !is EtapeMaj.Telechargement,
        ) {
            Text("Vérifier les mises à jour")
        }
    }
}

/**
 * Les nouveautés de la version installée, montrées tant qu'elles n'ont pas
 * été marquées comme vues.
 */
@Composable
fun DialogueNouveautes() {
    val context = LocalContext.current
    val app = MiseAJourApp.obtenir(context)
    // remember calls nouveautesAMontrer only when this composable enters the composition. Later
    // changes in app are not seen until the composable leaves and enters again.
    val vues = remember { mutableStateOf(app.nouveautesAMontrer()) }
    // A null value means there is nothing to show, and nothing is composed.
    val nouveautes = vues.value ?: return

    // Dismissing and confirming do the same thing. The notes are marked seen in app, and the local
    // state is set to null so the dialog disappears at once.
    AlertDialog(
        onDismissRequest = {
            app.marquerNouveautesVues()
            vues.value = null
        },
        confirmButton = {
            TextButton(
                onClick = {
                    app.marquerNouveautesVues()
                    vues.value = null
                },
            ) {
                Text("Compris")
            }
        },
        title = { Text("Nouveautés de Mia ${app.versionInstallee}") },
        text = {
            Text(
                nouveautes,
                Modifier.verticalScroll(rememberScrollState()),
                style = MaterialTheme.typography.bodyMedium,
            )
        },
    )
}
