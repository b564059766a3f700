/*
 * Draws a compact bar chart of `valeurs` on a canvas, with a row of day labels below it and
 * `description` set as semantics on the enclosing column. Bar heights come from
 * `CalculsGraphiques` as fractions of the canvas height. Each bar is scaled by a per-bar factor
 * derived from the shared `Apparition` value, so the bars grow upward from the bottom once the
 * chart is visible. The animation duration also depends on the number of bars.
 */
package fr.torrevo.android.ui.graphiques

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import unnamed.b14

/**
 * Mini-graphique en barres : histogramme compact, labels de jour et description sémantique.
 *
 * `maxValeur` fixe l'échelle. `indexActif` met l'accent sur une barre.
 * Animation : barres qui poussent verticalement via le grow-in [Apparition]
 * (déclenché à la visibilité réelle).
 *
 * `jouerUneSeule`, `clé` et `pret` sont transmis à [rememberApparition].
 */
@Composable
fun BarresJours(
    valeurs: List<Float>,
    labels: List<String>,
    couleur: Color,
    description: String,
    modifier: Modifier = Modifier,
    couleurTexte: Color = Color(0xFFBDB6E3),
    maxValeur: Float = 0f,
    indexActif: Int = valeurs.size - 1,
    // Hauteur du canevas en dp.
    hauteurMax: Float = 48f,
    jouerUneSeule: Boolean = true,
    clé: String? = null,
    pret: Boolean = true,
) {
    // The positional arguments map to `jouerUneSeule`, `cle` and `pret` of `rememberApparition`.
    val apparition = rememberApparition(
        jouerUneSeule,
        clé,
        pret,
        dureeMs = CalculsGraphiques.dureeBarres(valeurs.size),
    )
    // `hauteurs` is indexed in step with `valeurs` below, and each entry is multiplied by
    // `size.height`, so entries act as fractions of the canvas height.
    val hauteurs = CalculsGraphiques.hauteursBarres(valeurs, maxValeur)

    Column(
        verticalArrangement = Arrangement.spacedBy(2.dp),
        // Description sémantique du graphique.
        modifier = modifier.semantics(mergeDescendants = false) { b14.g(description, this) },
    ) {
        // Canevas pleine largeur.
        Canvas(modifier = Modifier.fillMaxWidth().height(hauteurMax.dp).then(apparition.modifier)) {
            val n = valeurs.size
            // An empty list draws nothing, which also keeps `n` from being zero in the width
            // division.
            if (n == 0) return@Canvas
            val gap = 6.dp.toPx()
            // For example, a 300 px width, an 18 px gap and 7 bars give (300 − 108) / 7 ≈ 27.4 px
            // per bar.
            val barWidth = (size.width - gap * (n - 1)) / n
            // Capping the radius at half the bar width keeps corners from exceeding narrow bars.
            val radius = CornerRadius(minOf(barWidth / 2f, 4.dp.toPx()))
            val hauteurMin = 3.dp.toPx() // un zéro reste visible
            repeat(n) { i ->
                val cible = maxOf(hauteurs[i] * size.height, hauteurMin)
                // The `hauteurMin` floor is applied before the progress factor, so zero bars also
                // grow in with the others.
                val h = cible * CalculsGraphiques.progressionBarre(apparition.valeur, i, n)
                val left = i * (barWidth + gap)
                val top = size.height - h
                // Zero or negative fractions are drawn as a flat fill at 25% alpha instead of the
                // gradient.
                if (hauteurs[i] <= 0f) {
                    drawRoundRect(
                        color = couleur.copy(alpha = 0.25f),
                        topLeft = Offset(left, top),
                        size = Size(barWidth, h),
                        cornerRadius = radius,
                    )
                } else {
                    // The active bar is drawn at full alpha and the others at 0.72, each fading to
                    // 38% of that alpha at the bottom; an `indexActif` outside the range
                    // highlights no bar.
                    val alphaBarre = if (i == indexActif) 1f else 0.72f
                    // The gradient's end is kept at least 1 px below its start, so the range stays
                    // non-empty while `h` is still 0 at the start of the animation.
                    drawRoundRect(
                        brush = Brush.verticalGradient(
                            listOf(
                                couleur.copy(alpha = alphaBarre),
                                couleur.copy(alpha = alphaBarre * 0.38f),
                            ),
                            startY = top,
                            endY = top + h.coerceAtLeast(1f),
                        ),
                        topLeft = Offset(left, top),
                        size = Size(barWidth, h),
                        cornerRadius = radius,
                    )
                }
            }
        }
        // Labels de jour (largeurs égales, alignés sur les barres).
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // Labels share equal weights and the same 6 dp spacing as the bars, so they line up
            // only when `labels.size` equals `valeurs.size`.
            labels.forEach { l ->
                Text(
                    l,
                    color = couleurTexte,
                    fontSize = 11.sp,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    modifier = Modifier.weight(1f),
                )
            }
        }
    }
}
