/*
 * Shows the detail of a home-screen card inside a modal bottom sheet. DetailDeCarte picks the
 * content by card kind. FeuilleDetail supplies the shared frame: a title, a close button and a
 * scrolling column. Each detail fills that column with DetailBloc sections and DetailLigne rows.
 * The phone and activity details load their data off the main thread with produceState and show a
 * skeleton until the first value arrives; they reload when auRetour changes or when a local
 * counter is bumped after a settings or permission request. The weather detail renders at once
 * from an already loaded Meteo, and every detail passes the animation setting down to its charts.
 */
package fr.torrevo.android.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import fr.torrevo.android.R
import fr.torrevo.android.modules.DetailsLogique
import fr.torrevo.android.modules.Jour
import fr.torrevo.android.modules.Meteo
import fr.torrevo.android.modules.MeteoKt.cielDe
import fr.torrevo.android.modules.MeteoKt.heureDeNuit
import fr.torrevo.android.modules.MeteoTel
import fr.torrevo.android.modules.ResumesTel
import fr.torrevo.android.modules.Sante
import fr.torrevo.android.modules.SanteTendance
import fr.torrevo.android.modules.TendanceSante
import fr.torrevo.android.modules.UsageAppli
import fr.torrevo.android.modules.UsageTel
import fr.torrevo.android.moteur.GenreCarte
import fr.torrevo.android.ui.graphiques.AnneauProgression
import fr.torrevo.android.ui.graphiques.BarrePhases
import fr.torrevo.android.ui.graphiques.BarresJours
import fr.torrevo.android.ui.graphiques.CalculsGraphiques
import fr.torrevo.android.ui.graphiques.CoeurPulse
import fr.torrevo.android.ui.graphiques.CourbeMini
import fr.torrevo.android.ui.graphiques.JaugeLineaire
import fr.torrevo.android.ui.graphiques.PaletteMia
import java.time.LocalDate
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Les détails ouverts depuis une carte de l'accueil, dans une feuille du bas :
 * programme TV, activité/santé, téléphone, météo.
 */

/** Le détail à afficher depuis l'accueil : une carte ouverte, rien d'autre. */
@Composable
fun DetailDeCarte(
    carte: GenreCarte,
    meteo: Meteo?,
    fermer: () -> Unit,
) {
    // A branch that has nothing to show calls fermer directly, so asking for such a card ends the
    // request at once instead of leaving it open with no sheet drawn.
    when (carte) {
        // The TV guide is not wrapped in FeuilleDetail here; it receives only fermer.
        GenreCarte.PROGRAMME_TV -> FeuilleGuideTv(fermer)
        GenreCarte.ACTIVITE ->
            FeuilleDetail("Activité et santé", fermer) {
                DetailActivite()
            }
        GenreCarte.TELEPHONE ->
            FeuilleDetail("Téléphone", fermer) {
                DetailTelephone()
            }
        GenreCarte.METEO -> {
            // Weather is the only detail that depends on data passed in. With no Meteo, the
            // request is dropped through fermer rather than opening an empty sheet.
            if (meteo == null) {
                fermer()
            } else {
                FeuilleDetail("Météo", fermer) {
                    DetailMeteo(meteo)
                }
            }
        }
        else -> fermer()
    }
}

/**
 * Une carte a-t-elle un détail à montrer ?
 */
fun GenreCarte.aDetail(): Boolean =
    when (this) {
        // This list must match the branches of DetailDeCarte that open a sheet. A kind listed here
        // that falls into that function's else branch would be opened and closed immediately.
        GenreCarte.PROGRAMME_TV,
        GenreCarte.ACTIVITE,
        GenreCarte.TELEPHONE,
        GenreCarte.METEO,
        -> true
        else -> false
    }

