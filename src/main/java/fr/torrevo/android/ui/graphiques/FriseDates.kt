/*
 * Two small pieces of the due-date card: a badge with the days left before a date, tinted by its
 * urgency (CalculsGraphiques.urgence, PaletteMia's colours), and a timeline that places each
 * upcoming date on one line from today to the horizon (CalculsGraphiques.positionsFrise), each
 * milestone in its urgency colour. The timeline grows in from the left with the shared Apparition
 * and carries one description for accessibility.
 */
package fr.torrevo.android.ui.graphiques

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** La teinte d'une urgence, prise dans la palette. */
private fun teinte(urgence: CalculsGraphiques.Urgence): Color =
    Color(PaletteMia.INSTANCE.urgence_vNxB06k(urgence).toULong())

/** Pastille du délai restant (« demain », « dans 5 j »…), à la teinte de son urgence. */
@Composable
internal fun PastilleDelai(libelle: String, urgence: CalculsGraphiques.Urgence, modifier: Modifier = Modifier) {
    val couleur = teinte(urgence)
    Text(
        libelle,
        modifier
            .background(couleur.copy(alpha = 0.16f), RoundedCornerShape(50))
            .padding(horizontal = 8.dp, vertical = 2.dp),
        color = couleur,
        fontSize = 11.sp,
        fontWeight = FontWeight.SemiBold,
        maxLines = 1,
    )
}

/**
 * Frise des prochaines dates : un trait d'aujourd'hui à [horizonJours], un jalon par date à sa
 * place, coloré par son urgence. `animer` et `tag` vont à [rememberApparition] (jouée une seule
 * fois par tag).
 */
@Composable
fun FriseDates(
    jalonsJours: List<Long>,
    horizonJours: Long,
    description: String,
    modifier: Modifier = Modifier,
    animer: Boolean = true,
    tag: String? = null,
) {
    val apparition = rememberApparition(animer, tag)
    val positions = CalculsGraphiques.positionsFrise(jalonsJours, horizonJours)
    val couleurs = jalonsJours.map { teinte(CalculsGraphiques.urgence(it)) }
    val piste = MaterialTheme.colorScheme.outlineVariant
    Canvas(
        modifier
            .fillMaxWidth()
            .height(12.dp)
            .then(apparition.modifier)
            .semantics { contentDescription = description },
    ) {
        val rayon = size.height / 2f
        val gauche = rayon
        val largeur = size.width - 2f * rayon
        // The line and the milestones appear from the left as the apparition runs.
        val revele = gauche + largeur * apparition.valeur
        drawLine(piste, Offset(gauche, rayon), Offset(revele, rayon), 2.dp.toPx(), StrokeCap.Round)
        positions.forEachIndexed { i, p ->
            val x = gauche + largeur * p
            if (x <= revele) drawCircle(couleurs[i], rayon * 0.8f, Offset(x, rayon))
        }
    }
}
