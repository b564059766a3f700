/*
 * The weather icons of the weather detail, drawn on a canvas for each sky (CielMeteo), by day or by
 * night: sun or moon, clouds, fog, rain, showers, snow, storm. One shared phase (0 to 1, looping)
 * moves them: the sun's rays turn, clouds drift, drops and flakes fall, lightning flashes. The
 * phase is read only while drawing, so the motion redraws the canvas without recomposing the
 * sheet; with animations off or the screen inactive it stays still.
 */
package fr.torrevo.android.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.rotate
import fr.torrevo.android.modules.CielMeteo
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/** Durée d'un tour de la phase des icônes météo. */
private const val DUREE_PHASE_MS = 6_000

private val SOLEIL = Color(0xFFFFC247)
private val LUNE = Color(0xFFE9E4D4)
private val NUAGE = Color(0xFFD5DDE8)
private val NUAGE_SOMBRE = Color(0xFF8C97A8)
private val PLUIE = Color(0xFF5AA9F2)
private val NEIGE = Color(0xFFF4F7FB)
private val ECLAIR = Color(0xFFFFD54F)

/**
 * La phase commune des icônes : de 0 à 1 en boucle tant que [actif], figée sinon. Rendue comme
 * une fonction, lue au dessin seulement.
 */
@Composable
fun rememberPhase(actif: Boolean): () -> Float {
    val phase = remember { Animatable(0f) }
    LaunchedEffect(actif) {
        if (!actif) return@LaunchedEffect
        while (true) {
            phase.animateTo(1f, tween(DUREE_PHASE_MS, easing = LinearEasing))
            phase.snapTo(0f)
        }
    }
    return remember(phase) { { phase.value } }
}

/** L'icône d'un ciel, de jour ou de [nuit], animée par [phase]. */
@Composable
fun IconeMeteo(ciel: CielMeteo, nuit: Boolean, phase: () -> Float, modifier: Modifier) {
    Canvas(modifier) {
        val p = phase()
        // Drawings are laid out on a unit square centred in the canvas.
        val u = min(size.width, size.height)
        val x0 = (size.width - u) / 2f
        val y0 = (size.height - u) / 2f
        fun at(x: Float, y: Float) = Offset(x0 + x * u, y0 + y * u)
        when (ciel) {
            CielMeteo.SOLEIL -> astre(at(0.5f, 0.5f), u * 0.22f, nuit, p)
            CielMeteo.ECLAIRCIES -> {
                astre(at(0.36f, 0.36f), u * 0.16f, nuit, p)
                nuage(at(0.56f + derive(p) * 0.04f, 0.6f), u * 0.62f, NUAGE)
            }
            CielMeteo.NUAGES -> {
                nuage(at(0.38f - derive(p) * 0.03f, 0.42f), u * 0.5f, NUAGE_SOMBRE)
                nuage(at(0.55f + derive(p) * 0.04f, 0.6f), u * 0.66f, NUAGE)
            }
            CielMeteo.BROUILLARD -> for (k in 0 until 4) {
                val dx = derive(p + k * 0.25f) * u * 0.06f
                val y = 0.3f + k * 0.14f
                drawLine(NUAGE, at(0.18f, y) + Offset(dx, 0f), at(0.82f, y) + Offset(dx, 0f), u * 0.05f, StrokeCap.Round)
            }
            CielMeteo.PLUIE -> {
                gouttes(u, x0, y0, p, 4, PLUIE, flocons = false)
                nuage(at(0.5f, 0.4f), u * 0.7f, NUAGE_SOMBRE)
            }
            CielMeteo.AVERSES -> {
                astre(at(0.34f, 0.3f), u * 0.14f, nuit, p)
                gouttes(u, x0, y0, p, 3, PLUIE, flocons = false)
                nuage(at(0.56f, 0.44f), u * 0.62f, NUAGE)
            }
            CielMeteo.NEIGE -> {
                gouttes(u, x0, y0, p, 4, NEIGE, flocons = true)
                nuage(at(0.5f, 0.4f), u * 0.7f, NUAGE)
            }
            CielMeteo.ORAGE -> {
                // The bolt flashes twice per turn of the phase.
                val eclat = if ((p * 2f) % 1f < 0.18f) 1f else 0.45f
                val eclair = Path().apply {
                    moveTo(x0 + u * 0.52f, y0 + u * 0.5f)
                    lineTo(x0 + u * 0.42f, y0 + u * 0.72f)
                    lineTo(x0 + u * 0.51f, y0 + u * 0.72f)
                    lineTo(x0 + u * 0.45f, y0 + u * 0.92f)
                    lineTo(x0 + u * 0.62f, y0 + u * 0.64f)
                    lineTo(x0 + u * 0.53f, y0 + u * 0.64f)
                    lineTo(x0 + u * 0.6f, y0 + u * 0.5f)
                    close()
                }
                drawPath(eclair, ECLAIR, alpha = eclat)
                nuage(at(0.5f, 0.4f), u * 0.7f, NUAGE_SOMBRE)
            }
        }
    }
}