/** La feuille commune : titre, bouton fermer, le contenu par-dessous. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FeuilleDetail(
    titre: String,
    fermer: () -> Unit,
    contenu: @Composable ColumnScope.() -> Unit,
) {
    val couleurs = MaterialTheme.colorScheme
    // The sheet is capped at 720 dp wide. Dismissing it by swipe or by tapping the scrim goes
    // through the same fermer as the close button.
    ModalBottomSheet(
        onDismissRequest = fermer,
        sheetState = rememberModalBottomSheetState(),
        sheetMaxWidth = 720.dp,
        shape = RoundedCornerShape(topStart = 34.dp, topEnd = 34.dp),
        containerColor = MaterialTheme.colorScheme.surfaceContainerHigh,
        scrimColor = Color(Nuit.INSTANCE.getVoile_0d7_KjU().toULong()),
    ) {
        // fillMaxHeight here works with weight(1f, fill = false) on the inner column. A short body
        // keeps its own height, while a long one takes only the space left under the title row, so
        // the title and close button stay put while the body scrolls.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the title all the width left after the 48 dp close target. A
                // long title is cut to one line with an ellipsis instead of pushing the button off
                // the row.
                Text(
                    text = titre,
                    modifier = Modifier.weight(1f).semantics { heading() },
                    color = couleurs.onSurface,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleLarge,
                )
                // A 48 dp box around a 20 dp icon keeps the touch target at the usual minimum. The
                // label Fermer is set on the box and the icon's own description is null, so a
                // screen reader announces the button once.
                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .clip(RoundedCornerShape(24.dp))
                        .clickable(role = Role.Button, onClick = fermer)
                        .semantics { contentDescription = "Fermer" },
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_fermer),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = couleurs.onSurfaceVariant,
                    )
                }
            }
            // navigationBarsPadding comes after the bottom padding so the last item clears the
            // system navigation bar; spacedBy(20.dp) spaces the blocks each detail adds.
            Column(
                modifier = Modifier
                    .weight(1f, fill = false)
                    .verticalScroll(rememberScrollState())
                    .padding(start = 20.dp, end = 20.dp, bottom = 28.dp)
                    .navigationBarsPadding(),
                verticalArrangement = Arrangement.spacedBy(20.dp),
            ) {
                // contenu runs in this ColumnScope, so each element a detail emits becomes its own
                // child, 20 dp from the next.
                contenu()
            }
        }
    }
}

/**
 * Section heading inside a detail. It is marked as a semantic heading so screen-reader users can
 * jump from block to block.
 */
@Composable
fun DetailTitre(texte: String) {
    Text(
        text = texte,
        modifier = Modifier.semantics { heading() },
        color = MaterialTheme.colorScheme.primary,
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
    )
}

