/*
 * Shows stored expenses in two places: a home card with a ring chart of the current month by
 * category, and a full screen with a monthly summary, a recent list, CSV export, deletion and
 * editing. Photos from the camera or gallery go to lancerLectureTicket, which has the Moteur read
 * the image and leaves the result in EtatDepenses as a draft. PageDepenses watches that shared
 * state and opens DialogueDepense, whose confirmation either adds a new expense or replaces a
 * stored one. Writes run in the application's scope and then bump a version counter so the list is
 * read again. EtatDepenses.occupe allows only one ticket reading at a time.
 */
package fr.torrevo.android.ui

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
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
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import fr.torrevo.android.MiaApp
import fr.torrevo.android.R
import fr.torrevo.android.modules.AnalyseTicket
import fr.torrevo.android.modules.CategorieDepense
import fr.torrevo.android.modules.DatesFr
import fr.torrevo.android.modules.Depense
import fr.torrevo.android.modules.MontantsFr
import fr.torrevo.android.modules.RequeteDepenses
import fr.torrevo.android.modules.StatsDepenses
import fr.torrevo.android.modules.StockDepenses
import fr.torrevo.android.modules.TicketExtrait
import fr.torrevo.android.moteur.Carte
import fr.torrevo.android.moteur.Moteur
import fr.torrevo.android.moteur.Role
import fr.torrevo.android.moteur.TailleCarte
import fr.torrevo.android.moteur.Travail
import fr.torrevo.android.ui.graphiques.AnneauParts
import fr.torrevo.android.ui.graphiques.CalculsGraphiques
import fr.torrevo.android.ui.graphiques.ChiffreDefilant
import fr.torrevo.android.ui.graphiques.PaletteMia

import java.time.LocalDate
import java.util.Locale

import kotlinx.coroutines.launch

/** Couleurs des parts de l'anneau, attribuées dans l'ordre des catégories. */
private val COULEURS_PARTS: List<Color> = listOf(
    Color(PaletteMia.INSTANCE.getCYAN_0d7_KjU().toULong()),
    Color(PaletteMia.INSTANCE.getLAVANDE_0d7_KjU().toULong()),
    Color(PaletteMia.INSTANCE.getCORAIL_0d7_KjU().toULong()),
    Color(PaletteMia.INSTANCE.getAMBRE_0d7_KjU().toULong()),
    Color(PaletteMia.INSTANCE.getVERT_0d7_KjU().toULong()),
)

