/*
 * Renders the rich content of an answer in Compose. Text is parsed by ReponseRiche.analyser into
 * segments: runs of inline segments become one annotated paragraph with tappable entities, and
 * each block element (list, table, chart, audio, video) gets its own composable through BlocRiche.
 * Tapping an entity opens MenuElement, whose choices launch an Intent through Context.lancer, copy
 * to the clipboard, or delegate to ActionsRiches, and every outcome is reported back through
 * actions.dire. Rendering is recursive: list items and table cells go through TexteRiche again, so
 * they can carry entities and nested blocks.
 */
package fr.torrevo.android.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.widget.MediaController
import android.widget.VideoView
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import fr.torrevo.android.modules.ElementRiche
import fr.torrevo.android.modules.GenreGraphique
import fr.torrevo.android.modules.GenreListe
import fr.torrevo.android.modules.ListesMia
import fr.torrevo.android.modules.ReponseRiche
import fr.torrevo.android.modules.Segment
import fr.torrevo.android.ui.graphiques.BarresJours
import fr.torrevo.android.ui.graphiques.CourbeMini
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// --- Rendu ---------------------------------------------------------------------

/** Affiche les éléments riches d'une réponse, puis ses boutons d'action. */
@Composable
fun ElementsRiches(elements: List<ElementRiche>, speak: Boolean, actions: ActionsRiches) {
    // Action elements are held back so that every other block renders first, in its original
    // order, and all buttons end up together in one row after them; BlocRiche would draw nothing
    // for an Action anyway, through its else branch.
    elements.filter { it !is ElementRiche.Action }.forEach { BlocRiche(it, speak, actions) }
    // filterIsInstance keeps the original order, so the first action of the answer is the one
    // shown highlighted.
    BoutonsActionsRiches(elements.filterIsInstance<ElementRiche.Action>(), actions)
}

/**
 * Shows all action buttons in one horizontally scrollable row, so many buttons never wrap or get
 * squeezed; only the button at index 0 is passed true as its second argument.
 */
@Composable
fun BoutonsActionsRiches(boutons: List<ElementRiche.Action>, actions: ActionsRiches) {
    // The early return keeps an empty Row out of the parent layout when the answer has no actions.
    if (boutons.isEmpty()) return
    Row(
        modifier = Modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Le premier bouton est mis en avant.
        boutons.forEachIndexed { i, action ->
            PetitBouton(action.libelle, i == 0) { actions.action(action) }
        }
    }
}

/** Affiche un texte avec ses éléments riches. */
@Composable
fun TexteRiche(
    texte: String,
    speak: Boolean,
    actions: ActionsRiches,
    modifier: Modifier = Modifier,
    style: TextStyle = MaterialTheme.typography.bodyLarge,
) {
    // Parsing is cached per (texte, speak) pair: a change to either value reparses, while
    // recomposition with the same values reuses the segment list.
    val segs = remember(texte, speak) { ReponseRiche.analyser(texte, speak) }
    // When estRiche reports nothing special in the segments, the raw string is shown as a single
    // Text with the caller's modifier and style, so plain answers stay cheap.
    if (!ReponseRiche.estRiche(segs)) {
        Text(texte, modifier, style = style)
        return
    }
    Column(modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // i is a manual cursor because the inner loop advances it by a variable amount; each pass
        // of the outer loop consumes either one Bloc or one maximal run of non-Bloc segments, so
        // it always progresses. Example: [Texte, Entite, Bloc, Texte] gives paragraph(0..2), then
        // the block, then paragraph(3..4).
        var i = 0
        while (i < segs.size) {
            val s = segs[i]
            if (s is Segment.Bloc) {
                BlocRiche(s.element, speak, actions)
                i++
            } else {
                // Regroupe les segments "en ligne" consécutifs dans un même paragraphe.
                val debut = i
                // After this loop i points at the next Bloc or at segs.size, so subList(debut, i)
                // is exactly the run, and it is never empty because segs[debut] is not a Bloc.
                while (i < segs.size && segs[i] !is Segment.Bloc) i++
                ParagrapheRiche(segs.subList(debut, i), actions, style)
            }
        }
    }
}