/** Une ligne « libellé ............ valeur » du détail, lue d'un seul tenant. */
@Composable
fun DetailLigne(
    libelle: String,
    valeur: String,
    couleur: Color = MaterialTheme.colorScheme.onSurface,
) {
    val couleurs = MaterialTheme.colorScheme
    // mergeDescendants with an explicit description makes the row a single focus stop read as
    // libelle : valeur, for example "Vent : 12 km/h", instead of two separate texts.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightInMin()
            .semantics(mergeDescendants = true) { contentDescription = "$libelle : $valeur" },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The label is weighted, so the Row measures the value first at its natural width, cut to
        // one line; the label then takes whatever width remains.
        Text(
            text = libelle,
            modifier = Modifier.weight(1f),
            color = couleurs.onSurfaceVariant,
            fontSize = 15.sp,
        )
        Text(
            text = valeur,
            color = couleur,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/** Un peu d'air au-dessus et au-dessous d'une ligne. */
private fun Modifier.heightInMin(): Modifier = this.then(Modifier.padding(vertical = 4.dp))

/** Un bloc du détail : un titre puis son contenu. */
@Composable
private fun DetailBloc(titre: String, contenu: @Composable ColumnScope.() -> Unit) {
    // The 8 dp spacing inside a block is tighter than the 20 dp FeuilleDetail puts between blocks,
    // which keeps a title visually attached to its own contents.
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        DetailTitre(titre)
        contenu()
    }
}

// ---- Téléphone ----

/**
 * Le détail téléphone : batterie, stockage et temps d'écran.
 *
 * Relu au retour dans l'appli et après une demande d'accès au temps d'écran.
 */
@Composable
fun DetailTelephone() {
    val couleurs = MaterialTheme.colorScheme
    val ctx = LocalContext.current
    val retour = auRetour()
    // The negation of animationsCoupees is computed once and handed to every chart below, so they
    // all follow the same setting.
    val anime = !animationsCoupees()
    // relectures is used only as a produceState key; incrementing it forces a fresh read of every
    // value.
    var relectures by remember { mutableIntStateOf(0) }

    // The keys retour and relectures restart the producer, so returning to the app or asking for
    // access rereads every value on Dispatchers.IO (lireEtatTelephone, which also records the
    // battery level first). The state holder itself is not keyed, so on a reload the previous
    // state stays on screen until the new one replaces it; only the very first load shows null.
    val etat = produceState<DetailTelephoneEtat?>(null, retour, relectures) {
        value = withContext(Dispatchers.IO) { lireEtatTelephone(ctx) }
    }.value

    // Four skeleton placeholders stand in during the first load. The early return keeps any block
    // from drawing without data.
    if (etat == null) {
        Squelette(4)
        return
    }

    val infos = etat.infos
    // A null battery reading replaces only the battery sections with a sentence; the storage and
    // screen-time blocks below are still drawn.
    if (infos == null) {
        Text(
            text = "Android ne donne pas l'état de la batterie.",
            color = couleurs.onSurfaceVariant,
        )
    } else {
        // The colour is derived from the level through CalculsGraphiques.niveauBatterie and
        // PaletteMia.batterie. The same colour is reused for the charge-time text and the history
        // curve so they match the ring.
        val couleurBatterie = Color(PaletteMia.INSTANCE.batterie_vNxB06k(CalculsGraphiques.niveauBatterie(infos.niveau)).toULong())
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The ring plots infos.niveau against 100, so the level is read as a percentage. The
            // spoken text appends "en charge" while charging, for example "Batterie à 62 %, en
            // charge".
            AnneauProgression(
                infos.niveau.toFloat(),
                100f,
                couleurBatterie,
                "Batterie à ${infos.niveau} %" + (if (infos.charge) ", en charge" else ""),
                Modifier.size(168.dp),
                epaisseur = 14.dp,
                anime = anime,
                centre = {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(
                            text = "${infos.niveau} %",
                            color = couleurs.onSurface,
                            fontSize = 40.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                        Text(
                            text = infos.statut,
                            color = couleurs.onSurfaceVariant,
                            fontSize = 13.sp,
                        )
                    }
                },
            )
            // This line is shown only when a remaining charge time is known.
            infos.tempsCharge?.let {
                Text(
                    text = "Charge complète dans $it",
                    color = couleurBatterie,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }

        DetailBloc("État") {
            BatterieEtat(infos, couleurs)
        }

        DetailBloc("Dernières heures") {
            // recents filters the stored readings relative to the current time. A curve needs at
            // least two points; with fewer, a sentence explains that readings accumulate each time
            // the app is opened.
            val points = DetailsLogique.recents(etat.points, System.currentTimeMillis())
            if (points.size >= 2) {
                CourbeMini(
                    points.map { it.niveau.toFloat() },
                    couleurBatterie,
                    "Niveau de la batterie sur les dernières heures : " + DetailsLogique.resumeHistorique(points),
                    Modifier.fillMaxWidth().height(96.dp),
                    anime,
                )
                // resumeHistorique can return null, which the visible text turns into an empty
                // string.
                Text(
                    text = DetailsLogique.resumeHistorique(points) ?: "",
                    color = couleurs.onSurfaceVariant,
                    fontSize = 13.sp,
                )
            } else {
                Text(
                    text = "Mia note le niveau à chaque fois que tu l'ouvres, sans rien faire tourner en fond : " +
                        "la courbe apparaîtra d'ici quelques lectures.",
                    color = couleurs.onSurfaceVariant,
                    fontSize = 14.sp,
                )
            }
        }
    }

    // Used space is total minus free; for example, 40 GB free of 128 GB gives 88 GB used in the
    // spoken description, and partUtilisee sets how far the gauge fills.
    DetailBloc("Stockage") {
        val partUtilisee = DetailsLogique.partUtilisee(etat.libre, etat.total)
        JaugeLineaire(
            partUtilisee,
            couleurs.primary,
            "Stockage utilisé : " + ResumesTel.octets(etat.total - etat.libre) +
                " sur " + ResumesTel.octets(etat.total),
            hauteur = 10.dp,
            anime = anime,
        )
        Text(
            text = ResumesTel.octets(etat.libre) + " libres sur " + ResumesTel.octets(etat.total),
            color = couleurs.onSurfaceVariant,
            fontSize = 14.sp,
        )
    }

    DetailBloc("Temps d'écran") {
        // The callback opens the usage-access settings and bumps relectures, which restarts the
        // producer above so the access flag and the day's usage are read again.
        EcranTelephone(etat.acces, etat.ecran, couleurs, anime) {
            UsageTel.ouvrirReglagesUsage(ctx)
            relectures++
        }
    }
}

/**
 * Battery details as label and value rows. Temperature gets a row only when the system reports it,
 * and a hot battery turns that value coral and appends "chaude".
 */
@Composable
private fun BatterieEtat(b: UsageTel.InfosBatterie, couleurs: ColorScheme) {
    DetailLigne("Branchement", b.branchement.libelle)
    b.temperature?.let {
        DetailLigne(
            "Température",
            "$it${if (b.chaude) " · chaude" else ""}",
            if (b.chaude) Color(PaletteMia.INSTANCE.getCORAIL_0d7_KjU().toULong()) else couleurs.onSurface,
        )
    }
    // La tension n'est pas toujours fournie : on ne l'invente pas.
    b.tension?.let { DetailLigne("Tension", it) }
    DetailLigne("Santé", b.sante)
}

/**
 * Has three outcomes. Without usage access it shows an explanation and a single button that calls
 * autoriser; with access but no entries it shows a short note; otherwise it shows the day's total
 * and a per-app list.
 */
@Composable
private fun EcranTelephone(
    acces: Boolean,
    ecran: List<UsageAppli>,
    couleurs: ColorScheme,
    anime: Boolean,
    autoriser: () -> Unit,
) {
    if (!acces) {
        Text(
            text = "Mia a besoin de l'accès « Usage des applis » pour le compter.",
            color = couleurs.onSurfaceVariant,
            fontSize = 14.sp,
        )
        PetiteAction("Autoriser le temps d'écran", autoriser)
        return
    }
    if (ecran.isEmpty()) {
        Text(
            text = "Aucune utilisation relevée aujourd'hui.",
            color = couleurs.onSurfaceVariant,
            fontSize = 14.sp,
        )
        return
    }
    // The total sums milliseconds over every app, not just the five listed, and integer division
    // turns it into whole minutes; for example, 5,430,000 ms gives 90 minutes.
    val total = ecran.sumOf { it.ms }
    DetailLigne("Total aujourd'hui", ResumesTel.duree(total / 60_000))
    // Only the first five entries are drawn, in the order UsageTel returned them.
    EcranParAppli(ecran.take(5), anime)
}

/**
 * Le temps d'écran de chaque appli : son nom et sa durée, puis une jauge à l'échelle de l'appli
 * la plus utilisée de la liste.
 */
@Composable
private fun EcranParAppli(applis: List<UsageAppli>, anime: Boolean) {
    val couleurs = MaterialTheme.colorScheme
    val plusLongue = applis.maxOfOrNull { it.ms } ?: 0L
    applis.forEach { appli ->
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            DetailLigne(appli.nom, ResumesTel.duree(appli.ms / 60_000))
            JaugeLineaire(
                CalculsGraphiques.fraction(appli.ms.toFloat(), plusLongue.toFloat()),
                couleurs.primary,
                "${appli.nom} : ${ResumesTel.duree(appli.ms / 60_000)}",
                Modifier.fillMaxWidth(),
                animer = anime,
                identiteA11y = "ecran:${appli.paquet}",
            )
        }
    }
}


// ---- Activité ----

/**
 * Le détail activité/santé : aujourd'hui et les 7 derniers jours d'un coup d'œil.
 *
 * Pas d'écran vide ni de page blanche : état chargement, explication, autorisation
 * demandée (un seul bouton), ou les tendances.
 */
@Composable
fun DetailActivite() {
    val couleurs = MaterialTheme.colorScheme
    val ctx = LocalContext.current
    val retour = auRetour()
    // This value is passed to every ring, bar and curve below so they all follow the same
    // animation setting.
    val anime = !animationsCoupees()
    // demandes is bumped by the callback given to rememberDemandeSante and keys produceState, so a
    // permission granted from the sheet is read without leaving it.
    var demandes by remember { mutableIntStateOf(0) }
    val demander = rememberDemandeSante { demandes++ }
    // explication is recomputed on each return to the app. When it is non-null it replaces the
    // whole detail, and the producer skips every Santé Connect read.
    val explication = remember(retour) { Sante.explication(ctx) }

    // The producer is keyed on retour and demandes. When explication is non-null it yields null,
    // but the when below tests explication first, so the skeleton is not shown in that case.
    val lecture = produceState<DetailActiviteLecture?>(null, retour, demandes) {
        value = withContext(Dispatchers.IO) {
            if (explication != null) null else lireActivite(explication, ctx)
        }
    }.value

    // Branch order matters: explanation, loading, missing permission, no response, no data, then
    // content. Because the earlier conditions rule out null, the else branch can use lecture.jour
    // and lecture.tendance directly.
    when {
        explication != null -> {
            Text(
                text = explication,
                color = couleurs.onSurfaceVariant,
            )
        }
        lecture == null -> Squelette(4)
        !lecture.accordee -> {
            Text(
                text = "Mia a besoin de lire Santé Connect (pas, distance, sommeil, cœur). " +
                    "Rien ne quitte le téléphone.",
                color = couleurs.onSurfaceVariant,
            )
            // This is the only action offered; once the request callback runs, demandes changes
            // and the read starts again.
            PetiteAction("Autoriser") { demander() }
        }
        // A granted permission with a null day is treated as Santé Connect not answering, and the
        // button opens its settings.
        lecture.jour == null -> EtatVide(
            message = "Santé Connect ne répond pas.",
            action = "Ouvrir Santé Connect",
            onAction = { Sante.ouvrirReglages(ctx) },
        )
        // No data means either no trend at all, or seven days of zero steps together with no steps
        // today; a null step count counts as zero here.
        lecture.tendance == null ||
            (lecture.tendance.pas7Jours.all { it == 0L } && (lecture.jour.pas ?: 0L) <= 0L) -> EtatVide(
            message = "Aucune donnée de Santé Connect : dans l'appli Santé d'Honor, " +
                "active le partage avec Santé Connect.",
            action = "Ouvrir Santé Connect",
            4,
            onAction = { Sante.ouvrirReglages(ctx) },
        )
        else -> {
            val jour = lecture.jour
            val tendance = lecture.tendance
            // A missing step count is shown as zero in the ring and the percentage.
            val pas = jour.pas ?: 0L
            // Aujourd'hui : l'anneau des pas et l'objectif.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The ring measures steps against the daily objective, and its centre value is
                // formatted with ResumesTel.nombre.
                AnneauProgression(
                    pas.toFloat(),
                    lecture.objectif.toFloat(),
                    couleurs.secondary,
                    CalculsGraphiques.descriptionAnneau(pas, lecture.objectif.toLong(), "pas"),
                    Modifier.size(128.dp),
                    epaisseur = 12.dp,
                    anime = anime,
                    styleValeur = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.SemiBold),
                    couleurValeur = couleurs.onSurface,
                    formatValeur = { ResumesTel.nombre(it) },
                )
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                ) {
                    Text(
                        text = "pas aujourd'hui",
                        color = couleurs.onSurface,
                        fontSize = 15.sp,
                    )
                    // The percentage is the result of CalculsGraphiques.fraction times 100,
                    // truncated by toInt; if fraction gives 0.745 for 7,450 of 10,000 steps, the
                    // text reads 74 %.
                    Text(
                        text = "Objectif ${ResumesTel.nombre(lecture.objectif.toLong())} · " +
                            "${(CalculsGraphiques.fraction(pas.toFloat(), lecture.objectif.toFloat()) * 100f).toInt()} %",
                        color = couleurs.onSurfaceVariant,
                        fontSize = 13.sp,
                    )
                    val metres = jour.metres
                    if (metres != null) {
                        // If the text ends in " aujourd'hui." that ending is removed, and "
                        // aujourd'hui" is then appended without the period so it reads as a label.
                        // If the ending differs, the word is simply appended.
                        Text(
                            text = ResumesTel.distance(metres.toDouble(), Jour.AUJOURDHUI)
                                .removeSuffix(" aujourd'hui.") + " aujourd'hui",
                            color = couleurs.onSurface,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                    }
                }
            }
            DetailBloc("7 derniers jours") {
                ActiviteSommeilPas(tendance, lecture.objectif, couleurs, anime)
            }
            DetailBloc("Sommeil") {
                ActiviteSommeilNuits(lecture.nuits, couleurs, anime)
            }
            DetailBloc("Fréquence cardiaque") {
                ActiviteFrequence(tendance, jour, couleurs, anime)
            }
        }
    }
}