/** Carte d'accueil : dépenses du mois courant, réparties par catégorie. */
@Composable
fun CarteDepenses(carte: Carte, visible: Boolean) {
    val colors = MaterialTheme.colorScheme
    val context = LocalContext.current
    val retour = auRetour()
    val animations = animationsPermises(carte)
    // Starts as an empty list, which the rest of the card treats the same as a month with no
    // expense.
    val depenses by enFond("depenses:carte", emptyList<Depense>(), retour) { StockDepenses(context).lister() }
    val aujourdhui = LocalDate.now()
    val duMois = StatsDepenses.INSTANCE.moisCourant(depenses, aujourdhui)
    // The currency comes from this month's expenses, falling back to the whole history when the
    // month is empty, so amounts always have a currency to be formatted with.
    val devise = StatsDepenses.INSTANCE.deviseUsuelle(duMois.ifEmpty { depenses })
    val total = StatsDepenses.INSTANCE.total(duMois, devise)
    // Category totals are turned into (label, amount) pairs and handed to
    // CalculsGraphiques.regrouper with 4 as its second argument; the same pairs feed both the ring
    // slices and the legend rows, so index and colour agree between them.
    @Suppress("UNCHECKED_CAST")
    val parts = CalculsGraphiques.regrouper(
        StatsDepenses.INSTANCE.parCategorie(duMois, devise).map { (categorie, montant) -> categorie.libelle to montant },
        4,
    ) as List<Pair<String, Long>>
    // monthValue runs from 1 to 12, so subtracting one gives a 0-based index into
    // RequeteDepenses.MOIS; for March, monthValue 3 reads MOIS[2].
    val mois = RequeteDepenses.MOIS[aujourdhui.monthValue - 1]

    Tuile(
        88.dp,
        visible,
        Brush.linearGradient(listOf(colors.surfaceContainer, colors.surfaceContainer)),
        padding = 16.dp,
        onClick = { NavigationMia.ouvrir(Onglet.DEPENSES) },
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().align(Alignment.CenterStart),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With no expense this month, the ring is replaced by a plain icon badge, since there
            // would be no slice to draw.
            if (duMois.isEmpty()) {
                Pastille(R.drawable.ic_depenses, colors.surfaceVariant, colors.primary, 44.dp, 12.dp)
            } else {
                // Each slice gets its amount as a Float and a colour from couleurPart by position;
                // the second argument is a spoken description listing every part with its
                // formatted amount.
                AnneauParts(
                    parts.mapIndexed { index, (libelle, montant) -> montant.toFloat() to couleurPart(libelle, index) },
                    "Dépenses de " + mois + " par catégorie : " +
                        parts.joinToString(", ") { (libelle, montant) ->
                            libelle.lowercase(Locale.ROOT) + " " + MontantsFr.INSTANCE.formater(montant, devise)
                        },
                    Modifier.size(64.dp),
                    epaisseur = 9.dp,
                    anime = animations,
                    cle = "depenses:anneau",
                ) {
                    // The ring's centre shows the month cut to its first four letters, lowercased,
                    // plus a dot; a name such as "septembre" becomes "sept.".
                    Text(
                        mois.take(4).lowercase(Locale.ROOT) + ".",
                        color = colors.onSurfaceVariant,
                        fontSize = 11.sp,
                        maxLines = 1,
                    )
                }
            }
            // The text column takes whatever width the ring or badge leaves, so long legend lines
            // are cut with an ellipsis instead of pushing the chart aside.
            Column(Modifier.weight(1f)) {
                Text(
                    "Dépenses · " + mois,
                    color = colors.primary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                )
                if (duMois.isEmpty()) {
                    EtatVide(
                        "Aucune dépense ce mois-ci.",
                        "Photographier un ticket",
                        onAction = { NavigationMia.ouvrir(Onglet.DEPENSES) },
                    )
                } else {
                    // The total uses the card's currency through the formater lambda and receives
                    // the same animation flag as the ring.
                    ChiffreDefilant(
                        total,
                        TextStyle(fontSize = 20.sp, fontWeight = FontWeight.SemiBold),
                        colors.onSurface,
                        animations,
                        "depenses:total",
                        formater = { MontantsFr.INSTANCE.formater(it, devise) },
                    )
                    // Une grande carte montre une catégorie de plus.
                    parts.take(if (carte.taille == TailleCarte.GRANDE) 3 else 2).forEachIndexed { index, (libelle, montant) ->
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(6.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The dot calls couleurPart with the same index as the ring slice, so
                            // each legend line matches its slice colour.
                            Box(
                                Modifier
                                    .size(8.dp)
                                    .clip(CircleShape)
                                    .background(couleurPart(libelle, index)),
                            )
                            Text(
                                libelle + " " + MontantsFr.INSTANCE.formater(montant, devise),
                                color = colors.onSurfaceVariant,
                                fontSize = 12.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                            )
                        }
                    }
                }
            }
        }
    }
}

/** La part regroupée « Autres » garde une couleur neutre, les autres suivent la palette. */
private fun couleurPart(libelle: String, index: Int): Color {
    // The "Autres" label is compared exactly, so it keeps the neutral colour wherever it sits in
    // the list.
    if (libelle == "Autres") {
        return Color(PaletteMia.INSTANCE.getINDIGO_CLAIR_0d7_KjU().toULong()).copy(alpha = 0.6f)
    }
    // Other parts cycle through the five palette colours by position: index 0 is CYAN, index 4 is
    // VERT, and index 5 wraps back to CYAN.
    return COULEURS_PARTS[index % COULEURS_PARTS.size]
}

