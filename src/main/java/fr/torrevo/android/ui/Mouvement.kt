/*
 * Compose animation pieces for live states: a listening halo, a voice waveform, a recording dot,
 * three thinking dots, a press-shrink modifier and haptic feedback. Each animated piece first
 * calls animationsCoupees, which caches the app preference in the shared AnimationsReduites state
 * and otherwise checks the system animator scale. When it reports true, effects show fixed alphas
 * or heights instead of motion. Microphone level comes in as a lambda, so frame loops read the
 * latest value without the caller having to recompose.
 */
package fr.torrevo.android.ui

import android.provider.Settings
import android.view.HapticFeedbackConstants
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import fr.torrevo.android.moteur.Disposition
import kotlin.math.PI
import kotlin.math.sin

/**
 * Bibliothèque de mouvement : la langue commune des états vivants —
 * écoute (halo + onde), enregistrement (point), réflexion (points),
 * surface enfonçable.
 * Chaque effet respecte « animations réduites » : sans mouvement, on garde la
 * sensation par la couleur et l'état.
 */
 /** Progression « sortie douce » (cubic-bezier(.16,1,.3,1), commune à tous les états). */
 val SortieDouce = CubicBezierEasing(0.16f, 1f, 0.3f, 1f)
 /** Mémo du réglage « animations réduites » de l'app — résolu UNE fois par processus. */
 val AnimationsReduites: MutableState<Boolean?> = mutableStateOf(null)

 /**
  * Draws the halo behind contenu only while ecoute is true and motion is allowed; otherwise only
  * contenu is shown. The canvas is 1.9 times taille in dp, so the rings have room to grow past the
  * content.
  */
 @Composable
@JvmName("HaloEcoute_MBs18nI")
fun HaloEcoute(
    ecoute: Boolean,
    niveau: () -> Float,
    couleur: Color,
    taille: Float,
    contenu: @Composable () -> Unit,
) {
    val reduit = animationsCoupees()
    Box(contentAlignment = Alignment.Center) {
        if (ecoute && !reduit) {
            val t = rememberInfiniteTransition(label = "halo")
            val phase by t.animateFloat(
                0f, 1f,
                animationSpec = infiniteRepeatable(tween(1400, easing = LinearEasing)),
                label = "phase",
            )
            val voix = remember { Animatable(0f) }
            // Waits one frame, then tweens voix toward the current niveau over 120 ms. Since
            // animateTo suspends until the tween ends, the level is sampled about every 120 ms
            // plus one frame.
            LaunchedEffect(Unit) {
                while (true) {
                    withFrameNanos { }
                    voix.animateTo(niveau(), tween(120))
                }
            }
            Canvas(Modifier.size((taille * 1.9f).dp)) {
                val rayon = taille.dp.toPx() / 2f
                for (i in 0..1) {
                    // The two rings are half a cycle apart. At phase 0.7, ring 0 has p 0.7 and
                    // ring 1 has p 0.2, so one ring fades while the other starts.
                    val p = (phase + i * 0.5f) % 1f
                    // Each ring grows from rayon to 1.55 times rayon over a cycle, and voice adds
                    // up to another 0.25. Its alpha falls from 0.35 to 0.
                    val dilate = rayon * (1f + p * 0.55f + voix.value * 0.25f)
                    drawCircle(
                        couleur.copy(alpha = (1f - p) * 0.35f),
                        radius = dilate,
                        style = Stroke(3.dp.toPx()),
                    )
                }
                // Filled disc just outside the content: 1.06 to 1.24 times rayon, and more opaque
                // as voix rises.
                drawCircle(
                    couleur.copy(alpha = 0.18f + voix.value * 0.2f),
                    radius = rayon * (1.06f + voix.value * 0.18f),
                )
            }
        }
        contenu()
    }
}

/** Onde de voix : n barres vives réparties dans la couleur de l'instance
  * (le dégradé garde l'identité), qui dansent avec le niveau du micro. */
 @Composable
fun Onde(
    niveau: () -> Float,
    couleur: Color,
    modifier: Modifier = Modifier,
    barres: Int = 11,
    largeur: Float = 48f,
    couleurs: List<Color>? = null,
) {
    val fige = animationsCoupees()
    // Every bar starts at 22% height before the first frame runs.
    val valeurs = remember { mutableStateListOf<Float>().apply { repeat(barres) { add(0.22f) } } }
    // Keyed on fige: when motion is off the effect ends at once, and the canvas draws every bar at
    // a fixed 35% height.
    LaunchedEffect(fige) {
        if (fige) return@LaunchedEffect
        val vivant = Animatable(0f)
        while (true) {
            val t = withFrameNanos { it }
            val cible = niveau().coerceIn(0f, 1f)
            // Moves vivant 35% of the remaining gap each frame. From 0 toward 1 it goes 0.35, then
            // 0.5775, smoothing jumps in the mic level.
            vivant.snapTo(vivant.value + (cible - vivant.value) * 0.35f)
            for (i in 0 until barres) {
                // Tapers the bars from the centre outward. With 11 bars the centre bar (i 5) gets
                // 1, and the end bars get 1 - 1 × 0.6 = 0.4.
                val forme = 1f - kotlin.math.abs(i - (barres - 1) / 2f) / ((barres - 1) / 2f) * 0.6f
                // Sine mapped into 0..1, shifted 0.9 rad per bar and advanced by the frame time,
                // so a wave runs across the bars.
                val onde = sin(i * 0.9 + t / 1_000_000.0 / 140.0).toFloat() * 0.5f + 0.5f
                // At silence a bar stays near 0.2 plus a small wave term. The result is clamped to
                // 0.08..1 of the canvas height.
                valeurs[i] = (0.2f + vivant.value * forme * (0.4f + onde * 0.4f) + onde * forme * 0.22f)
                    .coerceIn(0.08f, 1f)
            }
        }
    }
    // Bars sit on a 9 dp step and are 5 dp wide, with no gap after the last one: 11 bars give 95
    // dp. largeur sets the height.
    Canvas(modifier.height(largeur.dp).width((barres * 9 - 4).dp)) {
        val pas = 9.dp.toPx()
        val epaisseur = 5.dp.toPx()
        valeurs.forEachIndexed { i, v ->
            val bh = size.height * (if (fige) 0.35f else v)
            // Spreads the palette evenly over the bars. With 3 colours and 11 bars, bar 4 takes
            // index 12/11 = 1 and bar 8 takes 24/11 = 2.
            drawRoundRect(
                color = if (couleurs != null) couleurs[couleurs.size * i / barres] else couleur,
                topLeft = Offset(i * pas, (size.height - bh) / 2f),
                size = Size(epaisseur, bh),
                cornerRadius = CornerRadius(epaisseur / 2f, epaisseur / 2f),
            )
        }
    }
}

