/*
 * Shows the car-mode screen: the lock state is read at start and again on each resume, and while
 * the phone is locked only an unlock request and a message appear. Once unlocked, an effect walks
 * the notifications in time order, asks VoitureLogique.aLire for a phrase for each one, records
 * it, waits for the voice to go quiet and speaks it. In parallel, the next timed appointment is
 * loaded off the UI thread by prochainRendezVousAvecLieu. That function takes the place from the
 * index detail first and otherwise from phone calendar instances within one minute of the start.
 */
package fr.torrevo.android.modules

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.CalendarContract
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import fr.torrevo.android.MiaApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/** L'appareil est-il verrouillé ? */
private fun estVerrouille(context: Context): Boolean =
    context.getSystemService(KeyguardManager::class.java)?.isDeviceLocked ?: false


/**
 * Écran du mode voiture : lecture vocale des notifications, prochain rendez-vous avec
 * navigation. Tant que l'appareil est verrouillé, seul un message de déverrouillage est affiché.
 */
@Composable
fun EcranVoiture(
    /** Horodatage transmis à [VoitureLogique.aLire] pour chaque notification. */
    depuis: Long,
    onQuitter: () -> Unit,
) {
    val context = LocalContext.current
    val app = context.applicationContext as MiaApp
    val couleurs = MaterialTheme.colorScheme
    // Read from VieStock once, with true when nothing is stored; the switch below writes both this
    // state and the store, so the two stay in step.
    val lectureEnabled = remember { mutableStateOf(VieStock.bool(context, "voiture_lecture", true)) }           // activé par défaut
    // Keys of announced notifications; a snapshot of this list goes to aLire with every
    // notification on every pass of the reading loop.
    val lus = remember { mutableStateListOf<String>() }
    val derniers = remember { mutableStateListOf<String>() } // phrases lues, la dernière est rejouable
    val notifs by ServiceNotifications.notifications.collectAsState()

    // Le lecteur nécessite l'accès aux notifications.
    val notifsEnabled = remember { ServiceNotifications.autorise(context) }

    // Prochain rendez-vous et son lieu, calculé hors thread UI.
    val rdv by produceState<Triple<String, String, String?>?>(initialValue = null) {
        // Any exception becomes null, like having no appointment; until this finishes rdv is null,
        // so the text shows phraseRendezVous(null, null, null).
        value = withContext(Dispatchers.IO) { runCatching { prochainRendezVousAvecLieu(context) }.getOrNull() }
    }

    // Re-vérifié à chaque reprise de l'écran.
    val verrouille = remember { mutableStateOf(estVerrouille(context)) }
    val proprietaire = LocalLifecycleOwner.current
    DisposableEffect(proprietaire) {
        // Only ON_RESUME re-reads the lock state, so unlocking through the keyguard and coming
        // back updates verrouille and recomposes past the locked branch.
        val obs = LifecycleEventObserver { _, e -> if (e == Lifecycle.Event.ON_RESUME) verrouille.value = estVerrouille(context) }
        proprietaire.lifecycle.addObserver(obs)
        // Keyed on the lifecycle owner: a new owner gets a fresh observer and the old one is
        // removed on dispose.
        onDispose { proprietaire.lifecycle.removeObserver(obs) }
    }

    // The early return keeps the reading effect and the main column out of composition, so nothing
    // is spoken while locked.
    if (verrouille.value) {
        // Demande le déverrouillage ; rien d'autre n'est affiché ni lu tant qu'il est verrouillé.
        LaunchedEffect(Unit) {
            // requestDismissKeyguard needs an Activity; if the context is not a ComponentActivity,
            // no request is made and only the message is shown.
            val activite = context as? ComponentActivity
            if (activite != null) {
                context.getSystemService(KeyguardManager::class.java)?.requestDismissKeyguard(activite, null)
            }
        }
        Column(
            Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text("Déverrouille le téléphone pour passer en mode voiture.", color = couleurs.onBackground, fontSize = 24.sp)
        }
        return
    }

    // File : les notifications lues une par une dans l'ordre chronologique ; on attend que
    // la voix se taise avant d'annoncer la suivante.
    LaunchedEffect(notifs, lectureEnabled.value) {
        // The effect restarts whenever notifs or the switch changes, which cancels a pass that is
        // still waiting; with the switch off it ends at once.
        if (!lectureEnabled.value) return@LaunchedEffect
        // Oldest first: notifications with quand 50 and 100 are handled in the order 50, then 100.
        for (n in notifs.sortedBy { it.quand }) {
            // A null phrase skips the notification without recording it.
            val phrase = VoitureLogique.aLire(n, lus.toSet(), System.currentTimeMillis(), depuis) ?: continue
            // Polls every 400 ms until the voice stops, then speaks; the 600 ms pause afterwards
            // separates consecutive announcements.
            while (app.voix.parle) delay(400)
            app.voix.dire(phrase)
            // The key is recorded once spoken: a pass restarted during the wait reads it again,
            // one restarted during the pause finds it in the set handed to aLire.
            lus.add(n.cle)
            derniers.add(phrase)
            delay(600)
        }
    }

    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text("Mode voiture", color = couleurs.onBackground, fontSize = 30.sp, fontWeight = FontWeight.Bold)

        // Prochain rendez-vous + bouton de navigation vers son lieu, s'il est connu.
        VoitureLogique.phraseRendezVous(rdv?.first, rdv?.second, rdv?.third).let {
            Text(it, color = couleurs.onBackground, fontSize = 22.sp)
        }
        // The button appears only when a place is known and urlNavigation returns a URL;
        // runCatching absorbs a failed startActivity, for example when no app handles the URL.
        rdv?.third?.let { VoitureLogique.urlNavigation(it) }?.let { url ->
            Button(
                onClick = { runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) } },
                Modifier.fillMaxWidth().height(84.dp),
            ) { Text("Go", fontSize = 28.sp) }
        }
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("Lire mes messages", color = couleurs.onBackground, fontSize = 22.sp)
            Switch(
                checked = lectureEnabled.value,
                onCheckedChange = { lectureEnabled.value = it; VieStock.poserBool(context, "voiture_lecture", it) },
            )
        }

        // notifsEnabled is remembered at first composition, so access granted in the settings
        // shows here only once the screen is composed anew.
        if (!notifsEnabled) {
            Text("Pour lire tes messages, autorise l'accès aux notifications de Mia.", color = couleurs.tertiary, fontSize = 18.sp)
            Button(onClick = { ServiceNotifications.ouvrirReglages(context) }, Modifier.fillMaxWidth().height(64.dp)) { Text("Autoriser") }
        }

        // Re-lire la dernière phrase annoncée.
        if (derniers.isNotEmpty()) {
            // derniers only grows here, so this always replays the most recent phrase.
            Button(onClick = { app.voix.dire(derniers.last()) }, Modifier.fillMaxWidth().height(72.dp)) { Text("Relire le dernier message") }
        }

        Text("Je ne réponds à aucun message en voiture : je lis seulement.", color = couleurs.onSurfaceVariant, fontSize = 16.sp)
        Spacer(Modifier.height(8.dp))
        Button(onClick = onQuitter, Modifier.fillMaxWidth().height(64.dp)) { Text("Quitter le mode voiture") }
    }
}


