/*
 * Photo screen: the user takes a picture with the camera or picks an image, then sends it with a
 * ready-made or typed prompt to the model configured for Role.VISION, and the answer is shown and
 * read aloud. The image bytes, answer, last prompt, timing summary and busy flag are state objects
 * held by MiaApp rather than remembered here. The camera and gallery results, the prompt chips and
 * the question field all write that state. The panel, chips and hint recompose from it. analyser
 * is the only path that sends an image, and it refuses to start while a request is running.
 */
@file:JvmName("PhotoKt")

package fr.torrevo.android.ui

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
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
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import fr.torrevo.android.MiaApp
import fr.torrevo.android.R
import fr.torrevo.android.moteur.ClientOpenAI
import fr.torrevo.android.moteur.Message
import fr.torrevo.android.moteur.Moteur
import fr.torrevo.android.moteur.Role
import fr.torrevo.android.moteur.Travail
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Suffixe de l'autorité du FileProvider de l'application. */
private const val DOSSIER_FICHIERS = "fichiers"

/**
 * L'écran « Photo » : on prend une photo ou on choisit une image, puis on demande au modèle de
 * vision de la décrire, d'en lire le texte, de la traduire ou de répondre à une question libre.
 * La réponse s'affiche puis est lue à voix haute.
 */