/** Les pas : barres des 7 jours, moyenne, objectif tenu, meilleur jour. */
@Composable
private fun ActiviteSommeilPas(
    tendance: TendanceSante,
    objectif: Int,
    couleurs: ColorScheme,
    anime: Boolean,
) {
    // Bars and labels come from the parallel lists pas7Jours and jours7, which share indices. Each
    // label is the initial for the ISO day-of-week number (1 for Monday to 7 for Sunday), and the
    // objective is passed as the reference level.
    BarresJours(
        tendance.pas7Jours.map { it.toFloat() },
        tendance.jours7.map { CalculsGraphiques.initialeJour(it.dayOfWeek.value) },
        couleurs.secondary,
        "Pas des 7 derniers jours : " + tendance.pas7Jours.joinToString(", "),
        Modifier.fillMaxWidth(),
        couleurs.onSurfaceVariant,
        objectif.toFloat(),
        hauteurMax = 112f,
        jouerUneSeule = anime,
    )
    val resume = DetailsLogique.resumePas(tendance.pas7Jours, objectif)
    DetailLigne(
        libelle = "Moyenne par jour",
        valeur = "${ResumesTel.nombre(resume.moyenne.toLong())} pas",
    )
    DetailLigne(
        libelle = "Objectif atteint",
        valeur = "${resume.joursObjectif} jour${if (resume.joursObjectif > 1) "s" else ""} sur 7",
    )
    // meilleur is an index into those same lists. A negative value means there is no best day, and
    // a best day with zero steps is hidden as well.
    if (resume.meilleur >= 0 && tendance.pas7Jours[resume.meilleur] > 0) {
        DetailLigne(
            libelle = "Meilleur jour",
            valeur = "${DetailsLogique.nomJour(tendance.jours7[resume.meilleur], LocalDate.now())}" +
                " · ${ResumesTel.nombre(tendance.pas7Jours[resume.meilleur].toLong())}",
        )
    }
}

