/*
 * Stores and shows photographed documents: a home card that summarises the stored list, and a tab
 * where the user takes or picks a photo, has it read in the background, checks the resulting draft
 * and files it. The shared EtatDocuments state links the steps. lancerLectureDocument sets occupe,
 * message and brouillon, and PageDocuments watches them and opens DialogueDocument as soon as a
 * draft exists. Saving and deleting run on Dispatchers.IO inside the application scope, then bump
 * a version counter so the list is read again. Due-date reminders all go through proposerRappel,
 * which uses the Rappels module when it is active and otherwise hands an insert intent to the
 * Android calendar.
 */
@file:JvmName("DocumentsUiKt")

package fr.torrevo.android.ui

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.provider.CalendarContract
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import fr.torrevo.android.MiaApp
import fr.torrevo.android.R
import fr.torrevo.android.modules.AnalyseDocument
import fr.torrevo.android.modules.DatesFr
import fr.torrevo.android.modules.DocumentExtrait
import fr.torrevo.android.modules.DocumentMia
import fr.torrevo.android.modules.DocumentsKt.heureRappelEcheance
import fr.torrevo.android.modules.DocumentsKt.jourRappel
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.modules.Modules
import fr.torrevo.android.modules.Rappels
import fr.torrevo.android.modules.StockDocuments
import fr.torrevo.android.modules.TypeDocument
import fr.torrevo.android.moteur.Carte
import fr.torrevo.android.moteur.Moteur
import fr.torrevo.android.moteur.Role
import fr.torrevo.android.moteur.Travail
import fr.torrevo.android.ui.graphiques.PastilleIllustree
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** La carte « Documents » de l'accueil : nombre de documents, le plus récent et la prochaine échéance. */
@Composable
fun CarteDocuments(carte: Carte, edition: Boolean) {
    val couleurs = MaterialTheme.colorScheme
    val ctx = LocalContext.current
    // Reads the stored list in the background through enFond, with an empty list as the starting
    // value, so the card can show its empty state until the read returns.
    val documents by enFond("documents:carte", emptyList(), auRetour()) {
        StockDocuments(ctx).lister()
    }
    val aujourdhui = LocalDate.now()
    // The next due date is the earliest one that is not before today, so today itself still
    // counts. With due dates of yesterday, today and next week, today's document is chosen.
    // Documents with no due date are dropped first, which is why the later !! cannot fail.
    val prochaine = documents
        .filter { it.echeance != null && !it.echeance!!.isBefore(aujourdhui) }
        .minByOrNull { it.echeance!! }
    Tuile(
        88.dp,
        edition,
        Brush.linearGradient(listOf(couleurs.surfaceContainerHigh, couleurs.surfaceContainerHigh)),
        marge = 16.dp,
        onClick = { NavigationMia.ouvrir(Onglet.DOCUMENTS) },
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().align(Alignment.CenterStart),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            PastilleIllustree(
                R.drawable.ic_ill_document,
                couleurs.surfaceVariant,
                animationsPermises(carte),
                "documents:icone",
            )
            Column(Modifier.weight(1f)) {
                // The count is added only when there is something to count: three documents give
                // "Documents · 3", and none gives plain "Documents".
                Text(
                    "Documents" + if (documents.isNotEmpty()) " · " + documents.size else "",
                    color = couleurs.primary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                )
                if (documents.isEmpty()) {
                    EtatVide("Aucun document rangé.", "Photographier un papier") {
                        NavigationMia.ouvrir(Onglet.DOCUMENTS)
                    }
                } else {
                    // The else branch guarantees the list is not empty, so first() cannot throw.
                    // It shows whichever entry comes first in the order that lister returns.
                    Text(
                        documents.first().titre,
                        color = couleurs.onSurface,
                        fontSize = 15.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    if (prochaine != null) {
                        Text(
                            "Échéance " + DatesFr.formater(prochaine.echeance!!) + " : " + prochaine.titre,
                            color = couleurs.tertiary,
                            fontSize = 13.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                }
            }
        }
    }
}

/** L'onglet « Documents » : prise de vue, recherche, liste et fiches. */
@Composable
fun PageDocuments(moteur: Moteur) {
    val ctx = LocalContext.current
    val couleurs = MaterialTheme.colorScheme
    // Incrémentée après un ajout ou une suppression pour relire le stock.
    var version by remember { mutableIntStateOf(0) }
    // Runs again whenever version changes. Each run calls reindexer before lister, so the tab
    // always lists the stock after it has been reindexed.
    val documents by enFond("documents", emptyList(), version) {
        val stock = StockDocuments(ctx)
        stock.reindexer()
        stock.lister()
    }
    val occupe by EtatDocuments.occupe
    val message by EtatDocuments.message
    val brouillon by EtatDocuments.brouillon
    val aOuvrir by EtatDocuments.aOuvrir
    var ouvert by remember { mutableStateOf<DocumentMia?>(null) }
    var recherche by remember { mutableStateOf("") }
    // Every JPEG that comes from the camera or the gallery goes straight to lancerLectureDocument,
    // which starts the background read.
    val sources = rememberSourcesImage("document", 1600) { jpeg ->
        lancerLectureDocument(ctx, moteur, jpeg)
    }
    // Ouverture demandée depuis ailleurs (par identifiant de document).
    LaunchedEffect(aOuvrir) {
        // A null request means there is nothing to open. The request is cleared after the lookup
        // so the same id is not opened twice; clearing it restarts this effect with null, which
        // then returns at once (cleared before, the restart would cancel the lookup).
        val id = aOuvrir ?: return@LaunchedEffect
        // The document is found by a fresh lister call on IO rather than in the loaded list, so it
        // can be opened even before the page's own read has finished. If no document has that id,
        // ouvert stays null and no viewer opens.
        ouvert = withContext(Dispatchers.IO) {
            StockDocuments(ctx).lister().firstOrNull { it.id == id }
        }
        EtatDocuments.aOuvrir.value = null
    }
    // A blank query, spaces included, shows the full list. Any other query goes through
    // AnalyseDocument.chercher.
    val liste = if (recherche.isBlank()) documents else AnalyseDocument.chercher(documents, recherche)
    val aujourdhui = LocalDate.now()
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        TitreEcran("Documents", Modifier.padding(top = 18.dp))
        BandeauModeles(moteur, Role.VISION)
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both capture buttons are disabled while a read is running. lancerLectureDocument
            // also refuses to start a second read, as a guard of its own.
            Button(
                onClick = { sources.prendre() },
                modifier = Modifier.weight(1f).heightIn(min = 52.dp),
                enabled = !occupe,
                shape = RoundedCornerShape(50),
                colors = ButtonDefaults.buttonColors(
                    containerColor = couleurs.primary,
                    contentColor = couleurs.onPrimary,
                ),
            ) {
                Text("Photographier")
            }
            BoutonContour("Galerie", { sources.choisir() }, hauteur = 52.dp, actif = !occupe)
        }
        if (occupe) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                PointsReflexion(couleurs.primary)
                Spacer(Modifier.width(12.dp))
                Text(
                    "Je lis le document…" + chrono("document"),
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
        }
        if (message.isNotBlank()) {
            Text(message, color = couleurs.tertiary, style = MaterialTheme.typography.bodyMedium)
        }
        if (documents.isNotEmpty()) {
            // The search field appears only when something is stored, and input is cut to 60
            // characters.
            OutlinedTextField(
                value = recherche,
                onValueChange = { recherche = it.take(60) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Rechercher") },
                singleLine = true,
            )
        }
        // Three cases in order: nothing is stored at all, the query matches nothing, or the
        // matching documents are listed.
        if (documents.isEmpty()) {
            Text(
                "Aucun document rangé. Photographie une attestation, une facture, une ordonnance…",
                color = couleurs.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        } else if (liste.isEmpty()) {
            Text(
                "Aucun document ne correspond.",
                color = couleurs.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        } else {
            Groupe {
                liste.forEachIndexed { index, document ->
                    if (index > 0) {
                        HorizontalDivider()
                    }
                    val echeance = document.echeance
                    // A due date counts as passed only when it is strictly before today. A
                    // document due today therefore shows " · échéance <date>" without the "
                    // (passée)" suffix.
                    val passee = echeance != null && echeance.isBefore(aujourdhui)
                    var detail = ""
                    if (document.echeance != null) {
                        detail = " · échéance " + DatesFr.formater(document.echeance!!) +
                            (if (passee) " (passée)" else "")
                    }
                    Ligne(
                        document.titre,
                        document.type.libelle + detail,
                        onClick = { ouvert = document },
                        icone = R.drawable.ic_document,
                    )
                }
            }
        }
    }
    // The draft is cleared before the save is launched, so the dialog closes at once. The work
    // runs in the application scope, so it is not cancelled when this screen leaves the
    // composition.
    brouillon?.let { document ->
        DialogueDocument(
            document,
            { EtatDocuments.brouillon.value = null },
        ) { extrait, rappel ->
            EtatDocuments.brouillon.value = null
            val app = ctx.applicationContext as MiaApp
            app.portee.launch {
                // The JPEG and the edited extract are written on IO. The reminder and the reload
                // wait until the write has finished.
                withContext(Dispatchers.IO) { StockDocuments(ctx).ajouter(extrait, document.image) }
                if (rappel) {
                    // rappel can only be true when DialogueDocument parsed an upcoming date, so
                    // extrait.echeance is not null here.
                    proposerRappel(ctx, extrait.titre, extrait.echeance!!)
                }
                // Bumping version makes the enFond block above read the stock again, so the new
                // document appears in the list.
                version++
            }
        }
    }
    // The viewer gets a callback that bumps version, so a deletion also refreshes the list.
    ouvert?.let { document ->
        VisionneuseDocument(document, { ouvert = null }, { version++ })
    }
}

/** Relit une photo de document en arrière-plan et prépare un brouillon à valider. */
private fun lancerLectureDocument(ctx: Context, moteur: Moteur, jpeg: ByteArray) {
    val etat = EtatDocuments.INSTANCE
    // Ignores a new photo while another read is still running, so only one draft is being prepared
    // at a time.
    if (etat.occupe.value) {
        return
    }
    // occupe is set before the work is launched, so the buttons and the progress row react at
    // once. The old message is cleared for the new attempt.
    etat.occupe.value = true
    etat.message.value = ""
    val app = ctx.applicationContext as MiaApp
    Travail.lancer(ctx, app.portee) {
        runCatching {
            // The image is read with the instruction from AnalyseDocument.consigne(). Only the
            // answer's text, the first part of the returned pair, is analysed, using today as the
            // reference date.
            val reponse = lireImage(moteur, jpeg, AnalyseDocument.consigne(), 900, true)
            val extrait = AnalyseDocument.analyser(reponse.first, LocalDate.now())
            // A draft is always produced after a read. When nothing could be extracted, it holds
            // an empty title, the AUTRE type and no date, and lu is set to false so the dialog
            // asks the user for a title.
            EtatDocuments.brouillon.value = BrouillonDocument(
                jpeg,
                extrait ?: DocumentExtrait("", TypeDocument.AUTRE, null, ""),
                extrait != null,
            )
            if (extrait == null) {
                EtatDocuments.message.value =
                    "Je n'ai pas réussi à lire ce document : donne-lui un titre toi-même."
            }
        }.onFailure { e ->
            EtatDocuments.message.value =
                if (e is AnalyseDistanteRefusee) e.message ?: "" else lisible(e)
        }
        // runCatching keeps failures from escaping, so this line runs after both success and
        // failure and the screen never stays stuck as busy.
        EtatDocuments.occupe.value = false
    }
}

/** Validation du brouillon lu : titre, type, échéance, texte et rappel éventuel. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun DialogueDocument(
    brouillon: BrouillonDocument,
    onAnnuler: () -> Unit,
    onValider: (DocumentExtrait, Boolean) -> Unit,
) {
    val couleurs = MaterialTheme.colorScheme
    val extrait = brouillon.extrait
    // Every field is keyed on the draft, so a new draft resets the form instead of keeping edits
    // from the previous one.
    var titre by remember(brouillon) { mutableStateOf(extrait.titre) }
    var type by remember(brouillon) { mutableStateOf(extrait.type) }
    var dateTexte by remember(brouillon) {
        mutableStateOf(extrait.echeance?.let { DatesFr.formater(it) } ?: "")
    }
    var texte by remember(brouillon) { mutableStateOf(extrait.texte) }
    var rappel by remember(brouillon) { mutableStateOf(true) }
    // tente becomes true after the first press on "Ranger". Until then an empty title is not shown
    // in red.
    var tente by remember(brouillon) { mutableStateOf(false) }
    // The date text is parsed again on every recomposition, relative to today. An empty or
    // unparsable text gives null.
    val date = DatesFr.analyser(dateTexte, LocalDate.now())
    // A date is upcoming when it is today or later. Only upcoming dates offer a reminder.
    val aVenir = date != null && !date.isBefore(LocalDate.now())
    AlertDialog(
        onDismissRequest = onAnnuler,
        confirmButton = {
            TextButton(onClick = {
                tente = true
                // Une date saisie mais illisible bloque l'enregistrement.
                if (titre.isNotBlank() && (dateTexte.isBlank() || date != null)) {
                    // The title and the text are trimmed before saving. The reminder flag is
                    // combined with aVenir, so a date in the past never asks for a reminder even
                    // though the checkbox state, which is hidden but still true, has not changed.
                    onValider(
                        DocumentExtrait(titre.trim(), type, date, texte.trim()),
                        rappel && aVenir,
                    )
                }
            }) {
                Text("Ranger")
            }
        },
        dismissButton = {
            TextButton(onClick = onAnnuler) {
                Text("Annuler")
            }
        },
        title = { Text("Ranger le document") },
        text = {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // lu is false only for the empty fallback draft built by lancerLectureDocument.
                if (!brouillon.lu) {
                    Text(
                        "Je n'ai rien pu lire : donne un titre.",
                        color = couleurs.tertiary,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                OutlinedTextField(
                    value = titre,
                    onValueChange = { titre = it.take(80) },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Titre") },
                    isError = tente && titre.isBlank(),
                    singleLine = true,
                )
                Text("Type", color = couleurs.onSurfaceVariant, style = MaterialTheme.typography.labelLarge)
                FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    // Every TypeDocument entry gets a chip. Exactly one chip is selected, because
                    // type always holds a single value.
                    TypeDocument.entries.forEach { option ->
                        FilterChip(
                            selected = option == type,
                            onClick = { type = option },
                            label = { Text(option.libelle) },
                        )
                    }
                }
                OutlinedTextField(
                    value = dateTexte,
                    onValueChange = { dateTexte = it.take(12) },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Échéance") },
                    isError = dateTexte.isNotBlank() && date == null,
                    singleLine = true,
                )
                // The reminder row is shown only for upcoming dates. Tapping the whole row flips
                // the checkbox, and the label depends on whether the Rappels module is active.
                if (aVenir) {
                    Row(
                        modifier = Modifier.fillMaxWidth().clickable { rappel = !rappel },
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Checkbox(checked = rappel, onCheckedChange = { rappel = it })
                        Text(
                            if (rappelsAllumes(LocalContext.current)) {
                                "Créer un rappel avant l'échéance (module Rappels)"
                            } else {
                                "Me proposer un rappel dans l'agenda"
                            },
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                }
                OutlinedTextField(
                    value = texte,
                    onValueChange = { texte = it.take(4000) },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Texte") },
                    maxLines = 6,
                    minLines = 3,
                )
            }
        },
        containerColor = couleurs.surfaceContainerHighest,
    )
}

/** Fiche d'un document rangé, avec rappel d'échéance et suppression confirmée. */
@Composable
private fun VisionneuseDocument(
    document: DocumentMia,
    onFermer: () -> Unit,
    onSupprime: () -> Unit,
) {
    val ctx = LocalContext.current
    val couleurs = MaterialTheme.colorScheme
    var confirmerSuppression by remember(document) { mutableStateOf(false) }
    var rappelOuvert by remember(document) { mutableStateOf(false) }
    // The photo is decoded once per document, during composition. It stays null when
    // StockDocuments has no file for the document or decoding fails, and then no image is drawn.
    val image = remember(document) {
        StockDocuments(ctx).fichierImage(document)?.let { fichier ->
            runCatching { BitmapFactory.decodeFile(fichier.absolutePath)?.asImageBitmap() }.getOrNull()
        }
    }
    val aujourdhui = LocalDate.now()
    AlertDialog(
        onDismissRequest = onFermer,
        confirmButton = {
            TextButton(onClick = onFermer) {
                Text("Fermer")
            }
        },
        dismissButton = {
            TextButton(onClick = { confirmerSuppression = true }) {
                Text("Supprimer", color = couleurs.error)
            }
        },
        title = { Text(document.titre, overflow = TextOverflow.Ellipsis, maxLines = 2) },
        text = {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                val echeance = document.echeance
                Text(
                    document.type.libelle +
                        if (echeance != null) " · échéance " + DatesFr.formater(echeance) else "",
                    color = couleurs.primary,
                    style = MaterialTheme.typography.bodyMedium,
                )
                if (image != null) {
                    Image(
                        bitmap = image,
                        contentDescription = "Photo du document " + document.titre,
                        modifier = Modifier.fillMaxWidth(),
                        contentScale = ContentScale.FillWidth,
                    )
                }
                if (document.texte.isNotBlank()) {
                    Text(
                        document.texte,
                        color = couleurs.onSurface,
                        style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp),
                    )
                }
                // The reminder button is shown only when the due date is today or later, the same
                // rule used in the save dialog.
                if (document.echeance != null && !document.echeance!!.isBefore(aujourdhui)) {
                    BoutonTonal(
                        if (rappelsAllumes(ctx)) {
                            "Créer un rappel avant l'échéance"
                        } else {
                            "Proposer un rappel dans l'agenda"
                        },
                        { rappelOuvert = true },
                    )
                }
            }
        },
        containerColor = couleurs.surfaceContainerHighest,
    )
    if (rappelOuvert && document.echeance != null) {
        // jourRappel gives the day that is shown in the confirmation text. proposerRappel computes
        // the same day again when "Créer" is pressed.
        val jour = jourRappel(document.echeance!!, aujourdhui)
        AlertDialog(
            onDismissRequest = { rappelOuvert = false },
            confirmButton = {
                TextButton(onClick = {
                    rappelOuvert = false
                    proposerRappel(ctx, document.titre, document.echeance!!)
                }) {
                    Text("Créer")
                }
            },
            dismissButton = {
                TextButton(onClick = { rappelOuvert = false }) {
                    Text("Annuler")
                }
            },
            title = { Text("Rappel d'échéance") },
            text = {
                Text(
                    "« Échéance : " + document.titre + " » le " + DatesFr.formater(jour) + " à 9 h" +
                        if (rappelsAllumes(ctx)) "." else ", dans l'agenda d'Android (tu valides là-bas).",
                )
            },
            containerColor = couleurs.surfaceContainerHighest,
        )
    }
    // Confirming first closes this dialog and the viewer. The file is then deleted on IO in the
    // application scope, and onSupprime runs only after the deletion has finished.
    if (confirmerSuppression) {
        AlertDialog(
            onDismissRequest = { confirmerSuppression = false },
            confirmButton = {
                TextButton(onClick = {
                    confirmerSuppression = false
                    onFermer()
                    val app = ctx.applicationContext as MiaApp
                    app.portee.launch {
                        withContext(Dispatchers.IO) { StockDocuments(ctx).supprimer(document) }
                        onSupprime()
                    }
                }) {
                    Text("Supprimer", color = couleurs.error)
                }
            },
            dismissButton = {
                TextButton(onClick = { confirmerSuppression = false }) {
                    Text("Annuler")
                }
            },
            title = { Text("Supprimer ce document ?") },
            text = {
                Text(
                    "« " + document.titre +
                        " » et sa photo seront effacés du téléphone. Cette action est définitive.",
                )
            },
            containerColor = couleurs.surfaceContainerHighest,
        )
    }
}

/**
 * Crée un rappel à 9 h avant l'échéance via le module Rappels s'il est actif,
 * sinon propose l'événement à l'agenda d'Android.
 */
internal fun proposerRappel(ctx: Context, titre: String, echeance: LocalDate) {
    // The reminder day comes from jourRappel with today as the reference. heureRappelEcheance
    // turns that day into the instant used by both paths below.
    val jour = jourRappel(echeance, LocalDate.now())
    val heure = heureRappelEcheance(jour)
    if (rappelsAllumes(ctx)) {
        // A reminder is added to the Rappels module with the title "Échéance : <titre>". The toast
        // appears only if ajouter succeeds, and a failure shows nothing at all.
        runCatching { Rappels(ctx).ajouter("Échéance : " + titre, heure, emptySet(), 9, 0) }
            .onSuccess {
                Toast.makeText(
                    ctx,
                    "Rappel créé le " + DatesFr.formater(jour) + " à 9 h.",
                    Toast.LENGTH_LONG,
                ).show()
            }
        // Returns so that the calendar intent is not also sent when the module has already taken
        // the reminder.
        return
    }
    // The extras use the keys that the CalendarContract insert intent reads, with begin and end
    // given in epoch milliseconds. The end time is 1,800,000 ms, or 30 minutes, after the start.
    // FLAG_ACTIVITY_NEW_TASK lets the intent start from a context that is not an activity.
    val intent = Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
        .putExtra("title", "Échéance : " + titre)
        .putExtra("description", "Échéance du " + DatesFr.formater(echeance) + " (rappel proposé par Mia).")
        .putExtra("beginTime", heure)
        .putExtra("endTime", heure + 1800000L)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    // If no app can handle the insert, startActivity throws, and runCatching swallows the error
    // without telling the user.
    runCatching { ctx.startActivity(intent) }
}

/**
 * The list of active modules is read again on every call, and several dialog labels call this
 * during composition.
 */
private fun rappelsAllumes(ctx: Context): Boolean =
    Modules(ctx).actifs().contains(ModuleMia.RAPPELS)
