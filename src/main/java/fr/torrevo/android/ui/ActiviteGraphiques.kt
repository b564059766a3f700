/*
 * Draws the daily activity card: a step-progress ring with a text summary and, in the wide
 * detailed view, a seven-day step chart, a sleep section, a heart-rate section and a distance
 * line. ContenuActivite chooses between the compact and wide layouts from the available width and
 * detailPerso, then hands off to Sommeil and Coeur. Each of those returns early and draws nothing
 * when it has no data. Today's values come from Sante.Jour, and trend data from the optional
 * TendanceSante. The animer flag is passed down to every chart.
 */
package fr.torrevo.android.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import fr.torrevo.android.R
import fr.torrevo.android.modules.Jour
import fr.torrevo.android.modules.ResumesTel
import fr.torrevo.android.modules.Sante
import fr.torrevo.android.modules.SanteTendance
import fr.torrevo.android.modules.TendanceSante
import fr.torrevo.android.ui.graphiques.AnneauProgression
import fr.torrevo.android.ui.graphiques.BarrePhases
import fr.torrevo.android.ui.graphiques.BarresJours
import fr.torrevo.android.ui.graphiques.CalculsGraphiques
import fr.torrevo.android.ui.graphiques.CoeurPulse
import fr.torrevo.android.ui.graphiques.CourbeMini
import fr.torrevo.android.ui.graphiques.JaugeLineaire

/** Couleurs des phases de sommeil. */
val PROFOND = Color(0xFF8E7CFF)
/**
 * The four colours map, in this order, to the deep, REM, light and awake segments passed to
 * BarrePhases in Sommeil.
 */
val PARADOXAL = Color(0xFF7FD8F7)
val LEGER = Color(0xFFC5BBFF)
val EVEILLE = Color(0xFFFFB59A)

/** Largeur minimale à partir de laquelle la vue détaillée est affichée. */
private val LARGEUR_LARGE = 250.dp

/**
 * Only the wide layout, where large is true, calls Sommeil, Coeur and the seven-day bars. The
 * compact layout folds distance, sleep and heart rate into one text line under the ring instead.
 */
@Composable
fun ContenuActivite(
    jour: Sante.Jour,
    sante: TendanceSante?,
    objectifPas: Int,
    detailPerso: Boolean,
    animer: Boolean,
    accessibilite: Boolean,
) {
    val couleurs = MaterialTheme.colorScheme
    BoxWithConstraints(Modifier.fillMaxWidth()) {
        // La vue détaillée n'est affichée que si elle est demandée et que la place le permet.
        val large = detailPerso && maxWidth >= LARGEUR_LARGE
        // A missing step count is treated as 0, so the ring and the percentage still draw. Only
        // the label checks jour.pas for null, and shows "Aucun pas aujourd'hui" in that case.
        val pas = jour.pas ?: 0L
        val couleurAnneau = couleurs.secondary
        val objectif = objectifPas.toFloat()
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                AnneauProgression(
                    valeur = pas.toFloat(),
                    objectif = objectif,
                    couleur = couleurAnneau,
                    etiquetteA11y = CalculsGraphiques.descriptionAnneau(pas, objectifPas.toLong(), "pas"),
                    modifier = Modifier.size(if (large) 76.dp else 68.dp),
                    epaisseur = 8.dp,
                    animer = animer,
                    identiteA11y = "activite:anneau",
                    styleTexte = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.SemiBold),
                    couleurTexte = couleurs.onSurface,
                    formatValeur = { ResumesTel.nombre(it) },
                )
                Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(1.dp)) {
                    TexteAjuste(
                        if (jour.pas != null) "pas aujourd'hui" else "Aucun pas aujourd'hui",
                        Modifier,
                        14.sp,
                        11.sp,
                        2,
                        couleurs.onSurface,
                    )
                    // The percentage is the result of CalculsGraphiques.fraction scaled by 100 and
                    // truncated by toInt. For example, a fraction of 0.756 shows as 75 %.
                    Text(
                        "sur ${ResumesTel.nombre(objectifPas.toLong())} · ${
                            (CalculsGraphiques.fraction(pas.toFloat(), objectif) * 100f).toInt()
                        } %",
                        color = couleurs.onSurfaceVariant,
                        fontSize = 12.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    // This runs only in the compact layout. The wide layout shows the same three
                    // values in their own sections below, so they would otherwise appear twice.
                    if (!large) {
                        // listOfNotNull drops values that are absent. A sleep duration of 0
                        // minutes also counts as absent because of takeIf. For example, with
                        // metres present, a sleep of 0 and 62 bpm, the line becomes the distance
                        // followed by " · 62 bpm".
                        val lignes = listOfNotNull(
                            jour.metres?.let {
                                // The sentence ending is stripped so the distance fits inside the
                                // joined line. removeSuffix leaves the text unchanged if it does
                                // not end with exactly that suffix.
                                ResumesTel.distance(it.toDouble(), Jour.AUJOURDHUI).removeSuffix(" aujourd'hui.")
                            },
                            jour.sommeilMin?.takeIf { it > 0 }?.let { "sommeil ${ResumesTel.duree(it)}" },
                            jour.bpmMoyen?.let { "$it bpm" },
                        )
                        // When all three values are absent, no second line of text is drawn at
                        // all.
                        if (lignes.isNotEmpty()) {
                            TexteAjuste(
                                lignes.joinToString(" · "),
                                Modifier,
                                12.sp,
                                10.sp,
                                2,
                                couleurs.onSurfaceVariant,
                            )
                        }
                    }
                }
            }
            if (large) {
                // The bars need step history in the trend. The labels come from jours7 through the
                // java.time day-of-week number, where 1 is Monday and 7 is Sunday. The values come
                // from pas7Jours, so the two lists are read separately.
                if (sante != null && sante.pas7Jours.isNotEmpty()) {
                    BarresJours(
                        valeurs = sante.pas7Jours.map { it.toFloat() },
                        labels = sante.jours7.map { CalculsGraphiques.initialeJour(it.dayOfWeek.value) },
                        couleur = couleurAnneau,
                        description = "Pas des 7 derniers jours : ${sante.pas7Jours.joinToString(", ")}",
                        modifier = Modifier.fillMaxWidth(),
                        couleurTexte = couleurs.onSurfaceVariant,
                        maxValeur = objectif,
                        jouerUneSeule = animer,
                        clé = "activite:barres",
                    )
                }
                Sommeil(jour, sante, animer)
                Coeur(jour, sante, animer, accessibilite)
                // In the wide layout the distance gets its own line. The trailing period is
                // removed and " aujourd'hui" is added back without it.
                jour.metres?.let {
                    Text(
                        ResumesTel.distance(it.toDouble(), Jour.AUJOURDHUI).removeSuffix(" aujourd'hui.") +
                            " aujourd'hui",
                        color = couleurs.onSurfaceVariant,
                        fontSize = 12.sp,
                        maxLines = 1,
                    )
                }
            }
        }
    }
}

