/*
 * The Kotlin faces of the animated illustrations that exist only in compiled Java form (AnimationsKt):
 * Kotlin screens call them by their plain names and parameters, and each hands them to the compiled
 * function with the current composer (wrapped for the facade code, ql1.of). A parameter left out is
 * passed as null with its bit set in the defaults word, so the Java body applies its own default; the
 * changed words are 0, so every argument is compared. Where the screens name one parameter in two ways
 * (taille, dp), each name is accepted and the first given is used.
 */
package fr.torrevo.android.ui.graphiques

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import unnamed.ModifierCompanion
import unnamed.ql1

/** The bits of the defaults word for the parameters left out (null), by position. */
private fun absents(vararg valeurs: Any?): Int =
    valeurs.foldIndexed(0) { i, masque, v -> if (v == null) masque or (1 shl i) else masque }

private fun modif(modifier: Modifier?) = modifier?.let { ModifierCompanion.of(it) }

private fun Color?.argb(): Long = this?.value?.toLong() ?: 0L

/** Illustration `drawable` qui bat comme un cœur quand `animer`. */
@Composable
fun CoeurPulse(drawable: Int, animer: Boolean, modifier: Modifier? = null, taille: Dp? = null, dp: Dp? = null) {
    val tailleDonnee = taille ?: dp
    AnimationsKt.CoeurPulse__jt2gSs(
        drawable, animer, modif(modifier), tailleDonnee?.value ?: 0f, ql1.of(currentComposer), 0,
        absents(drawable, animer, modifier, tailleDonnee),
    )
}

/** Illustration `drawable` qui rebondit à son apparition (une fois par `tag`). */
@Composable
fun IllustrationRebond(
    drawable: Int,
    modifier: Modifier? = null,
    size: Dp? = null,
    anime: Boolean? = null,
    tag: String? = null,
    contentDescription: String? = null,
) {
    AnimationsKt.IllustrationRebond_osbwsH8(
        drawable, modif(modifier), size?.value ?: 0f, anime ?: false, tag, contentDescription,
        ql1.of(currentComposer), 0, absents(drawable, modifier, size, anime, tag, contentDescription),
    )
}

/** Illustration `drawable` qui rebondit dans une pastille arrondie de `couleurFond`. */
@Composable
fun PastilleIllustree(
    drawable: Int,
    couleurFond: Color,
    animer: Boolean,
    tag: String?,
    modifier: Modifier? = null,
    taille: Dp? = null,
    tailleDessin: Dp? = null,
) {
    AnimationsKt.PastilleIllustree_OroYLKU(
        drawable, couleurFond.argb(), animer, tag, modif(modifier), taille?.value ?: 0f, tailleDessin?.value ?: 0f,
        ql1.of(currentComposer), 0, absents(drawable, couleurFond, animer, tag, modifier, taille, tailleDessin),
    )
}