@Composable
fun Photo(moteur: Moteur) {
    val contexte = LocalContext.current
    // The cast assumes the application class is MiaApp; any other application class throws
    // ClassCastException here.
    val app = contexte.applicationContext as MiaApp
    val portee = app.portee
    // These delegates read and write MiaApp's own state objects, so their values are not dropped
    // when this composable leaves the composition, unlike the rememberSaveable values below.
    var octets by app.photo
    var reponse by app.photoReponse
    var question by app.photoQuestion
    var resume by app.photoMesure
    var occupe by app.photoOccupee
    // Le champ de question libre est-il ouvert, et ce qui y est tapé.
    var questionOuverte by rememberSaveable { mutableStateOf(false) }
    var questionLibre by rememberSaveable { mutableStateOf("") }
    // Incrémenté pour recréer le bandeau des modèles.
    var versionModeles by remember { mutableIntStateOf(0) }
    val voix = app.voix
    // Every capture goes to the same cache file, so a new photo overwrites the previous one.
    // mkdirs creates the photos directory the first time.
    val fichierPhoto = remember {
        File(contexte.cacheDir, "photos/photo.jpg").apply { parentFile?.mkdirs() }
    }
    // FileProvider requires this authority, package name plus ".fichiers", to match a provider
    // declared by the app, and the file must lie under one of its configured paths, otherwise
    // getUriForFile throws IllegalArgumentException.
    val uriPhoto = remember {
        FileProvider.getUriForFile(contexte, "${contexte.packageName}.$DOSSIER_FICHIERS", fichierPhoto)
    }
    // TakePicture writes into uriPhoto and reports only success. On success the file is re-read
    // through jpegReduit, and the old answer and summary are cleared so they are not shown against
    // the new image.
    val prendrePhoto = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { reussie ->
        if (reussie) {
            octets = jpegReduit(contexte, uriPhoto)
            reponse = ""
            resume = ""
        }
    }
    // GetContent yields null when the user backs out, and in that case the current image and
    // answer are kept.
    val choisirImage = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            octets = jpegReduit(contexte, uri)
            reponse = ""
            resume = ""
        }
    }

    /** Envoie l'image et la consigne au modèle de vision, puis affiche et lit ce qu'il répond. */
    fun analyser(texte: String) {
        // The bytes are captured now, so the request sends the image that was shown when the
        // prompt was chosen even if octets changes before it finishes.
        val image = octets
        // A second tap while a request runs, a missing image or a blank prompt does nothing. This
        // check is what serialises requests.
        if (!occupe && image != null && texte.isNotBlank()) {
            // question records the prompt before the call so the matching chip is highlighted
            // while waiting and after the answer arrives.
            question = texte
            occupe = true
            reponse = ""
            resume = ""
            questionOuverte = false
            // Everything after the network call runs inside the block passed to Travail.lancer
            // with the application's portee.
            Travail.lancer(contexte, portee) {
                // Any exception from access lookup, the call or speech is turned into text by
                // lisible and shown as the answer. occupe is reset after runCatching, so it is
                // cleared on success and on failure alike.
                runCatching {
                    val acces = moteur.acces(Role.VISION)
                    val retour = withContext(Dispatchers.IO) {
                        // The network call is moved to Dispatchers.IO. The request is a single
                        // "user" message carrying both the prompt text and the image bytes, with
                        // 300 as the third argument.
                        ClientOpenAI().chat(acces, listOf(Message("user", texte, image)), 300)
                    }
                    reponse = retour.texte
                    // Locale.FRANCE gives a comma decimal. For example, totalMs 2345 gives 2.345,
                    // printed as "2,3 s" after the provenance text and a middle dot.
                    resume = retour.provenance(acces) + " \u00b7 " +
                        String.format(Locale.FRANCE, "%.1f s", retour.totalMs / 1000.0)
                    // Speech starts only after reponse and resume are set, so the text is visible
                    // while it is read.
                    lireEnFile(contexte, moteur, voix, retour.texte)
                }.onFailure { reponse = lisible(it) }
                occupe = false
            }
        }
    }

    // Les consignes toutes prêtes : libellé du bouton, puis texte envoyé au modèle.
    val consignes = listOf(
        "D\u00e9cris" to "D\u00e9cris cette photo en quelques phrases.",
        "Lis le texte" to "Lis tout le texte visible sur cette image, tel quel.",
        "Traduis" to "Traduis en fran\u00e7ais le texte visible sur cette image.",
    )
    val couleurs = MaterialTheme.colorScheme

    Column(
        modifier = Modifier.fillMaxSize().padding(bottom = 12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 18.dp, bottom = 0.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TitreEcran("Photo", Modifier.weight(1f))
            // Disabled while busy, matching the guard on the photo frame tap below.
            BoutonTonal("Nouvelle photo", { prendrePhoto.launch(uriPhoto) }, Modifier, !occupe)
        }
        // versionModeles is bumped by the callback that BandeauModeles receives, which forces the
        // banner to rebuild.
        key(versionModeles) {
            BandeauModeles(moteur, Role.VISION, { versionModeles++ })
        }
        CadrePhoto(octets, 300.dp, 28.dp, "Touche pour prendre une photo") {
            if (!occupe) prendrePhoto.launch(uriPhoto)
        }
        // Without an image, only the gallery link is offered. Once an image exists, the prompt
        // chips replace it.
        if (octets == null) {
            Lien("ou choisir une image", { choisirImage.launch("image/*") }, Modifier.align(Alignment.CenterHorizontally))
        } else {
            Row(
                modifier = Modifier.horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                for ((titre, consigne) in consignes) {
                    // La consigne en cours ou dont la réponse est affichée.
                    val choisie = question == consigne && (occupe || reponse.isNotEmpty())
                    // The chips are disabled while busy. selected is exposed through semantics so
                    // accessibility services announce the highlighted chip.
                    Surface(
                        onClick = { analyser(consigne) },
                        modifier = Modifier.heightIn(min = 40.dp).semantics { selected = choisie },
                        enabled = !occupe,
                        shape = RoundedCornerShape(12.dp),
                        color = if (choisie) couleurs.primaryContainer else couleurs.surfaceContainerLow,
                        contentColor = if (choisie) couleurs.onPrimaryContainer else couleurs.onSurface,
                        border = if (choisie) null else BorderStroke(1.dp, couleurs.outline),
                    ) {
                        Box(
                            modifier = Modifier.heightIn(min = 40.dp).padding(horizontal = 14.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                titre,
                                style = MaterialTheme.typography.bodySmall.copy(
                                    fontWeight = if (choisie) FontWeight.SemiBold else FontWeight.Medium,
                                ),
                            )
                        }
                    }
                }
            }
        }
        // Shown while waiting, when an answer exists, or when the question field is open.
        // weight(1f) lets it take the height left in the column.
        AnimatedVisibility(
            visible = octets != null && (occupe || reponse.isNotEmpty() || questionOuverte),
            modifier = Modifier.weight(1f),
            enter = fadeIn(tween(200)) + expandVertically(tween(280, easing = SortieDouce)),
            exit = fadeOut(tween(120)) + shrinkVertically(),
        ) {
            Column(
                modifier = Modifier.fillMaxSize().verre(RoundedCornerShape(24.dp)).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // While busy, the panel shows only the thinking indicator and the text from
                // chrono("photo"). The answer, field and buttons return when occupe is cleared.
                if (occupe) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        PointsReflexion(couleurs.primary)
                        Spacer(Modifier.width(12.dp))
                        Text("Je regarde\u2026" + chrono("photo"), style = MaterialTheme.typography.bodyLarge)
                    }
                } else {
                    // The answer area scrolls and takes the spare height, keeping the question
                    // field and buttons pinned at the bottom of the panel.
                    Column(
                        modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        if (reponse.isNotEmpty()) {
                            Text(reponse, style = MaterialTheme.typography.bodyLarge)
                        }
                        if (resume.isNotEmpty()) {
                            Text(resume, color = couleurs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
                        }
                    }
                    if (questionOuverte) {
                        Row(
                            modifier = Modifier.fillMaxWidth()
                                .clip(RoundedCornerShape(20.dp))
                                .background(couleurs.surfaceContainerLow)
                                .border(1.dp, couleurs.outline, RoundedCornerShape(20.dp))
                                .padding(start = 14.dp, end = 4.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            BasicTextField(
                                value = questionLibre,
                                onValueChange = { questionLibre = it },
                                modifier = Modifier.weight(1f).padding(vertical = 12.dp),
                                textStyle = MaterialTheme.typography.bodyLarge.copy(color = couleurs.onSurface),
                                cursorBrush = SolidColor(couleurs.primary),
                                decorationBox = { champ ->
                                    Box(contentAlignment = Alignment.TopStart) {
                                        // The placeholder is drawn under the field and only while
                                        // nothing has been typed.
                                        if (questionLibre.isEmpty()) {
                                            Text("Ta question sur la photo", color = couleurs.onSurfaceVariant)
                                        }
                                        champ()
                                    }
                                },
                            )
                            // The text is trimmed before sending and the field is emptied at once.
                            // analyser itself closes the field when it starts.
                            IconButton(
                                onClick = {
                                    analyser(questionLibre.trim())
                                    questionLibre = ""
                                },
                                enabled = questionLibre.isNotBlank(),
                            ) {
                                Icon(painterResource(R.drawable.ic_envoyer), "Demander", tint = couleurs.primary)
                            }
                        }
                    }
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The replay control is a clickable Box rather than an IconButton. Its
                        // spoken label comes from semantics because the Icon passes a null
                        // description. It does nothing until an answer exists.
                        Box(
                            modifier = Modifier.size(44.dp)
                                .clip(CircleShape)
                                .background(couleurs.surfaceVariant)
                                .clickable(enabled = reponse.isNotEmpty()) { voix.dire(reponse) }
                                .semantics { contentDescription = "Relire \u00e0 voix haute" },
                            contentAlignment = Alignment.Center,
                        ) {
                            Icon(
                                painterResource(R.drawable.ic_volume),
                                null,
                                Modifier.size(22.dp),
                                tint = couleurs.onPrimaryContainer,
                            )
                        }
                        // This only toggles the field. Sending happens through the send icon
                        // inside it.
                        Button(
                            onClick = { questionOuverte = !questionOuverte },
                            modifier = Modifier.weight(1f).heightIn(min = 44.dp),
                            shape = RoundedCornerShape(50),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = couleurs.primary,
                                contentColor = couleurs.onPrimary,
                            ),
                        ) {
                            Text("Poser une question")
                        }
                    }
                }
            }
        }
        // The hint appears exactly when an image is loaded but the panel above is hidden, which is
        // the panel's visibility condition negated with an image present.
        if (octets != null && !occupe && reponse.isEmpty() && !questionOuverte) {
            Text(
                "Choisis ce que je fais de la photo.",
                color = couleurs.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}