/** Le sommeil des dernières nuits, avec les phases quand elles sont connues. */
@Composable
private fun ActiviteSommeilNuits(
    nuits: List<DetailsLogique.NuitSommeil>,
    couleurs: ColorScheme,
    anime: Boolean,
) {
    if (nuits.isEmpty()) {
        Text(
            text = "Aucune nuit enregistrée ces derniers jours.",
            color = couleurs.onSurfaceVariant,
            fontSize = 14.sp,
        )
        return
    }
    // Each night is merged into one accessibility stop whose description gives its day name and
    // sleep duration.
    nuits.forEach { nuit ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .semantics(mergeDescendants = true) {
                    contentDescription = DetailsLogique.nomJour(nuit.date, LocalDate.now()) +
                        " : " + ResumesTel.duree(nuit.dormiMin)
                },
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(
                    text = DetailsLogique.nomJour(nuit.date, LocalDate.now()),
                    color = couleurs.onSurfaceVariant,
                    fontSize = 15.sp,
                )
                Text(
                    text = ResumesTel.duree(nuit.dormiMin),
                    color = couleurs.onSurface,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
            val phases = nuit.phases
            // Phases are drawn only when deep, REM and light time add up to more than zero; awake
            // time alone does not qualify, though it is still passed as a segment. Otherwise a
            // gauge shows the night through fractionSommeil, described against 8 h.
            if (phases != null && phases.profondMin + phases.paradoxalMin + phases.legerMin > 0L) {
                BarrePhases(
                    listOf(
                        phases.profondMin.toFloat() to PROFOND,
                        phases.paradoxalMin.toFloat() to PARADOXAL,
                        phases.legerMin.toFloat() to LEGER,
                        phases.eveilleMin.toFloat() to EVEILLE,
                    ),
                    "Phases : profond ${ResumesTel.duree(phases.profondMin)}" +
                        ", paradoxal ${ResumesTel.duree(phases.paradoxalMin)}" +
                        ", léger ${ResumesTel.duree(phases.legerMin)}",
                    anime = anime,
                )
                Text(
                    text = "profond ${ResumesTel.duree(phases.profondMin)}" +
                        " · paradoxal ${ResumesTel.duree(phases.paradoxalMin)}" +
                        " · léger ${ResumesTel.duree(phases.legerMin)}",
                    color = couleurs.onSurfaceVariant,
                    fontSize = 12.sp,
                )
            } else {
                JaugeLineaire(
                    SanteTendance.fractionSommeil(nuit.dormiMin),
                    couleurs.primary,
                    "Sommeil : ${ResumesTel.duree(nuit.dormiMin)} sur 8 h",
                    anime = anime,
                )
            }
        }
    }
}