/**
 * Builds one annotated string from the inline segments; a tap on an entity stores it in local menu
 * state, which keeps MenuElement shown until its close callback sets the state back to null.
 */
@Composable
private fun ParagrapheRiche(
    segs: List<Segment>,
    actions: ActionsRiches,
    style: TextStyle,
) {
    // Holds the tapped element together with its aVerifier flag; null means no menu is open, and
    // since the state belongs to the paragraph, one paragraph shows at most one menu at a time.
    var menu by remember { mutableStateOf<Pair<ElementRiche, Boolean>?>(null) }
    val col = MaterialTheme.colorScheme
    val styleLien = TextLinkStyles(SpanStyle(color = col.primary, textDecoration = TextDecoration.Underline))
    // The string is rebuilt only when the segments or the two colours it uses change; link clicks
    // write to the remembered menu state.
    val annotated = remember(segs, col.primary, col.onSurfaceVariant) {
        buildAnnotatedString {
            segs.forEach { s ->
                when (s) {
                    is Segment.Texte -> append(s.texte)
                    is Segment.Entite -> {
                        // Un tap sur l'entité ouvre son menu.
                        withLink(LinkAnnotation.Clickable(s.source, styleLien) { menu = s.element to s.aVerifier }) {
                            append(s.source)
                        }
                        // Flagged entities get a small muted "(à vérifier)" suffix placed after
                        // the link span, so tapping the suffix does not open the menu.
                        if (s.aVerifier) {
                            withStyle(SpanStyle(color = col.onSurfaceVariant, fontSize = 11.sp)) {
                                append(" (à vérifier)")
                            }
                        }
                    }
                    is Segment.Bloc -> {}
                }
            }
        }
    }
    // Ne rend le paragraphe que s'il porte du texte.
    if (annotated.text.isNotBlank()) {
        Text(annotated, style = style)
    }
    // The menu is composed next to the text rather than inside it; destructuring the Pair hands
    // over the element and its flag, and the close callback clears the state to dismiss it.
    menu?.let { (element, aVerifier) ->
        MenuElement(element, aVerifier, actions) { menu = null }
    }
}

/**
 * Sends a block element to its renderer; any other kind, including Action, falls into else and
 * draws nothing here.
 */
@Composable
private fun BlocRiche(element: ElementRiche, speak: Boolean, actions: ActionsRiches) {
    when (element) {
        is ElementRiche.Liste -> ListeRiche(element, speak, actions)
        is ElementRiche.Tableau -> TableauRiche(element, speak, actions)
        is ElementRiche.Graphique -> GraphiqueRiche(element)
        is ElementRiche.Audio -> LecteurAudio(element)
        is ElementRiche.Video -> LecteurVideo(element)
        else -> {}
    }
}

/**
 * Draws each item with a number or a bullet, then a button that opens FeuilleAjoutListe with every
 * item of the list.
 */
@Composable
private fun ListeRiche(liste: ElementRiche.Liste, speak: Boolean, actions: ActionsRiches) {
    var feuillePourListe by remember { mutableStateOf(false) }
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        liste.items.forEachIndexed { i, item ->
            val puce = if (liste.ordonnee) "${i + 1}." else "•"
            // mergeDescendants makes accessibility services read the marker and the item text as a
            // single node.
            Row(
                modifier = Modifier.semantics(mergeDescendants = true) {},
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Text(
                    puce,
                    Modifier.width(24.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyLarge,
                )
                // Items go through TexteRiche again, so an item can hold entities or nested
                // blocks; weight(1f) gives the text all the width left after the 24 dp marker.
                TexteRiche(item, speak, actions, Modifier.weight(1f))
            }
        }
        // Ajoute la liste entière à une de mes listes.
        PetitBouton("Ajouter à une liste") { feuillePourListe = true }
    }
    // The sheet is composed outside the Column for as long as the flag is true, and its close
    // callback resets the flag.
    if (feuillePourListe) {
        FeuilleAjoutListe(liste.items, { feuillePourListe = false }, actions)
    }
}