/**
 * Lieu (champ eventLocation) de l'occurrence d'agenda qui porte le titre du rendez-vous et
 * commence à une minute près de son début. Null si rien n'est trouvé ou en cas d'erreur.
 */
private fun lieuTelephone(context: android.content.Context, vous: RendezVous): String? {
    // Any exception, such as a refused calendar query, gives null.
    return runCatching {
        // Instances expects begin and end in milliseconds: a start of 10:00:00 queries 09:59:00 to
        // 10:01:00.
        val uri = CalendarContract.Instances.CONTENT_URI.buildUpon()
            .appendPath((vous.debut - 60_000L).toString())
            .appendPath((vous.debut + 60_000L).toString())
            .build()
        // use closes the cursor; the sequence yields the same cursor advanced row by row, so
        // getString(1) reads the row whose title matched exactly, and a blank place becomes null.
        context.contentResolver.query(uri, arrayOf(CalendarContract.Instances.TITLE, CalendarContract.Instances.EVENT_LOCATION), null, null, null)?.use { c ->
            generateSequence { if (c.moveToNext()) c else null }
                .firstOrNull { it.getString(0) == vous.titre }
                ?.getString(1)?.takeIf { it.isNotBlank() }
        }
    }.getOrNull()
}

/**
 * Prochain rendez-vous qui n'occupe pas la journée, avec son titre, son moment et son lieu.
 * Le lieu est le détail de la ligne AGENDA correspondante de l'index, sinon celui lu dans
 * l'agenda du téléphone.
 */
internal fun prochainRendezVousAvecLieu(context: android.content.Context): Triple<String, String, String?>? {
    // Only the first appointment that does not fill the whole day counts; without one the result
    // is null.
    val vous = prochainsRendezVous(context, 24, 3).firstOrNull { !it.journee } ?: return null
    // If the index lookup fails, the list is empty; a match needs the exact title and a time
    // strictly less than 60 000 ms from the start.
    val detail = runCatching { IndexMia(context).parSource(Source.AGENDA, 50, true) }
        .getOrDefault(emptyList())
        .firstOrNull { it.titre == vous.titre && Math.abs(it.quand - vous.debut) < 60_000L }
        ?.detail?.takeIf { it.isNotBlank() && !it.contains("journée") }
    val lieu = detail ?: lieuTelephone(context, vous)
    // The order of title, quand(vous), place matches rdv.first, second and third on the screen.
    return Triple(vous.titre, quand(vous), lieu)
}