/** Écran Dépenses : lecture de tickets photographiés, résumé du mois, liste et export CSV. */
@Composable
fun PageDepenses(moteur: Moteur) {
    val context = LocalContext.current
    val colors = MaterialTheme.colorScheme

    // Change après chaque écriture pour que la liste soit relue.
    var version by remember { mutableIntStateOf(0) }
    // Passing version here is what links the increments after an add, a replace or a delete to a
    // fresh read of the stored list.
    val depenses by enFond("depenses", emptyList<Depense>(), version) { StockDepenses(context).lister() }
    // occupe, message and brouillon live in EtatDepenses rather than in this composable, so a
    // reading started from this screen still reports its result if the screen is rebuilt.
    val occupe by EtatDepenses.occupe
    val message by EtatDepenses.message
    val brouillon by EtatDepenses.brouillon
    // Holds the expense awaiting deletion; null means no confirmation dialog is shown.
    var depenseASupprimer by remember { mutableStateOf<Depense?>(null) }

    // Photos that are taken or picked arrive as JPEG bytes and go straight to lancerLectureTicket.
    val image = rememberSourcesImage("ticket", 1400) { jpeg -> lancerLectureTicket(context, moteur, jpeg) }
    val maintenant = LocalDate.now()
    val duMois = StatsDepenses.INSTANCE.moisCourant(depenses, maintenant)
    // Same currency choice as the card: this month's usual currency, or the whole history's when
    // the month has no entry.
    val devise = StatsDepenses.INSTANCE.deviseUsuelle(duMois.ifEmpty { depenses })

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 18.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TitreEcran("Dépenses", Modifier.weight(1f))
            BoutonTonal(
                texte = "Exporter en CSV",
                onClick = {
                    val nom = "mia-depenses-" + maintenant + ".csv"
                    runCatching {
                        // LocalDate's text form is year-month-day, so exported file names sort by
                        // date. Any failure while building or sharing the CSV is caught here and
                        // does not leave the click handler; the button is disabled while the list
                        // is empty.
                        partagerFichier(context, nom, StatsDepenses.INSTANCE.csv(depenses), "text/csv", "Dépenses (CSV)")
                    }.onFailure { e -> EtatDepenses.message.value = lisible(e) }
                },
                enabled = depenses.isNotEmpty(),
            )
        }

        BandeauModeles(moteur, Role.VISION)

        Groupe {
            Ligne(
                "Ce mois-ci · " + RequeteDepenses.MOIS[maintenant.monthValue - 1],
                if (duMois.isEmpty()) {
                    "Aucune dépense enregistrée ce mois-ci."
                } else {
                    // The plural "s" is added only above one: 1 gives "1 dépense", 3 gives "3
                    // dépenses".
                    duMois.size.toString() + " dépense" + (if (duMois.size > 1) "s" else "")
                },
                icone = R.drawable.ic_depenses,
            ) {
                Text(
                    MontantsFr.INSTANCE.formater(StatsDepenses.INSTANCE.total(duMois, devise), devise),
                    color = colors.primary,
                    style = MaterialTheme.typography.titleMedium,
                )
            }
            // One indented row per category of the month, each preceded by a divider that
            // separates it from the row above, including the total row.
            for ((categorie, montant) in StatsDepenses.INSTANCE.parCategorie(duMois, devise)) {
                Filet()
                Ligne(categorie.libelle, retrait = 10.dp) {
                    Text(
                        MontantsFr.INSTANCE.formater(montant, devise),
                        color = colors.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
        }

        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Both photo buttons are disabled while a reading runs, matching the guard at the
            // start of lancerLectureTicket.
            Button(
                onClick = { image.prendre() },
                modifier = Modifier.weight(1f).heightIn(min = 52.dp),
                enabled = !occupe,
                shape = RoundedCornerShape(50),
                colors = ButtonDefaults.buttonColors(containerColor = colors.primary, contentColor = colors.onPrimary),
            ) {
                Text("Photographier le ticket")
            }
            BoutonContour(
                "Galerie",
                { image.choisir() },
                hauteur = 52.dp,
                actif = !occupe,
            )
        }

        if (occupe) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                PointsReflexion(colors.primary)
                Spacer(Modifier.width(12.dp))
                Text(
                    "Je lis le ticket…" + chrono("ticket"),
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
        }

        // message carries either the unread-ticket notice or a failure text set in
        // lancerLectureTicket; a blank value shows nothing.
        if (message.isNotBlank()) {
            Text(
                message,
                color = colors.tertiary,
                style = MaterialTheme.typography.bodyMedium,
            )
        }

        if (depenses.isNotEmpty()) {
            TitreSection("Dépenses récentes")
            Groupe {
                // Only the first 80 expenses are listed, in the order lister returns them; the CSV
                // export still covers the whole list.
                depenses.take(80).forEachIndexed { index, depense ->
                    if (index > 0) Filet()
                    // Tapping a row reopens the same dialogue for editing: the draft has no photo,
                    // keeps the stored expense so that confirming replaces it, and fills the
                    // fields from that expense's values.
                    Ligne(
                        depense.commercant.ifBlank { "Sans nom" },
                        DatesFr.formater(depense.date) + " · " + depense.categorie.libelle,
                        onClick = {
                            EtatDepenses.brouillon.value = BrouillonDepense(
                                null,
                                depense,
                                TicketExtrait(
                                    depense.commercant,
                                    depense.date,
                                    depense.centimes,
                                    depense.devise,
                                    depense.categorie,
                                ),
                                true,
                            )
                        },
                    ) {
                        Text(
                            MontantsFr.INSTANCE.formater(depense.centimes, depense.devise),
                            style = MaterialTheme.typography.bodyLarge,
                        )
                        // The bin only records the target; nothing is deleted until the
                        // confirmation dialog below is accepted.
                        IconButton(
                            onClick = { depenseASupprimer = depense },
                            modifier = Modifier.size(44.dp),
                        ) {
                            Icon(
                                painterResource(R.drawable.ic_corbeille),
                                "Supprimer la dépense de " + depense.commercant,
                                Modifier.size(20.dp),
                                tint = colors.onSurfaceVariant,
                            )
                        }
                    }
                }
            }
        }
    }

    // Le même dialogue sert à vérifier une lecture ET à modifier une dépense déjà enregistrée.
    brouillon?.let { b ->
        DialogueDepense(
            b,
            { EtatDepenses.brouillon.value = null },
        ) { depense ->
            val stock = StockDepenses(context)
            // The draft is cleared before the write starts, so the dialogue closes at once instead
            // of waiting for storage.
            EtatDepenses.brouillon.value = null
            val contexte = context.applicationContext as MiaApp
            contexte.portee.launch {
                val ancienne = b.depense
                // A draft built from a stored expense replaces it; a draft from a reading is added
                // together with its photo bytes.
                if (ancienne != null) {
                    stock.modifier(depense.copy(id = ancienne.id, image = ancienne.image))
                } else {
                    stock.ajouter(depense, b.image)
                }
                // Incrementing only after the write has finished makes the reload read the updated
                // store.
                version++
            }
        }
    }

    // The confirmation dialog is shown whenever a target is set; both buttons and dismissal reset
    // it to null.
    depenseASupprimer?.let { cible ->
        AlertDialog(
            onDismissRequest = { depenseASupprimer = null },
            confirmButton = {
                TextButton(
                    onClick = {
                        depenseASupprimer = null
                        val contexte = context.applicationContext as MiaApp
                        contexte.portee.launch {
                            // Deletion runs in the application's scope, and version is bumped
                            // afterwards so the list reloads without the removed entry.
                            StockDepenses(context).supprimer(cible)
                            version++
                        }
                    },
                ) {
                    Text("Supprimer", color = colors.error)
                }
            },
            dismissButton = {
                TextButton(onClick = { depenseASupprimer = null }) { Text("Annuler") }
            },
            title = { Text("Supprimer cette dépense ?") },
            text = {
                Text(
                    cible.commercant.ifBlank { "Sans nom" } + " · " +
                        MontantsFr.INSTANCE.formater(cible.centimes, cible.devise) +
                        ". Le ticket enregistré est effacé aussi.",
                )
            },
            containerColor = colors.surfaceContainerHigh,
        )
    }
}

