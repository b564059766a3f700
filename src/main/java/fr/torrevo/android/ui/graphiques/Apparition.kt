/*
 * Builds the shared grow-in state for charts: a progress `Animatable` and a modifier that sets a
 * visibility flag on every global layout pass. Progress starts at 1 when `jouerUneSeule` is false
 * or `ApparitionsJouees` already lists the key, and at 0 otherwise. A launched effect keyed on
 * visibility, readiness and `fini` runs the animation once all three allow it, then records the
 * key, so later instances with the same key start finished.
 */
package fr.torrevo.android.ui.graphiques

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.platform.WindowInfo
import kotlinx.coroutines.delay

// Easing doux, sans rebond.
private val SortieDouceG = CubicBezierEasing(0.16f, 1f, 0.3f, 1f)

/**
 * Apparition "grow-in" réutilisable pour les graphiques : progression d'un `Animatable`
 * + modifier qui ne déclenche l'animation que lorsque le composable est visible dans la
 * fenêtre.
 *
 * `jouerUneSeule` (défaut true) : à false, le graphique est affiché directement à son état
 * final, sans animation.
 *
 * `cle` (défaut null) : identifie l'animation à l'échelle de la session. Une fois qu'une clé
 * a été jouée, les instances suivantes sont affichées à leur état final.
 *
 * `pret` (défaut true) : l'animation attend que les données soient prêtes.
 */
@Composable
fun rememberApparition(
    jouerUneSeule: Boolean = true,
    cle: String? = null,
    pret: Boolean = true,
    dureeMs: Int = 900,
    retardMs: Int = 0,
    spec: AnimationSpec<Float>? = null,
): Apparition {
    val fini = !jouerUneSeule || ApparitionsJouees.INSTANCE.dejaJouee(cle)
    // Because `fini` is a key of `remember`, a change in `fini` re-creates the `Animatable` at the
    // matching end value.
    val progression = remember(fini) { Animatable(if (fini) 1f else 0f) }
    // The flag starts false, so nothing animates before the first layout callback.
    val visible = remember { mutableStateOf(false) }

    val layoutInfo: WindowInfo = LocalWindowInfo.current
    val modifier = remember(layoutInfo) {
        // The window's height is the height of its container size; when that height is 0, any
        // composable with a non-zero height counts as visible.
        Modifier.onGloballyPositioned { coords ->
            val hauteurEcran = layoutInfo.containerSize.height
            val liste = coords.boundsInWindow()
            // Visible si le composable a une hauteur et que ses bornes coupent la hauteur de la fenêtre.
            visible.value = coords.size.height > 0 &&
                (hauteurEcran == 0 || (liste.bottom > 0f && liste.top < hauteurEcran))
        }
    }

    // Déclenche dès que le graphique est visible et prêt, s'il n'est pas déjà à son état final.
    LaunchedEffect(visible.value, pret, fini) {
        // Checking `progression.value >= 1f` stops a replay when the effect restarts after the
        // chart leaves the window and comes back.
        if (!visible.value || !pret || fini || progression.value >= 1f) return@LaunchedEffect
        if (retardMs > 0) delay(retardMs.toLong())
        // A caller-supplied `spec` replaces the default 900 ms tween, so `dureeMs` and the easing
        // are then ignored.
        progression.animateTo(1f, spec ?: tween(dureeMs, easing = SortieDouceG))
        // This is reached only after `animateTo` completes; if the effect is cancelled first, the
        // key stays unplayed.
        ApparitionsJouees.INSTANCE.marquer(cle)
    }
    return remember(progression, modifier) { Apparition(progression, modifier) }
}
