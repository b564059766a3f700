/*
 * Builds the vision feature: a home tile that opens the vision tab, and a page that takes or picks
 * a photo, runs it through the engine to identify or translate it, and shows the result. All
 * results and flags live in EtatVision. The page only reads them and recomposes as they change.
 * lancerVision writes them from a background job. A run goes in this order: store the image, clear
 * the old answer, call lancerVision, and it sets occupe, fills reponse and mesure, then clears
 * occupe. While occupe is true, controls are disabled and further runs are refused.
 */
package fr.torrevo.android.ui

import android.content.Context
import android.os.SystemClock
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import fr.torrevo.android.MiaApp
import fr.torrevo.android.R
import fr.torrevo.android.modules.ConsignesVision
import fr.torrevo.android.modules.ModeVision
import fr.torrevo.android.moteur.Moteur
import fr.torrevo.android.moteur.Role
import fr.torrevo.android.moteur.Travail
import java.util.Locale

/**
 * Fixed-height tile whose two gradient stops are the same colour, so it paints one flat fill.
 * selectionnee is only passed on to Tuile. A tap always opens Onglet.VISION.
 */
@Composable
fun CarteVision(selectionnee: Boolean) {
    val couleurs = MaterialTheme.colorScheme
    Tuile(
        108.dp, selectionnee,
        Brush.linearGradient(listOf(couleurs.surfaceContainerHigh, couleurs.surfaceContainerHigh)),
        padding = 14.dp,
        onClick = { NavigationMia.ouvrir(Onglet.VISION) },
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Pastille(R.drawable.ic_recherche, couleurs.surfaceVariant, couleurs.primary, 36.dp)
            Text(
                "Qu'est-ce que c'est ?", color = couleurs.onSurface, fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis,
            )
            Text(
                "Une photo, ou traduire", color = couleurs.onSurfaceVariant, fontSize = 13.sp,
                maxLines = 1, overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/**
 * The five EtatVision states are read through delegation, so the page redraws whenever the
 * background job in lancerVision updates them. The follow-up question is the only local state, and
 * rememberSaveable keeps it across configuration changes.
 */
@Composable
fun PageVision(moteur: Moteur) {
    val contexte = LocalContext.current
    val app = contexte.applicationContext as MiaApp
    val couleurs = MaterialTheme.colorScheme
    val image by EtatVision.image
    val mode by EtatVision.mode
    val reponse by EtatVision.reponse
    val mesure by EtatVision.mesure
    val occupe by EtatVision.occupe
    var question by rememberSaveable { mutableStateOf("") }

    // Each new JPEG replaces the image and clears the previous answer and timing before analysis
    // starts. The run gets a null question, so identify mode uses its default instruction.
    val sources = rememberSourcesImage("vision", 1280) { jpeg ->
        EtatVision.image.value = jpeg
        EtatVision.reponse.value = ""
        EtatVision.mesure.value = ""
        lancerVision(contexte, moteur, null)
    }

    Column(
        Modifier.fillMaxSize().padding(bottom = 12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(Modifier.fillMaxWidth().padding(top = 18.dp), verticalAlignment = Alignment.CenterVertically) {
            TitreEcran("Qu'est-ce que c'est ?", Modifier.weight(1f))
            // Disabled while a run is in progress, so the image cannot be swapped under a running
            // job.
            BoutonTonal("Nouvelle photo", { sources.prendre() }, enabled = !occupe)
        }
        BandeauModeles(moteur, Role.VISION)

        val modes = ModeVision.entries
        // The clicked index maps back through ModeVision.entries, in the same order as the labels,
        // so index 1 selects entries[1]. A tap on the current mode, or any tap while busy, is
        // ignored. A real change reruns analysis on the existing image.
        ChoixSegments(modes.map { it.libelle }, mode.ordinal, Modifier.fillMaxWidth(), true) { cliqué ->
            val nouveau = ModeVision.entries[cliqué]
            if (nouveau != mode && !occupe) {
                EtatVision.mode.value = nouveau
                if (image != null) lancerVision(contexte, moteur, null)
            }
        }

        val bytes = image
        val indication = if (mode == ModeVision.TRADUIRE) "Touche pour photographier un panneau ou un menu"
            else "Touche pour prendre une photo"
        // Tapping the frame takes a photo only when no run is active.
        CadrePhoto(bytes, 240.dp, 28.dp, indication) { if (!occupe) sources.prendre() }
        // Picking from storage is offered only before any image exists.
        if (bytes == null) {
            Lien("ou choisir une image", { sources.choisir() }, Modifier.align(Alignment.CenterHorizontally))
        }

        // The result panel needs an image plus either a running job or non-empty text. If a run
        // ends with empty text, the panel stays hidden.
        if (bytes != null && (occupe || reponse.isNotEmpty())) {
            Column(
                Modifier.weight(1f).fillMaxWidth().verre(RoundedCornerShape(24.dp)).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // While busy, the label follows the chosen mode and gets a suffix from chrono
                // keyed "vision".
                if (occupe) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        PointsReflexion(couleurs.primary)
                        Spacer(Modifier.width(12.dp))
                        Text(
                            (if (mode == ModeVision.TRADUIRE) "Je traduis…" else "Je regarde…") + chrono("vision"),
                            style = MaterialTheme.typography.bodyLarge,
                        )
                    }
                } else {
                    // Long answers scroll inside the space the weight gives them, so the buttons
                    // below stay visible.
                    Column(
                        Modifier.weight(1f).verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        Text(reponse, style = MaterialTheme.typography.bodyLarge)
                        if (mesure.isNotEmpty()) {
                            Text(mesure, color = couleurs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
                        }
                    }
                    // Follow-up questions exist only in IDENTIFIER mode, because the translate
                    // instruction takes no question.
                    if (mode == ModeVision.IDENTIFIER) {
                        Row(
                            Modifier.fillMaxWidth()
                                .clip(RoundedCornerShape(20.dp))
                                .background(couleurs.surfaceContainerLowest)
                                .border(1.dp, couleurs.outline, RoundedCornerShape(20.dp))
                                .padding(start = 14.dp, end = 4.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            BasicTextField(
                                question,
                                { question = it.take(300) },
                                Modifier.weight(1f).padding(vertical = 12.dp),
                                textStyle = MaterialTheme.typography.bodyLarge.copy(color = couleurs.onSurface),
                                cursorBrush = SolidColor(couleurs.primary),
                                decorationBox = { champ ->
                                    Box {
                                        // The placeholder is drawn under the field only while it
                                        // is empty.
                                        if (question.isEmpty()) {
                                            Text("Une question sur l'image", color = couleurs.onSurfaceVariant)
                                        }
                                        champ()
                                    }
                                },
                            )
                            // Sends the trimmed question and empties the field. The button is
                            // enabled only for non-blank text, so a blank question never reaches
                            // lancerVision from here.
                            IconButton(
                                onClick = { lancerVision(contexte, moteur, question.trim()); question = "" },
                                enabled = question.isNotBlank(),
                            ) {
                                Icon(painterResource(R.drawable.ic_envoyer), "Demander", tint = couleurs.primary)
                            }
                        }
                    }
                    // Replays the whole current answer through app.voix. It is clickable only when
                    // there is text.
                    Box(
                        Modifier.size(44.dp)
                            .clip(CircleShape)
                            .background(couleurs.surfaceVariant)
                            .clickable(enabled = reponse.isNotEmpty()) { app.voix.dire(reponse) }
                            .semantics { contentDescription = "Relire à voix haute" },
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(painterResource(R.drawable.ic_volume), null, Modifier.size(22.dp), couleurs.onPrimaryContainer)
                    }
                }
            }
        }
    }
}

/**
 * Does nothing without an image or while a run is active. The mode is read once here, so the job
 * keeps the mode it started with.
 */
private fun lancerVision(contexte: Context, moteur: Moteur, question: String?) {
    val jpeg = EtatVision.image.value ?: return
    if (EtatVision.occupe.value) return
    val choisi = EtatVision.mode.value
    // occupe is set before the job launches, so any later call sees the page as busy and returns
    // at the guard above. Clearing reponse and mesure keeps the panel in its busy state instead of
    // showing stale text.
    EtatVision.occupe.value = true
    EtatVision.reponse.value = ""
    EtatVision.mesure.value = ""
    val app = contexte.applicationContext as MiaApp
    Travail.lancer(contexte, app.portee) {
        val debut = SystemClock.elapsedRealtime()
        try {
            // Translate mode ignores question; identify mode passes it through, null included.
            val consigne = if (choisi == ModeVision.TRADUIRE) ConsignesVision.INSTANCE.traduire()
                else ConsignesVision.INSTANCE.identifier(question)
            // lireImage returns the text and whether it ran on the phone, which picks the wording
            // of the location label.
            val (texte, surTelephone) = lireImage(moteur, jpeg, consigne, 400, false)
            EtatVision.reponse.value = texte
            val lieu = if (surTelephone) "sur le téléphone" else "via ton serveur"
            // Elapsed milliseconds become seconds. For example, 2340 ms gives 2.34, which
            // Locale.FRANCE formats as "2,3 s", so mesure reads "sur le téléphone · 2,3 s".
            val duree = (SystemClock.elapsedRealtime() - debut) / 1000.0
            EtatVision.mesure.value = "$lieu · " + "%.1f s".format(Locale.FRANCE, duree)
            // Runs after reponse is set, so the text is on screen before lireEnFile is called.
            lireEnFile(contexte, moteur, app.voix, texte)
        } catch (t: Throwable) {
            EtatVision.reponse.value = lisible(t)
        }
        // Reached after either branch, so the page always leaves the busy state and its controls
        // come back.
        EtatVision.occupe.value = false
    }
}