/**
 * Chooses one of three layouts: a line for COURBE with at least two points, vertical bars for
 * short series, and horizontal bars otherwise; the description from ReponseRiche goes to each
 * layout as its accessible summary.
 */
@Composable
fun GraphiqueRiche(graphique: ElementRiche.Graphique) {
    val col = MaterialTheme.colorScheme
    val description = ReponseRiche.descriptionGraphique(graphique)
    Surface(
        shape = RoundedCornerShape(14.dp),
        color = col.surfaceContainerLow,
        border = BorderStroke(1.dp, col.outlineVariant),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(graphique.titre, color = col.onSurfaceVariant, style = MaterialTheme.typography.labelLarge)
            // Barres verticales seulement pour peu de points aux libellés courts.
            val barres = graphique.points.isNotEmpty() && graphique.points.size <= 7 &&
                graphique.points.all { it.first.length <= 4 }
            // A COURBE with fewer than two points falls through to the bar layouts. Example for
            // barres: 7 points labelled like "lun" give vertical bars, while an 8th point or a
            // 5-character label switches to horizontal bars.
            if (graphique.genre == GenreGraphique.COURBE && graphique.points.size >= 2) {
                CourbeMini(
                    graphique.points.map { it.second.toFloat() },
                    col.primary,
                    description,
                    Modifier.fillMaxWidth().height(64.dp),
                )
                // Caption row with the first label on the left, the value range in the middle and
                // the last label on the right; this branch guarantees at least two points for
                // first() and last().
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                    Text(
                        graphique.points.first().first,
                        color = col.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall,
                    )
                    // The minimum and maximum are formatted by ReponseRiche.valeur before they are
                    // shown.
                    val min = ReponseRiche.valeur(graphique.points.minOf { it.second })
                    val max = ReponseRiche.valeur(graphique.points.maxOf { it.second })
                    // trim() drops the trailing space when unite is empty.
                    Text(
                        "de $min à $max ${graphique.unite}".trim(),
                        color = col.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall,
                    )
                    Text(
                        graphique.points.last().first,
                        color = col.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            } else if (barres) {
                // Labels are passed next to the values so each bar gets its own label; hauteurMax
                // fixes the bar area at 72 dp.
                BarresJours(
                    graphique.points.map { it.second.toFloat() },
                    graphique.points.map { it.first },
                    col.primary,
                    description,
                    Modifier.fillMaxWidth(),
                    col.onSurfaceVariant,
                    hauteurMax = 72f,
                )
                // trim followed by trimEnd('·', ' ') removes the dangling separator when unite is
                // empty: "Du lun au dim · " becomes "Du lun au dim".
                Text(
                    "Du ${graphique.points.first().first} au ${graphique.points.last().first} · ${graphique.unite}"
                        .trim().trimEnd('·', ' '),
                    color = col.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall,
                )
            } else {
                BarresHorizontales(graphique, description)
            }
        }
    }
}

/**
 * Each point becomes a row holding its label, a grey track, a coloured bar scaled against the
 * largest value and the formatted value; the whole column is one accessibility node described by
 * description.
 */