/** La fréquence cardiaque : courbe du jour, moyenne, plus bas et plus haut. */
@Composable
private fun ActiviteFrequence(
    tendance: TendanceSante,
    jour: Sante.Jour,
    couleurs: ColorScheme,
    anime: Boolean,
) {
    // The day's own figures take priority. Each missing one falls back on its own to statistics
    // from the day's bpm series, so a known average with no minimum still shows the series
    // minimum.
    val stats = DetailsLogique.stats(tendance.bpmJour)
    val moyen = jour.bpmMoyen?.toInt() ?: stats?.moyenne
    val min = jour.bpmMin?.toInt() ?: stats?.min
    val max = jour.bpmMax?.toInt() ?: stats?.max
    // Only a note is drawn when there is neither an average nor any point in the series.
    if (moyen == null && tendance.bpmJour.isEmpty()) {
        Text(
            text = "Aucune mesure aujourd'hui.",
            color = couleurs.onSurfaceVariant,
            fontSize = 14.sp,
        )
        return
    }
    // A curve needs at least two samples; with a single one, only the figures below are shown.
    if (tendance.bpmJour.size >= 2) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CoeurPulse(R.drawable.ic_ill_coeur, anime, taille = 24.dp)
            CourbeMini(
                tendance.bpmJour.map { it.toFloat() },
                couleurs.tertiary,
                "Fréquence cardiaque du jour, moyenne $moyen battements par minute",
                Modifier.weight(1f).height(96.dp),
                anime,
            )
        }
    }
    if (moyen != null) DetailLigne("Moyenne", "$moyen bpm")
    if (min != null) DetailLigne("Plus bas", "$min bpm")
    if (max != null) DetailLigne("Plus haut", "$max bpm")
}