/** Dialogue de lecture OU de correction d'une dépense. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun DialogueDepense(
    brouillon: BrouillonDepense,
    onAnnuler: () -> Unit,
    onConfirmer: (Depense) -> Unit,
) {
    val colors = MaterialTheme.colorScheme
    val extrait = brouillon.extrait

    // Every field is remembered with brouillon as its key, so a new draft resets all inputs
    // instead of keeping values typed for the previous one.
    var commercant by remember(brouillon) { mutableStateOf(extrait.commercant) }
    // A ticket without a readable date starts from today's date as text.
    var saisieDate by remember(brouillon) { mutableStateOf(DatesFr.formater(extrait.date ?: LocalDate.now())) }
    // Cents become decimal text with two digits after the comma: 1234 gives "12,34" and 5 gives
    // "0,05"; a missing amount leaves the field empty.
    var saisieMontant by remember(brouillon) {
        mutableStateOf(
            extrait.centimes?.let { c -> "%d,%02d".format(c / 100, c % 100) } ?: "",
        )
    }
    var devise by remember(brouillon) { mutableStateOf(extrait.devise) }
    var categorie by remember(brouillon) { mutableStateOf(extrait.categorie) }
    // Les erreurs de saisie ne s'affichent qu'après une tentative d'enregistrement.
    var tente by remember(brouillon) { mutableStateOf(false) }

    // Amount and date are parsed again from the current text on every recomposition, so validation
    // always reflects what is typed; null means the text could not be read.
    val montant = MontantsFr.INSTANCE.centimes(saisieMontant)
    val date = DatesFr.analyser(saisieDate, LocalDate.now())

    AlertDialog(
        onDismissRequest = onAnnuler,
        confirmButton = {
            TextButton(
                onClick = {
                    tente = true
                    if (montant != null && montant > 0 && date != null) {
                        // Confirmation goes through only with a positive amount and a parsed date;
                        // otherwise tente turns on the field errors and the dialogue stays open.
                        // The merchant is trimmed and the currency passed through
                        // MontantsFr.devise before the Depense is built.
                        onConfirmer(
                            Depense(
                                0L,
                                commercant.trim(),
                                date,
                                montant,
                                MontantsFr.INSTANCE.devise(devise),
                                categorie,
                            ),
                        )
                    }
                },
            ) {
                Text("Enregistrer")
            }
        },
        dismissButton = {
            TextButton(onClick = onAnnuler) { Text("Annuler") }
        },
        title = { Text(if (brouillon.depense != null) "Modifier la dépense" else "Vérifie le ticket") },
        text = {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // The "nothing read" hint appears only for a new reading whose analysis failed,
                // never while editing a stored expense.
                if (brouillon.depense == null && !brouillon.lu) {
                    Text(
                        "Je n'ai rien pu lire : saisis les champs.",
                        color = colors.tertiary,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // Inputs are cut to fixed lengths: 60 characters for the merchant, 12 for the date
                // and 14 for the amount.
                OutlinedTextField(
                    value = commercant,
                    onValueChange = { commercant = it.take(60) },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Commerçant") },
                    singleLine = true,
                )
                // The date is flagged only after a save attempt, and only when DatesFr.analyser
                // returns null for the typed text.
                OutlinedTextField(
                    value = saisieDate,
                    onValueChange = { saisieDate = it.take(12) },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Date") },
                    isError = tente && date == null,
                    singleLine = true,
                )
                // The amount is flagged when empty, unreadable, zero or negative, again only after
                // a first save attempt.
                OutlinedTextField(
                    value = saisieMontant,
                    onValueChange = { saisieMontant = it.take(14) },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Montant") },
                    trailingIcon = { Text(MontantsFr.INSTANCE.symbole(devise)) },
                    isError = tente && (montant == null || montant <= 0),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    singleLine = true,
                )
                Text(
                    "Catégorie",
                    color = colors.onSurfaceVariant,
                    style = MaterialTheme.typography.labelLarge,
                )
                // One chip per CategorieDepense entry; selecting one replaces the current
                // category, so exactly one is always chosen.
                FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    for (choix in CategorieDepense.entries) {
                        FilterChip(
                            selected = choix == categorie,
                            onClick = { categorie = choix },
                            label = { Text(choix.libelle) },
                        )
                    }
                }
            }
        },
        containerColor = colors.surfaceContainerHigh,
    )
}

/**
 * Lance la lecture d'un ticket hors de l'écran : le résultat est déposé dans [EtatDepenses]
 * sous forme de brouillon à vérifier.
 */