/**
 * A 10 dp dot whose alpha goes from 1 to 0.25 over 700 ms and back. With reduced motion it stays
 * fully opaque, though the transition still runs.
 */
@Composable
fun PointEnregistrement(couleur: Color) {
    val reduit = animationsCoupees()
    val t = rememberInfiniteTransition(label = "rec")
    val a by t.animateFloat(
        1f, 0.25f,
        animationSpec = infiniteRepeatable(tween(700), RepeatMode.Reverse),
        label = "a",
    )
    Box(
        Modifier
            .size(10.dp)
            .alpha(if (reduit) 1f else a)
            .background(couleur, CircleShape))
}

@Composable
fun PointsReflexion(couleur: Color, modifier: Modifier = Modifier) {
    val reduit = animationsCoupees()
    val t = rememberInfiniteTransition(label = "points")
    val phase by t.animateFloat(
        0f, 1f,
        animationSpec = infiniteRepeatable(tween(1100, easing = LinearEasing), RepeatMode.Restart),
        label = "phase",
    )
    Row(modifier.height(24.dp), horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
        for (i in 0..2) {
            // Each dot lags the previous one by 0.18 of a cycle, and its alpha moves between 0.3
            // and 1. At phase 0.25, dot 0 has sin(π/2) = 1, giving alpha 1.0.
            val alphaPoint = if (reduit) 0.7f
            else (phase - i * 0.18f).let { p -> 0.3f + ((sin(p * 2 * PI) + 1) / 2).toFloat() * 0.7f }
            Box(
                Modifier
                    .size(8.dp)
                    .alpha(alphaPoint)
                    .background(couleur, CircleShape))
        }
    }
}

/** Surface « enfonçable » (micro, envoi) : s'écrase légèrement au toucher. */
 @Composable
fun Modifier.enfoncement(interactionSource: InteractionSource): Modifier {
    // Press sets the flag; Release or Cancel clears it, so an aborted gesture also restores full
    // size.
    val enfonce = remember { mutableStateOf(false) }
    LaunchedEffect(interactionSource) {
        interactionSource.interactions.collect { interaction ->
            when (interaction) {
                is PressInteraction.Press -> enfonce.value = true
                is PressInteraction.Release, is PressInteraction.Cancel -> enfonce.value = false
            }
        }
    }
    // Shrinks to 97% in 90 ms and springs back in 220 ms with SortieDouce. This modifier does not
    // consult animationsCoupees.
    val echelle by animateFloatAsState(
        if (enfonce.value) 0.97f else 1f,
        tween(if (enfonce.value) 90 else 220, easing = SortieDouce),
        label = "pression",
    )
    return this.scale(echelle)
}

/** Les animations sont-elles coupées (paramètre de l'app ou réglage système) ?
  * Le paramètre de l'app est résolu UNE fois par processus ; le réglage
  * système est relu à chaque retour à l'app. */
 @Composable
fun animationsCoupees(): Boolean {
    val ctx = LocalContext.current
    val auRetour = auRetour() // relecture au retour de l'activité (réglage système)
    // On the first call the app preference is read from Disposition and stored in the shared
    // state. Later calls anywhere reuse it without reading again.
    val reduitApp = AnimationsReduites.value
        ?: Disposition(ctx).animationsReduites.also { AnimationsReduites.value = it }
    if (reduitApp) return true
    // Recomputed only when auRetour changes. An animator duration scale of 0 means system
    // animations are off, and a missing setting counts as 1.
    return remember(auRetour) {
        Settings.Global.getFloat(
            ctx.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f,
        ) == 0f
    }
}

/** Retour haptique : confirmation franche ou simple tic. */
 @Composable
fun rememberVibration(): (Boolean) -> Unit {
    val vue = LocalView.current
    // The lambda is cached per view. true plays CONFIRM and false plays CLOCK_TICK.
    return remember(vue) {
        { confirmation: Boolean ->
            vue.performHapticFeedback(
                if (confirmation) HapticFeedbackConstants.CONFIRM
                else HapticFeedbackConstants.CLOCK_TICK,
            )
            // Discards the Boolean returned by performHapticFeedback, so the lambda matches
            // (Boolean) -> Unit.
            Unit
        }
    }
}