// ---- Météo ----

/**
 * Le détail météo : maintenant, les prochaines heures, les jours suivants.
 *
 * Les températures des jours suivants se lisent à une échelle commune : la barre
 * montre où se place la journée dans l'ensemble, pas seulement son min-max.
 */
@Composable
fun DetailMeteo(meteo: Meteo) {
    val couleurs = MaterialTheme.colorScheme
    // With animations off, rememberEcranActif is not called and actif is false. The resulting
    // phase function is shared by every weather icon on the sheet so they move together.
    val actif = if (!animationsCoupees()) rememberEcranActif() else false
    val phase = rememberPhase(actif)
    // Night is judged from the device's current hour and selects the variant of the main icon.
    val maintenant = estNuitMaintenant()
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconeMeteo(cielDe(meteo.code), maintenant, phase, Modifier.size(width = 96.dp, height = 80.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = "${meteo.temperature}°",
                color = couleurs.onSurface,
                fontSize = 52.sp,
                fontWeight = FontWeight.SemiBold,
            )
            // The sky text gets its first letter capitalised with Locale.ROOT, and the place is
            // appended after a middle dot only when it is not blank.
            Text(
                text = MeteoTel.ciel(meteo.code).replaceFirstChar { it.titlecase(Locale.ROOT) } +
                    (if (meteo.lieu.isNotBlank()) " · ${meteo.lieu}" else ""),
                color = couleurs.onSurfaceVariant,
                fontSize = 15.sp,
            )
        }
    }

    DetailBloc("Maintenant") {
        DetailMeteoMaintenant(meteo)
    }

    // The hourly strip is omitted entirely when there are no hours.
    if (meteo.heures.isNotEmpty()) {
        DetailBloc("Les prochaines heures") {
            ListeHeuresMeteo(meteo, couleurs, phase)
        }
    }

    // The daily list needs more than one day, which also guarantees JoursMeteo a non-empty list
    // for its minOf and maxOf.
    if (meteo.jours.size > 1) {
        DetailBloc("Les jours suivants") {
            JoursMeteo(meteo, couleurs, phase)
        }
    }
}

@Composable
private fun DetailMeteoMaintenant(meteo: Meteo) {
    // The wind and rain rows are left out at zero. Rain keeps one decimal with the French
    // separator, so 2.4 prints as "2,4 mm".
    DetailLigne("Ressenti", "${meteo.ressenti}°")
    if (meteo.vent > 0) DetailLigne("Vent", "${meteo.vent} km/h")
    if (meteo.pluieMm > 0) DetailLigne("Pluie", "${"%.1f".format(Locale.FRANCE, meteo.pluieMm)} mm")
}

@Composable
private fun ListeHeuresMeteo(meteo: Meteo, couleurs: ColorScheme, phase: () -> Float) {
    // The hours scroll sideways so any number of them fit; each column is one accessibility stop
    // reading hour and temperature.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(20.dp),
    ) {
        meteo.heures.forEach { h ->
            Column(
                modifier = Modifier.semantics(mergeDescendants = true) {
                    contentDescription = "${h.heure} h : ${h.temperature}°"
                },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = "${h.heure} h",
                    color = couleurs.onSurfaceVariant,
                    fontSize = 13.sp,
                )
                // A negative code draws no icon, leaving only the hour and temperature.
                if (h.code >= 0) {
                    // Each hour picks its own day or night variant from heureDeNuit.
                    IconeMeteo(cielDe(h.code), heureDeNuit(h.heure), phase, Modifier.size(34.dp))
                }
                Text(
                    text = "${h.temperature}°",
                    color = couleurs.onSurface,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }
    }
}