private fun lancerLectureTicket(context: Context, moteur: Moteur, jpeg: ByteArray) {
    // Returns at once if a reading is already running, so a second photo sent in the meantime is
    // dropped.
    if (EtatDepenses.occupe.value) {
        return
    }
    // occupe is set and any old message is cleared before the work starts, which disables the
    // photo buttons and hides the previous outcome.
    EtatDepenses.occupe.value = true
    EtatDepenses.message.value = ""
    val app = context.applicationContext as MiaApp
    Travail.lancer(context, app.portee) {
        runCatching {
            // The answer to the AnalyseTicket prompt is the first element of lireImage's result;
            // AnalyseTicket.analyser then parses it against today's date.
            val reponse = lireImage(moteur, jpeg, AnalyseTicket.INSTANCE.consigne(), 300, true).first
            val extrait = AnalyseTicket.INSTANCE.analyser(reponse, LocalDate.now())
            // A draft is always produced: when parsing fails it holds the photo with empty fields,
            // EUR and the AUTRE category, and its last argument is false so the dialogue shows its
            // hint.
            EtatDepenses.brouillon.value = BrouillonDepense(
                jpeg,
                null,
                extrait ?: TicketExtrait("", null, null, "EUR", CategorieDepense.AUTRE),
                extrait != null,
            )
            // An unread ticket also puts a message on the screen, next to the dialogue that opens
            // for manual entry.
            if (extrait == null) {
                EtatDepenses.message.value =
                    "Je n'ai pas réussi à lire ce ticket : remplis les champs toi-même."
            }
        }.onFailure { e ->
            EtatDepenses.message.value = if (e is AnalyseDistanteRefusee) e.message ?: "" else lisible(e)
        }
        // runCatching absorbs any failure, and onFailure only sets the message, so occupe is reset
        // after both success and failure, which re-enables the photo buttons. For
        // AnalyseDistanteRefusee the exception's own message is shown; other errors go through
        // lisible.
        EtatDepenses.occupe.value = false
    }
}