/**
 * Draws last night's sleep, either as coloured phase segments or as a single gauge, depending on
 * whether the trend has phase data.
 */
@Composable
private fun Sommeil(
    jour: Sante.Jour,
    sante: TendanceSante?,
    animer: Boolean,
) {
    val couleurs = MaterialTheme.colorScheme
    val phases = sante?.phases
    // The duration comes first from the trend phases and otherwise from jour.sommeilMin, which
    // only counts when above 0. If neither yields a value, the function returns and the section is
    // skipped.
    val dormi = phases?.dormiMin ?: jour.sommeilMin?.takeIf { it > 0 } ?: return
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // The deep-sleep suffix is added only when the phases report more than 0 minutes of it.
        Text(
            "Sommeil ${ResumesTel.duree(dormi)}" + (phases?.takeIf { it.profondMin > 0 }
                ?.let { " · profond ${ResumesTel.duree(it.profondMin)}" } ?: ""),
            color = couleurs.onSurfaceVariant,
            fontSize = 12.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // With phases, the bar is split into segments in a fixed order: deep, REM, light, awake.
        // Without phases, JaugeLineaire shows the fraction from SanteTendance.fractionSommeil, and
        // its label reads the duration against 8 h.
        if (phases != null) {
            BarrePhases(
                segments = listOf(
                    phases.profondMin.toFloat() to PROFOND,
                    phases.paradoxalMin.toFloat() to PARADOXAL,
                    phases.legerMin.toFloat() to LEGER,
                    phases.eveilleMin.toFloat() to EVEILLE,
                ),
                etiquetteA11y = "Sommeil de la nuit : ${
                    ResumesTel.duree(dormi)
                }, dont ${ResumesTel.duree(phases.profondMin)} de sommeil profond",
                animer = animer,
                identiteA11y = "activite:phases",
            )
        } else {
            JaugeLineaire(
                fraction = SanteTendance.fractionSommeil(dormi),
                couleur = couleurs.primary,
                etiquetteA11y = "Sommeil de la nuit : ${ResumesTel.duree(dormi)} sur 8 h",
                animer = animer,
                identiteA11y = "activite:sommeil",
            )
        }
    }
}

/**
 * Draws the heart icon, the average bpm and, when there is enough data, a small curve of the day's
 * readings.
 */
@Composable
private fun Coeur(
    jour: Sante.Jour,
    sante: TendanceSante?,
    animer: Boolean,
    accessibilite: Boolean,
) {
    val couleurs = MaterialTheme.colorScheme
    // jour.bpmMoyen takes priority. Otherwise the mean of bpmJour is truncated to Long, so
    // readings of 60 and 63 average 61.5 and show as 61. An empty or missing list means no value,
    // and the function returns.
    val bpm = jour.bpmMoyen ?: sante?.bpmJour?.takeIf { it.isNotEmpty() }?.average()?.toLong() ?: return
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The pulse animates only when both accessibilite and animer are true.
        CoeurPulse(
            drawable = R.drawable.ic_ill_coeur,
            animer = accessibilite && animer,
            dp = 20.dp,
        )
        Text(
            "$bpm bpm",
            color = couleurs.onSurface,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
        )
        // The curve always reads bpmJour, even when the number shown came from jour.bpmMoyen. It
        // needs at least two points to form a line, and weight(1f) lets it take the remaining row
        // width.
        val courbe = sante?.bpmJour ?: emptyList()
        if (courbe.size >= 2) {
            CourbeMini(
                valeurs = courbe.map { it.toFloat() },
                couleur = couleurs.tertiary,
                etiquetteA11y = "Fréquence cardiaque du jour, moyenne $bpm battements par minute",
                modifier = Modifier.weight(1f).height(32.dp),
                animer = animer,
                identiteA11y = "activite:coeur",
            )
        }
    }
}