/** Les jours suivants, à une échelle commune : la barre situe la journée dans l'étendue de tous les jours. */
@Composable
private fun JoursMeteo(meteo: Meteo, couleurs: ColorScheme, phase: () -> Float) {
    // The common scale spans the lowest minimum and highest maximum across all days, so every bar
    // in the list is placed on the same axis.
    val semaineMin = meteo.jours.minOf { it.min }
    val semaineMax = meteo.jours.maxOf { it.max }
    meteo.jours.forEach { jour ->
        val date = runCatching { LocalDate.parse(jour.date) }.getOrNull()
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .semantics(mergeDescendants = true) {
                    contentDescription = (date?.let { DetailsLogique.nomJour(it, LocalDate.now()) } ?: "") +
                        " : ${jour.min}° à ${jour.max}°"
                },
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = date?.let { DetailsLogique.nomJour(it, LocalDate.now()) } ?: "",
                modifier = Modifier.width(92.dp),
                color = couleurs.onSurface,
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // Daily icons always use the day variant.
            IconeMeteo(cielDe(jour.code), false, phase, Modifier.size(28.dp))
            Text(
                text = "${jour.min}°",
                modifier = Modifier.width(34.dp),
                color = couleurs.onSurfaceVariant,
                fontSize = 14.sp,
            )
            PlageTemperature(
                min = jour.min,
                max = jour.max,
                minGlobal = semaineMin,
                maxGlobal = semaineMax,
                modifier = Modifier.weight(1f),
            )
            Text(
                text = "${jour.max}°",
                modifier = Modifier.width(34.dp),
                color = couleurs.onSurface,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
            )
            // The rain chance is shown only from 20 %; the fixed 40 dp width keeps the columns
            // aligned when it is empty.
            Text(
                text = if (jour.pluie >= 20) "${jour.pluie} %" else "",
                modifier = Modifier.width(40.dp),
                color = couleurs.secondary,
                fontSize = 12.sp,
            )
        }
    }
}

/** Une barre min-max sur l'étendue de tous les jours. */
@Composable
private fun PlageTemperature(
    min: Int,
    max: Int,
    minGlobal: Int,
    maxGlobal: Int,
    modifier: Modifier,
) {
    val couleurs = MaterialTheme.colorScheme
    // The span is at least 1, so a week whose global minimum equals its global maximum does not
    // divide by zero.
    val etendue = (maxGlobal - minGlobal).coerceAtLeast(1).toFloat()
    val debut = ((min - minGlobal) / etendue).coerceIn(0f, 1f)
    // fin is clamped to at least debut, so the bar never gets a negative length. Example: global 8
    // to 20 (span 12) and a day of 11 to 17 give debut 0.25 and fin 0.75.
    val fin = ((max - minGlobal) / etendue).coerceIn(debut, 1f)
    Row(
        modifier = modifier
            .height(6.dp)
            .clip(RoundedCornerShape(3.dp))
            .background(couleurs.onSurface.copy(alpha = 0.12f)),
    ) {
        // Row weights must be positive, so a leading space of zero is left out rather than given
        // weight 0.
        if (debut > 0f) {
            Spacer(
                modifier = Modifier
                    .weight(debut)
                    .fillMaxHeight(),
            )
        }
        // A minimum weight of 0.04 keeps a day whose minimum equals its maximum visible as a short
        // mark; Row treats the weights as relative, so a total slightly above 1 still fits.
        Spacer(
            modifier = Modifier
                .weight((fin - debut).coerceAtLeast(0.04f))
                .fillMaxHeight()
                .clip(RoundedCornerShape(3.dp))
                .background(couleurs.tertiary),
        )
        // Likewise, the trailing space is left out when the bar reaches the right end.
        if (fin < 1f) {
            Spacer(
                modifier = Modifier
                    .weight(1f - fin)
                    .fillMaxHeight(),
            )
        }
    }
}

/**
 * Reads the hour of day from a default-timezone Calendar each time it is called, so the result
 * follows the clock on every recomposition.
 */
private fun estNuitMaintenant(): Boolean =
    heureDeNuit(Calendar.getInstance().get(Calendar.HOUR_OF_DAY))