@Composable
private fun BarresHorizontales(graphique: ElementRiche.Graphique, description: String) {
    val col = MaterialTheme.colorScheme
    // The scale is the largest value; an empty list or a maximum of zero or less gives 1.0, so the
    // division below never divides by zero. Example: values 3 and 12 give max 12 and bars filled
    // to 25% and 100%.
    val max = graphique.points.maxOfOrNull { it.second }?.takeIf { it > 0.0 } ?: 1.0
    Column(
        modifier = Modifier.semantics(mergeDescendants = true) { contentDescription = description },
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        graphique.points.forEach { (libelle, valeur) ->
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(
                    libelle,
                    Modifier.width(96.dp),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodySmall,
                )
                // The weighted Box takes the width left between the 96 dp label and the value
                // column; the track is drawn first and the coloured bar is stacked over it in the
                // same Box.
                Box(Modifier.weight(1f).height(10.dp)) {
                    Box(Modifier.fillMaxWidth().height(10.dp).background(col.surfaceVariant, RoundedCornerShape(5.dp)))
                    // Une barre minimale reste visible même pour une valeur nulle.
                    Box(
                        Modifier.fillMaxWidth((valeur / max).toFloat().coerceIn(0.02f, 1f))
                            .height(10.dp)
                            .background(col.primary, RoundedCornerShape(5.dp)),
                    )
                }
                // The minimum width of 56 dp keeps the bars of all rows ending at nearly the same
                // place; trim() removes the space when unite is empty.
                Text(
                    "${ReponseRiche.valeur(valeur)} ${graphique.unite}".trim(),
                    Modifier.widthIn(min = 56.dp),
                    color = col.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
    }
}

/**
 * The MediaPlayer is created only on the first tap, is prepared asynchronously and starts by
 * itself once ready; later taps toggle pause and play. Positions are kept in milliseconds, and the
 * slider works on a fraction from 0 to 1.
 */
@Composable
fun LecteurAudio(audio: ElementRiche.Audio) {
    val context = LocalContext.current
    val col = MaterialTheme.colorScheme
    // null until the first tap; ouvrir assigns it before preparing, so a tap during preparation
    // finds a player with pret still false and does nothing.
    var lecteur by remember { mutableStateOf<MediaPlayer?>(null) }
    var pret by remember { mutableStateOf(false) }
    var lecture by remember { mutableStateOf(false) }
    var erreur by remember { mutableStateOf(false) }
    var positionMs by remember { mutableIntStateOf(0) }
    // The metadata duration in seconds is shown before playback starts (2.5 s gives 2500 ms); the
    // player's own duration replaces it once prepared, and 0 means unknown.
    var dureeMs by remember { mutableIntStateOf((audio.dureeS?.times(1000.0))?.toInt() ?: 0) }
    // Position en cours de glissement, négative hors glissement.
    var glisse by remember { mutableFloatStateOf(-1f) }

    // Libère la ressource audio quand on quitte l'écran de lecture.
    DisposableEffect(audio.uri) {
        // Releases the player when this composable leaves or audio.uri changes; runCatching keeps
        // an exception from release inside the disposal.
        onDispose {
            runCatching { lecteur?.release() }
            lecteur = null
        }
    }
    // Suit la progression pendant la lecture (barre).
    LaunchedEffect(lecture, lecteur) {
        // The effect restarts whenever lecture or lecteur changes, so once lecture turns false the
        // loop ends; while playing it polls every 250 ms, and a failed read gives 0.
        while (lecture) {
            positionMs = runCatching { lecteur?.currentPosition ?: 0 }.getOrDefault(0)
            delay(250)
        }
    }

    // Audio attributes and the data source are set, and all listeners registered, before
    // prepareAsync is called; playback starts from the prepared listener, so the first tap both
    // loads and plays.
    fun ouvrir() {
        val nouveau = MediaPlayer()
        // The player is stored before setup, so even when setup fails it is still released by
        // onDispose, while erreur then blocks any further tap.
        lecteur = nouveau
        runCatching {
            nouveau.setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build(),
            )
            // An exception from this call or from any setter above is caught by runCatching and
            // turns on erreur.
            nouveau.setDataSource(context, Uri.parse(audio.uri))
            nouveau.setOnPreparedListener { p ->
                pret = true
                // A negative duration is clamped to 0, which the slider and the time label treat
                // as unknown.
                dureeMs = p.duration.coerceAtLeast(0)
                p.start()
                lecture = true
            }
            // On completion the polling stops, the position resets and the player rewinds, so the
            // next tap's start() plays again from the beginning.
            nouveau.setOnCompletionListener { p ->
                lecture = false
                positionMs = 0
                runCatching { p.seekTo(0) }
            }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            nouveau.setOnErrorListener { _, _, _ ->
                erreur = true
                lecture = false
                true
            }
            nouveau.prepareAsync()
        }.onFailure { erreur = true }
    }

    // A blank title becomes "Son", which is used both on screen and in the accessibility labels.
    val titre = audio.titre.ifBlank { "Son" }
    Surface(
        shape = RoundedCornerShape(14.dp),
        color = col.surfaceContainerLow,
        border = BorderStroke(1.dp, col.outlineVariant),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Surface(
                onClick = {
                    if (!erreur) {
                        // The first tap opens the player, taps during preparation are ignored, and
                        // after that each tap toggles between pause and play; once erreur is set,
                        // taps do nothing.
                        if (lecteur == null) {
                            ouvrir()
                        } else if (pret) {
                            if (lecture) {
                                runCatching { lecteur?.pause() }
                                lecture = false
                            } else {
                                runCatching { lecteur?.start() }
                                lecture = true
                            }
                        }
                    }
                },
                modifier = Modifier.size(48.dp).semantics {
                    // The label follows the state: "Lire Son" while stopped, "Mettre en pause Son"
                    // while playing.
                    contentDescription = (if (lecture) "Mettre en pause " else "Lire ") + titre
                },
                shape = RoundedCornerShape(50),
                color = col.primary,
                contentColor = col.onPrimary,
            ) {
                Box(contentAlignment = Alignment.Center) {
                    Text(if (lecture) "❚❚" else "▶", fontSize = 16.sp)
                }
            }
            Column(Modifier.weight(1f)) {
                Text(
                    titre,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.labelLarge,
                )
                if (erreur) {
                    Text("Lecture impossible.", color = col.error, style = MaterialTheme.typography.labelSmall)
                } else {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // While the thumb is being dragged, the drag position is shown instead of
                        // the polled one, so the thumb does not jump back every 250 ms; otherwise
                        // 30000 ms out of 120000 ms gives 0.25.
                        val valeur = when {
                            glisse >= 0f -> glisse
                            dureeMs > 0 -> positionMs.toFloat() / dureeMs
                            else -> 0f
                        }
                        // enabled = pret blocks seeking before preparation; onValueChangeFinished
                        // always resets glisse to -1, which ends drag mode even when no seek was
                        // made.
                        Slider(
                            value = valeur,
                            onValueChange = { glisse = it },
                            modifier = Modifier.weight(1f).heightIn(min = 48.dp)
                                .semantics { contentDescription = "Position dans $titre" },
                            enabled = pret,
                            onValueChangeFinished = {
                                if (glisse >= 0f && pret && dureeMs > 0) {
                                    // The fraction is turned back into milliseconds: 0.5 of 120000
                                    // ms seeks to 60000; positionMs is set at once so the label
                                    // updates before the next poll.
                                    runCatching { lecteur?.seekTo((glisse * dureeMs).toInt()) }
                                    positionMs = (glisse * dureeMs).toInt()
                                }
                                glisse = -1f
                            },
                        )
                        // Shows the elapsed time as m:ss plus the total when known: 75000 ms out
                        // of 200000 ms gives "1:15 / 3:20".
                        Text(
                            duree(positionMs / 1000) + if (dureeMs > 0) " / " + duree(dureeMs / 1000) else "",
                            color = col.onSurfaceVariant,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shows a button until it is tapped, then a VideoView with a MediaController; an error sets ouvert
 * back to false, which brings the button back, and onRelease stops playback when the view leaves
 * the screen.
 */
@Composable
fun LecteurVideo(video: ElementRiche.Video) {
    var ouvert by remember { mutableStateOf(false) }
    val col = MaterialTheme.colorScheme
    val titre = video.titre.ifBlank { "Vidéo" }
    if (!ouvert) {
        // The button label keeps at most the first 40 characters of the title.
        PetitBouton("Lire la vidéo : ${titre.take(40)}", true) { ouvert = true }
        return
    }
    Surface(
        shape = RoundedCornerShape(14.dp),
        color = col.surfaceContainerLow,
        border = BorderStroke(1.dp, col.outlineVariant),
    ) {
        // factory runs when the view is created and no update block is given, so the view keeps
        // the URI it was created with; playback starts as soon as the video is prepared.
        AndroidView(
            factory = { ctx ->
                val vue = VideoView(ctx)
                val controleur = MediaController(ctx)
                controleur.setAnchorView(vue)
                vue.setMediaController(controleur)
                vue.setVideoURI(Uri.parse(video.uri))
                vue.setOnPreparedListener { vue.start() }
                // En cas d'erreur, on revient au bouton.
                vue.setOnErrorListener { _, _, _ ->
                    ouvert = false
                    // Returning true tells VideoView the error is handled; the state change then
                    // removes the view, which calls onRelease.
                    true
                }
                vue
            },
            modifier = Modifier.fillMaxWidth().height(200.dp)
                .semantics { contentDescription = "Lecteur vidéo : $titre" },
            onRelease = { it.stopPlayback() },
        )
    }
}

/**
 * Draws a header row when headers exist, then one row per line with the cells sharing the width
 * equally; each row carries its own spoken summary.
 */
@Composable
private fun TableauRiche(tableau: ElementRiche.Tableau, speak: Boolean, actions: ActionsRiches) {
    val col = MaterialTheme.colorScheme
    Surface(
        shape = RoundedCornerShape(14.dp),
        color = col.surfaceContainerLow,
        border = BorderStroke(1.dp, col.outlineVariant),
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            if (tableau.entetes.isNotEmpty()) {
                Row(
                    Modifier.fillMaxWidth().heightIn(min = 32.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    tableau.entetes.forEach { h ->
                        Text(
                            h,
                            Modifier.weight(1f),
                            color = col.primary,
                            style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.SemiBold),
                        )
                    }
                }
            }
            // Each row is summarised for accessibility: headers [Jour, Temp] and row [lun, 12]
            // give "Jour : lun, Temp : 12"; cells beyond the last header are read without a
            // prefix.
            tableau.lignes.forEach { ligne ->
                // Chaque ligne est lue comme "entête : cellule, ...".
                val resume = ligne.mapIndexed { i, cell ->
                    "${tableau.entetes.getOrNull(i)?.let { "$it : " } ?: ""}$cell"
                }.joinToString(", ")
                Row(
                    Modifier.fillMaxWidth().heightIn(min = 32.dp)
                        .semantics(mergeDescendants = true) { contentDescription = resume },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Cells go through TexteRiche with bodyMedium, so a cell can hold tappable
                    // entities.
                    ligne.forEach { cell ->
                        TexteRiche(cell, speak, actions, Modifier.weight(1f), MaterialTheme.typography.bodyMedium)
                    }
                }
            }
        }
    }
}

/**
 * Builds a title and a list of labelled actions for each entity kind (a link is titled with its
 * host from ReponseRiche.hote); for any other kind the function returns before showing a dialog.
 */
@Composable
private fun MenuElement(element: ElementRiche, aVerifier: Boolean, actions: ActionsRiches, ferme: () -> Unit) {
    val context = LocalContext.current
    val (titre, choix) = when (element) {
        is ElementRiche.Telephone -> element.affiche to listOf(
            "Appeler" to { actions.appeler(element.numero) },
            "Envoyer un SMS" to { actions.sms(element.numero) },
            "Copier le numéro" to {
                context.copier(element.numero)
                actions.dire("Numéro copié.")
            },
        )
        is ElementRiche.Adresse -> element.texte to listOf(
            "Itinéraire" to {
                // Tries the navigation intent first and falls back to the map view; the user is
                // told only when both launches fail.
                if (!context.lancer(intentItineraire(element.texte)) && !context.lancer(intentCarte(element.texte))) {
                    actions.dire("Je ne trouve pas d'appli de cartes sur ce téléphone.")
                }
            },
            "Voir sur la carte" to {
                if (!context.lancer(intentCarte(element.texte))) {
                    actions.dire("Je ne trouve pas d'appli de cartes sur ce téléphone.")
                }
            },
            "Copier l'adresse" to {
                context.copier(element.texte)
                actions.dire("Adresse copiée.")
            },
        )
        is ElementRiche.Lien -> ReponseRiche.hote(element.url) to listOf(
            "Ouvrir dans le navigateur" to {
                if (!context.lancer(intentWeb(element.url))) {
                    actions.dire("Je ne trouve pas de navigateur pour l'ouvrir.")
                }
            },
            "Copier le lien" to {
                context.copier(element.url)
                actions.dire("Lien copié.")
            },
        )
        is ElementRiche.Courriel -> element.adresse to listOf(
            "Écrire" to {
                if (!context.lancer(intentEcrire(element.adresse))) {
                    actions.dire("Je ne trouve pas d'appli de courriel sur ce téléphone.")
                }
            },
            "Copier l'adresse" to {
                context.copier(element.adresse)
                actions.dire("Adresse copiée.")
            },
        )
        else -> return
    }
    // No confirm button is given, because the choices are the buttons; a tap outside the dialog or
    // on Fermer calls ferme.
    AlertDialog(
        onDismissRequest = ferme,
        confirmButton = {},
        dismissButton = {
            TextButton(ferme, Modifier.heightIn(min = 48.dp)) { Text("Fermer") }
        },
        title = { Text(titre, style = MaterialTheme.typography.titleMedium) },
        text = {
            Column {
                // Entities flagged aVerifier get a warning above the choices, matching the suffix
                // shown in the paragraph.
                if (aVerifier) {
                    Text(
                        "À vérifier : ce n'est pas tiré de tes données.",
                        Modifier.padding(bottom = 8.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // ferme() runs before the action, so the menu state is cleared even when the
                // action opens another app.
                choix.forEach { (libelle, action) ->
                    TextButton(
                        onClick = {
                            ferme()
                            action()
                        },
                        modifier = Modifier.fillMaxWidth().heightIn(min = 48.dp),
                    ) {
                        Text(libelle, Modifier.fillMaxWidth(), style = MaterialTheme.typography.bodyLarge)
                    }
                }
            }
        },
    )
}

// --- Actions ---------------------------------------------------------------------

/** Feuille pour ajouter une liste entière à l’une de mes listes. */
@Composable
private fun FeuilleAjoutListe(items: List<String>, ferme: () -> Unit, actions: ActionsRiches) {
    // Offers as targets every built-in GenreListe plus the named lists from ListesMia, with every
    // item ticked at first; confirming writes the chosen items in a coroutine, reports through
    // actions.dire, then closes the dialog.
    val context = LocalContext.current
    val listes = remember { ListesMia.de(context) }
    // Cibles : (nom, genre, identifiant de liste nommée ou 0).
    val cibles = remember {
        // Built-in genres come first with id 0, then each named list tagged COURSES with its own
        // id; if reading the named lists throws, only the built-ins appear. Example: two genres
        // and a named list with id 7 give that list index 2.
        buildList {
            GenreListe.entries.forEach { add(Triple(it.nom, it, 0L)) }
            runCatching { listes.listesNommees() }.getOrDefault(emptyList())
                .forEach { add(Triple(it.nom, GenreListe.COURSES, it.id)) }
        }
    }
    // Index into cibles, starting on the first built-in genre.
    var cible by remember { mutableIntStateOf(0) }
    // Every item starts ticked; a tap on a row adds or removes its index from the set.
    var selections by remember { mutableStateOf(items.indices.toSet()) }
    val scope = rememberCoroutineScope()

    AlertDialog(
        onDismissRequest = ferme,
        confirmButton = {
            TextButton(
                onClick = {
                    val choisis = items.filterIndexed { i, _ -> i in selections }
                    val (nom, genre, idPerso) = cibles[cible]
                    if (choisis.isEmpty()) ferme() else {
                        // A target id above 0 means a named list, whose items go in with that
                        // list id; a built-in genre gets its items outside any named list.
                        scope.launch {
                            val listesMia = ListesMia.de(context)
                            if (idPerso > 0) choisis.forEach { listesMia.ajouter(genre, it, liste = idPerso) }
                            else choisis.forEach { listesMia.ajouter(genre, it) }
                            actions.dire("Ajouté à $nom.")
                            ferme()
                        }
                    }
                },
                modifier = Modifier.heightIn(min = 48.dp),
                enabled = selections.isNotEmpty(),
            ) {
                // The button shows how many items are ticked and is disabled when none are.
                Text("Ajouter (${selections.size})")
            }
        },
        dismissButton = {
            TextButton(ferme, Modifier.heightIn(min = 48.dp)) { Text("Annuler") }
        },
        title = { Text("Ajouter à une liste") },
        text = {
            Column(Modifier.heightIn(max = 420.dp).verticalScroll(rememberScrollState())) {
                // The whole row is selectable with the RadioButton role, and RadioButton gets
                // onClick = null, so the row handles the tap and is read as a single control.
                cibles.forEachIndexed { i, c ->
                    Row(
                        Modifier.fillMaxWidth().heightIn(min = 48.dp)
                            .selectable(selected = cible == i, role = Role.RadioButton, onClick = { cible = i }),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        RadioButton(selected = cible == i, onClick = null)
                        Text(c.first, style = MaterialTheme.typography.bodyLarge)
                    }
                }
                Text(
                    "Ce que j'ajoute :",
                    Modifier.padding(top = 12.dp, bottom = 4.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelLarge,
                )
                items.forEachIndexed { i, item ->
                    Row(
                        Modifier.fillMaxWidth().heightIn(min = 48.dp)
                            .selectable(
                                selected = i in selections,
                                role = Role.Checkbox,
                                onClick = { selections = if (i in selections) selections - i else selections + i },
                            ),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        // As with the radio rows, onCheckedChange = null leaves the tap to the
                        // selectable row.
                        Checkbox(checked = i in selections, onCheckedChange = null)
                        Text(item, style = MaterialTheme.typography.bodyMedium)
                    }
                }
            }
        },
    )
}

/**
 * Uri.encode escapes the spaces and commas of the address inside the query.
 */
fun intentItineraire(texte: String): Intent =
    Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + Uri.encode(texte)))

/**
 * The geo URI with 0,0 and a q parameter asks a map app to search for the text.
 */
fun intentCarte(texte: String): Intent =
    Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(texte)))

/**
 * ACTION_SENDTO with a mailto URI targets only apps that handle email; the address is encoded
 * first.
 */
fun intentEcrire(adresse: String): Intent =
    Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Uri.encode(adresse)))

/**
 * Returns false when startActivity throws, for example when no app handles the intent;
 * FLAG_ACTIVITY_NEW_TASK lets the start work from a Context that is not an Activity.
 */
private fun Context.lancer(intent: Intent): Boolean =
    runCatching { startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
        .map { true }.getOrElse { false }

/**
 * Any failure to reach the clipboard is swallowed; the clip is plain text labelled "Mia".
 */
private fun Context.copier(texte: String) {
    runCatching {
        (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .setPrimaryClip(ClipData.newPlainText("Mia", texte))
    }
}

/** Formate une durée en secondes en "m:ss". */
private fun duree(secondes: Int): String = "%d:%02d".format(secondes / 60, secondes % 60)
