/*
 * Shows the listening screen: it records speech, turns it into text, keeps a history of
 * transcriptions and can summarise one of them. The voice-model check picks one of two recording
 * paths. With models present, Enregistreur captures audio into a cache file, and transcrire sends
 * that file through ClientOpenAI with the VOIX access. Without them, EcouteAndroid returns the
 * text directly. Every finished transcription goes through ajouter, which stores it in Historique
 * and refreshes the observable list behind the cards, while resumer rewrites the stored entry in
 * place. The flags ecoute, pause, occupe and resumeEnCours are shared by the handlers and the
 * layout, and they decide which buttons and indicators appear.
 */
package fr.torrevo.android.ui

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.pm.PackageManager
import android.os.SystemClock
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import fr.torrevo.android.MiaApp
import fr.torrevo.android.R
import fr.torrevo.android.modules.Historique
import fr.torrevo.android.modules.Transcription
import fr.torrevo.android.modules.dureeLisible
import fr.torrevo.android.modules.jourLisible
import fr.torrevo.android.moteur.ClientOpenAI
import fr.torrevo.android.moteur.EcouteAndroid
import fr.torrevo.android.moteur.Enregistreur
import fr.torrevo.android.moteur.Message
import fr.torrevo.android.moteur.Moteur
import fr.torrevo.android.moteur.Role
import fr.torrevo.android.moteur.TelechargementService
import fr.torrevo.android.moteur.Travail
import fr.torrevo.android.moteur.dureeWav
import java.io.File
import kotlin.math.max
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Card for one stored transcription: a header with date and details, the selectable text, the
 * summary if there is one, and the action buttons. Whether the summary button appears depends only
 * on transcription.resume, while enCours comes from the caller to show progress and block a second
 * request.
 */