/** Un va-et-vient doux entre -1 et 1 au fil de la phase. */
private fun derive(p: Float): Float = sin(p * 2f * PI).toFloat()

/** Le soleil, rayons tournant avec la phase ; la nuit, un croissant de lune. */
private fun DrawScope.astre(centre: Offset, rayon: Float, nuit: Boolean, p: Float) {
    if (nuit) {
        // The crescent is the moon's disc less a disc shifted towards the upper right.
        val disque = Path().apply { addOval(Rect(centre, rayon)) }
        val coupe = Path().apply { addOval(Rect(centre + Offset(rayon * 0.55f, -rayon * 0.35f), rayon * 0.85f)) }
        val croissant = Path.combine(PathOperation.Difference, disque, coupe)
        drawPath(croissant, LUNE)
        return
    }
    rotate(p * 45f, centre) {
        for (k in 0 until 8) {
            val a = k * PI / 4
            val d = Offset(cos(a).toFloat(), sin(a).toFloat())
            drawLine(SOLEIL, centre + d * (rayon * 1.35f), centre + d * (rayon * 1.75f), rayon * 0.22f, StrokeCap.Round)
        }
    }
    drawCircle(SOLEIL, rayon, centre)
}

/** Un nuage de largeur [largeur], centré sur [centre] : trois bosses sur une base arrondie. */
private fun DrawScope.nuage(centre: Offset, largeur: Float, couleur: Color) {
    val h = largeur * 0.32f
    drawRoundRect(
        couleur,
        topLeft = Offset(centre.x - largeur / 2f, centre.y),
        size = Size(largeur, h),
        cornerRadius = CornerRadius(h / 2f),
    )
    drawCircle(couleur, largeur * 0.2f, centre + Offset(-largeur * 0.2f, h * 0.2f))
    drawCircle(couleur, largeur * 0.27f, centre + Offset(largeur * 0.05f, -h * 0.05f))
    drawCircle(couleur, largeur * 0.17f, centre + Offset(largeur * 0.28f, h * 0.35f))
}

/** Gouttes (traits) ou flocons (points) qui tombent sous le nuage au fil de la phase. */
private fun DrawScope.gouttes(u: Float, x0: Float, y0: Float, p: Float, nombre: Int, couleur: Color, flocons: Boolean) {
    for (k in 0 until nombre) {
        // Each column starts at its own offset in the fall, so they never land together.
        val chute = (p * 2f + k / nombre.toFloat()) % 1f
        val x = x0 + u * (0.3f + k * (0.4f / (nombre - 1).coerceAtLeast(1)))
        val y = y0 + u * (0.6f + chute * 0.32f)
        val alpha = 1f - chute
        if (flocons) {
            drawCircle(couleur, u * 0.035f, Offset(x, y), alpha = alpha)
        } else {
            drawLine(couleur, Offset(x, y), Offset(x - u * 0.03f, y + u * 0.08f), u * 0.035f, StrokeCap.Round, alpha = alpha)
        }
    }
}