@Composable
private fun CarteTranscription(
    transcription: Transcription,
    enCours: Boolean,
    onResume: () -> Unit,
    onCopy: () -> Unit,
) {
    val couleurs = MaterialTheme.colorScheme
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(couleurs.surfaceContainerLowest)
            .padding(horizontal = 16.dp, vertical = 14.dp)
            .animateContentSize(tween(260, easing = SortieDouce)),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Row {
            // An audio length of zero or less gives an empty string, so a note with no measured
            // length shows no duration in either header text.
            val duree =
                if (transcription.dureeAudio > 0) dureeLisible(transcription.dureeAudio) else ""
            // Imported notes take precedence: they show the import label here even when a duration
            // exists, and the duration moves to the right-hand text instead.
            val details =
                when {
                    transcription.importee -> " · note vocale importée"
                    duree.isNotEmpty() -> " · $duree"
                    else -> ""
                }
            Text(
                jourLisible(transcription.quand) + details,
                Modifier.weight(1f),
                color = couleurs.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )
            // Une note importée affiche sa durée, une transcription locale son temps de calcul.
            Text(
                when {
                    transcription.importee -> duree
                    // Whole seconds after rounding: an ecritEn of 4.2 shows "écrit en 4 s". The
                    // value 0.0, which the Android dictation path stores, falls through to the
                    // last branch.
                    transcription.ecritEn > 0.0 -> "écrit en ${transcription.ecritEn.roundToInt()} s"
                    else -> "dictée d'Android"
                },
                color = couleurs.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )
        }
        // Allows the user to select part of the transcribed text by hand.
        SelectionContainer {
            Text("« ${transcription.texte} »", style = MaterialTheme.typography.bodyMedium)
        }
        // Read once into a local, so the null check and the displayed text use the same value.
        val resume = transcription.resume
        if (resume != null) {
            Text(
                "Résumé : $resume",
                Modifier
                    .fillMaxWidth()
                    .verre(RoundedCornerShape(14.dp))
                    .padding(12.dp),
                color = couleurs.onPrimaryContainer,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        Row(
            Modifier.padding(top = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Once a summary exists, the button disappears, so a card offers summarising only
            // while resume is null. While enCours, it stays visible but disabled, with a progress
            // label.
            if (transcription.resume == null) {
                BoutonTonal(
                    if (enCours) "Je résume…" else "Résumer",
                    { onResume() },
                    enabled = !enCours,
                )
            }
            BoutonTonal("Copier", { onCopy() })
        }
    }
}

/**
 * Listening screen composable. Its state lives in remember blocks, so it survives recomposition
 * but reloads from the stored history whenever the screen re-enters the composition.
 */
@Composable
fun Ecoute(
    moteur: Moteur,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Scope held by the application object and handed to Travail.lancer for transcription and
    // summary work. The cast requires the application class to be MiaApp.
    val portee = (context.applicationContext as MiaApp).portee
    val historique = remember { Historique(context) }
    // Loaded from storage once per composition. After that, ajouter and resumer only ever replace
    // it wholesale, never editing it item by item.
    val ecrits = remember { mutableStateListOf<Transcription>().apply { addAll(historique.lire()) } }
    var erreur by remember {
        mutableStateOf<String?>(
            null,
        )
    }
    var occupe by remember { mutableStateOf(false) }
    var ecoute by remember { mutableStateOf(false) }
    var pause by remember { mutableStateOf(false) }
    // Holds the quand timestamp of the transcription being summarised, or null when none is. It
    // serves both as a lock and as the way to pick which card shows progress.
    var resumeEnCours by remember {
        mutableStateOf<Long?>(
            null,
        )
    }
    val enregistreur = remember { Enregistreur() }
    // Calls abandonner on the recorder whenever this screen leaves the composition, including in
    // the middle of a recording.
    DisposableEffect(enregistreur) {
        onDispose { enregistreur.abandonner() }
    }
    val console = remember { EcouteAndroid(context) }
    // The callback is empty, so the grant result triggers nothing: after granting, the user taps
    // the record button again to start.
    val permission =
        rememberLauncherForActivityResult(
            ActivityResultContracts.RequestPermission(),
        ) { }
    val etat by TelechargementService.etat.collectAsState()
    // Vrai quand les modèles de voix sont tous présents ; revérifié à chaque état de téléchargement.
    val manquants = remember(etat) { moteur.fichiersManquants(Role.VOIX).isEmpty() }
    val vibrate = rememberVibration()
    // Chronometer bookkeeping: cumul is the milliseconds recorded before the last pause, and
    // depuis is the elapsed-realtime mark when the current running stretch began.
    var cumul by remember { mutableLongStateOf(0L) }
    var depuis by remember { mutableLongStateOf(0L) }

    // Historique.ajouter returns the list to display, and that list replaces the visible one
    // entirely.
    fun ajouter(transcription: Transcription) {
        ecrits.clear()
        ecrits.addAll(historique.ajouter(transcription))
    }

    // Transcribes an audio file through the VOIX access and appends the result. While it runs,
    // occupe disables the record button and the file-picker link.
    fun transcrire(
        fichier: File,
        importee: Boolean,
    ) {
        occupe = true
        erreur = null
        Travail.lancer(context, portee) {
            runCatching {
                // Timing starts before the request, so ecritEn covers the whole ClientOpenAI call.
                // For example, starting at 1000 ms and finishing at 5200 ms gives 4.2 s.
                val debut = SystemClock.elapsedRealtime()
                val texte =
                    withContext(Dispatchers.IO) {
                        ClientOpenAI().transcrire(moteur.acces(Role.VOIX), fichier)
                    }
                // A blank result is still stored, with placeholder text, so an empty recording
                // leaves a visible entry. The audio length is read from the file's bytes by
                // dureeWav.
                ajouter(
                    Transcription(
                        quand = System.currentTimeMillis(),
                        texte = texte.ifBlank { "(aucune parole reconnue)" },
                        dureeAudio = dureeWav(fichier.readBytes()),
                        ecritEn = (SystemClock.elapsedRealtime() - debut) / 1000.0,
                        importee = importee,
                    ),
                )
            }.onFailure { erreur = lisible(it) }
            // This sits outside runCatching, so occupe is reset after success and after failure
            // alike.
            occupe = false
        }
    }

    fun resumer(transcription: Transcription) {
        // Only one summary runs at a time; taps on any card while one is running are ignored.
        if (resumeEnCours != null) return
        resumeEnCours = transcription.quand
        Travail.lancer(context, portee) {
            runCatching {
                val reponse =
                    withContext(Dispatchers.IO) {
                        val acces = moteur.acces(Role.TEXTE)
                        // Summaries run only with a local TEXTE access. Otherwise error throws,
                        // and onFailure turns its message into erreur for the user to see.
                        if (acces.local) {
                            // The text is cut to its first 6000 characters before sending, so a
                            // very long transcription is summarised from its beginning only.
                            ClientOpenAI().chat(
                                acces,
                                listOf(
                                    Message(
                                        "system",
                                        "Tu résumes en français, en deux ou trois phrases " +
                                            "courtes, ce qui a été dit. Garde les dates, " +
                                            "heures et décisions.",
                                    ),
                                    Message("user", transcription.texte.take(6000)),
                                ),
                                160,
                            )
                        } else {
                            error(
                                "Le résumé se fait seulement sur le téléphone : désactive " +
                                    "la conversation renforcée pour résumer.",
                            )
                        }
                    }
                // History is reread from storage rather than taken from ecrits, and the entry is
                // matched by its quand timestamp. Every stored entry sharing that timestamp
                // receives the summary.
                val maj =
                    historique.lire().map {
                        if (it.quand == transcription.quand) {
                            it.copy(resume = ClientOpenAI.nettoyer(reponse.texte).trim())
                        } else {
                            it
                        }
                    }
                // Written to storage before the visible list is refreshed, so the screen shows
                // exactly what was persisted.
                historique.ecrire(maj)
                ecrits.clear()
                ecrits.addAll(maj)
            }.onFailure { erreur = lisible(it) }
            // Cleared whether the summary succeeded or failed, which unlocks the summary buttons
            // on every card.
            resumeEnCours = null
        }
    }

    // Single handler for the main button: it checks the permission, then starts or stops whichever
    // capture path applies.
    fun basculer() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            // Nothing else happens on this tap; recording can start only on a later tap once the
            // permission is granted.
            permission.launch(Manifest.permission.RECORD_AUDIO)
            return
        }
        erreur = null
        // Sans modèles de voix, la dictée d'Android prend le relais.
        if (!manquants) {
            // In dictation mode, a second tap only asks the console to stop. ecoute stays true
            // until the launched ecouter call returns and the coroutine clears it.
            if (ecoute) {
                vibrate(false)
                console.arreter()
                return
            }
            vibrate(true)
            ecoute = true
            cumul = 0L
            depuis = SystemClock.elapsedRealtime()
            // Launched in the composition scope, so leaving the screen cancels the dictation. The
            // stored duration is wall-clock time from start to result, and ecritEn 0.0 makes the
            // card show the dictation label.
            scope.launch {
                val debut = SystemClock.elapsedRealtime()
                runCatching { console.ecouter() }
                    .onSuccess { texte ->
                        ajouter(
                            Transcription(
                                quand = System.currentTimeMillis(),
                                texte = texte.ifBlank { "(aucune parole reconnue)" },
                                dureeAudio = (SystemClock.elapsedRealtime() - debut) / 1000.0,
                                ecritEn = 0.0,
                            ),
                        )
                    }
                    .onFailure { erreur = lisible(it) }
                ecoute = false
            }
            return
        }
        // Recorder path, first tap: recording starts and the chronometer is reset to zero with no
        // pause.
        if (!ecoute) {
            vibrate(true)
            enregistreur.demarrer()
            ecoute = true
            pause = false
            cumul = 0L
            depuis = SystemClock.elapsedRealtime()
            return
        }
        // Second tap: the recorder writes to ecoute.wav in the cache, which every recording
        // overwrites, and transcription starts immediately.
        vibrate(false)
        ecoute = false
        pause = false
        transcrire(enregistreur.arreter(File(context.cacheDir, "ecoute.wav")), importee = false)
    }

    // Example: after 10 s of recording, pausing sets cumul to 10000. Resuming restarts depuis, so
    // 3 s later the chronometer reads 13 s, however long the pause lasted.
    fun basculerPause() {
        pause = !pause
        enregistreur.enPause = pause
        if (pause) {
            cumul += SystemClock.elapsedRealtime() - depuis
        } else {
            depuis = SystemClock.elapsedRealtime()
        }
        vibrate(!pause)
    }

    // File picker for any audio type. A null uri means the user cancelled, and then nothing
    // happens.
    val choisir =
        rememberLauncherForActivityResult(
            ActivityResultContracts.GetContent(),
        ) { uri ->
            if (uri != null) {
                // The chosen content is copied to a fixed cache file, replacing any previous pick,
                // because transcrire takes a File. If openInputStream returns null, the !! throws
                // here.
                val cache = File(context.cacheDir, "audio-choisi")
                scope.launch {
                    runCatching {
                        withContext(Dispatchers.IO) {
                            context.contentResolver.openInputStream(uri)!!.use { entree ->
                                cache.outputStream().use { sortie -> entree.copyTo(sortie) }
                            }
                        }
                    }.onSuccess { transcrire(cache, importee = true) }
                        .onFailure { erreur = lisible(it) }
                }
            }
        }

    val couleurs = MaterialTheme.colorScheme
    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(bottom = 12.dp),
    ) {
        Column(Modifier.padding(top = 18.dp, bottom = 6.dp)) {
            TitreEcran("Écoute")
            Text(
                "Enregistre quelqu'un qui parle, Mia l'écrit. Rien ne quitte le téléphone.",
                Modifier.padding(top = 6.dp),
                color = couleurs.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp),
            )
        }
        // The banner appears only when voice models are missing, which is the dictation path.
        if (!manquants) {
            BandeauModeles(moteur, Role.VOIX)
        }
        Column(
            Modifier
                .padding(top = 14.dp)
                .fillMaxWidth()
                .verre(RoundedCornerShape(28.dp))
                .padding(horizontal = 16.dp, vertical = 20.dp)
                .animateContentSize(tween(280, easing = SortieDouce)),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            if (ecoute) {
                // Remembered only inside this branch, so it starts again at zero each time
                // recording begins.
                var secondes by remember { mutableIntStateOf(0) }
                // Chronomètre rafraîchi quatre fois par seconde, sans compter les pauses.
                EffetVisible {
                    while (true) {
                        // Running time is cumul plus the current stretch; while paused, only cumul
                        // counts. For example, cumul 62000 with 3500 ms since depuis gives 65 s,
                        // shown as 01:05.
                        secondes =
                            ((cumul + if (pause) 0L else SystemClock.elapsedRealtime() - depuis) / 1000L).toInt()
                        delay(250)
                    }
                }
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    if (pause) {
                        Box(Modifier.size(8.dp).background(couleurs.onSurfaceVariant, CircleShape))
                    } else {
                        PointEnregistrement(couleurs.tertiary)
                    }
                    Text(
                        (if (pause) "En pause · " else "Enregistrement · ") +
                            "%02d:%02d".format(secondes / 60, secondes % 60),
                        color = if (!pause) couleurs.tertiary else couleurs.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.Medium),
                    )
                }
                // The level is passed as a lambda that Onde calls itself. It takes the larger of
                // the recorder and console levels, and gives zero while paused.
                Onde(
                    { if (pause) 0f else max(enregistreur.niveau, console.niveau) },
                    couleurs.tertiary,
                    Modifier,
                    13,
                    56f,
                    listOf(
                        couleurs.outline,
                        couleurs.primary,
                        couleurs.primary,
                        couleurs.primary,
                        couleurs.secondary,
                        couleurs.secondary,
                        couleurs.tertiary,
                        couleurs.tertiary,
                        couleurs.outline,
                    ),
                )
            } else if (occupe) {
                Text(
                    "J'écris ce que j'ai entendu…" + chrono("ecoute"),
                    style = MaterialTheme.typography.titleSmall,
                )
                LinearProgressIndicator(
                    Modifier.fillMaxWidth(),
                    color = couleurs.tertiary,
                    trackColor = couleurs.outlineVariant,
                )
            }
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Disabled while a transcription runs, so a new recording cannot start until the
                // previous one is written.
                Button(
                    onClick = { basculer() },
                    modifier = Modifier.weight(1f).heightIn(min = 52.dp),
                    enabled = !occupe,
                    shape = RoundedCornerShape(50),
                    colors =
                        ButtonDefaults.buttonColors(
                            containerColor = couleurs.tertiary,
                            contentColor = couleurs.onTertiary,
                        ),
                ) {
                    Icon(
                        painterResource(if (ecoute) R.drawable.ic_stop else R.drawable.ic_micro),
                        null,
                        Modifier.size(18.dp),
                    )
                    Spacer(Modifier.width(8.dp))
                    Text(
                        if (ecoute) "Arrêter et écrire" else "Enregistrer",
                        style = MaterialTheme.typography.titleMedium.copy(fontSize = 15.sp),
                    )
                }
                // The pause control exists only on the recorder path, never during Android
                // dictation.
                if (ecoute && manquants) {
                    Box(
                        Modifier
                            .size(52.dp)
                            .clip(CircleShape)
                            .border(1.dp, couleurs.outline, CircleShape)
                            .clickable { basculerPause() }
                            .semantics {
                                contentDescription =
                                    if (pause) "Reprendre l'enregistrement" else "Mettre en pause"
                            },
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(
                            painterResource(if (pause) R.drawable.ic_lecture else R.drawable.ic_pause),
                            null,
                            Modifier.size(22.dp),
                            tint = couleurs.onSurface,
                        )
                    }
                }
            }
            // Importing a file uses the voice models, so the link appears only when they are
            // present and nothing is recording.
            if (!ecoute && manquants) {
                Lien("ou choisir un audio", { choisir.launch("audio/*") }, enabled = !occupe)
            }
        }
        // The last error stays visible until basculer or transcrire resets it; resumer replaces it
        // only when a new failure occurs.
        erreur?.let {
            Text(
                it,
                Modifier.padding(top = 12.dp),
                color = couleurs.error,
                style = MaterialTheme.typography.bodyMedium,
            )
        }

        if (ecrits.isNotEmpty()) {
            TitreSection("Transcriptions récentes", Modifier.padding(top = 22.dp, bottom = 8.dp))
        }
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Keyed by quand, so each card keeps its own remembered state when ajouter or resumer
            // replaces the whole list.
            ecrits.forEach { transcription ->
                key(transcription.quand) {
                    // Chaque carte apparaît en fondu dès sa première composition.
                    var vu by remember { mutableStateOf(false) }
                    // vu starts false and becomes true right after the card's first composition,
                    // which plays the enter animation once. Cards already shown keep vu true when
                    // the list is replaced.
                    LaunchedEffect(Unit) { vu = true }
                    AnimatedVisibility(
                        visible = vu,
                        enter =
                            fadeIn(tween(220)) +
                                expandVertically(tween(280, easing = SortieDouce)),
                    ) {
                        // onCopy puts the full text on the clipboard under the label
                        // "Transcription" and confirms with a toast. If the ClipboardManager is
                        // null, the copy is skipped but the toast still shows.
                        CarteTranscription(
                            transcription = transcription,
                            enCours = resumeEnCours == transcription.quand,
                            onResume = { resumer(transcription) },
                            onCopy = {
                                val presse =
                                    context.getSystemService(ClipboardManager::class.java)
                                presse?.setPrimaryClip(
                                    ClipData.newPlainText("Transcription", transcription.texte),
                                )
                                Toast.makeText(context, "Texte copié", Toast.LENGTH_SHORT).show()
                            },
                        )
                    }
                }
            }
        }
    }
}
