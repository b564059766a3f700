/*
 * The Kotlin faces of composables that exist only in compiled Java form (ComposantsKt,
 * GuideRestreintKt): Kotlin screens call them by their plain names and parameters, and each hands
 * them to the compiled function with the current composer (wrapped for the facade code, ql1.of).
 * A parameter left out is passed as null with its bit set in the defaults word, so the Java body
 * applies its own default; the changed word is 0, so every argument is compared.
 */
@file:Suppress("UNCHECKED_CAST")

package fr.torrevo.android.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import unnamed.ClicAction
import unnamed.ModifierCompanion
import unnamed.ql1

/** The bits of the defaults word for the parameters left out (null), by position. */
private fun absents(vararg valeurs: Any?): Int =
    valeurs.foldIndexed(0) { i, masque, v -> if (v == null) masque or (1 shl i) else masque }

private fun clic(action: () -> Unit): ClicAction = object : ClicAction {
    override fun invoke(): Any? {
        action()
        return Unit
    }
}

private fun modif(modifier: Modifier?) = modifier?.let { ModifierCompanion.of(it) }

/** Bouton à contour du design system. */
@Composable
fun BoutonContour(
    texte: String,
    action: () -> Unit,
    modifier: Modifier? = null,
    hauteur: Dp? = null,
    actif: Boolean? = null,
) {
    ComposantsKt.BoutonContour_hGBTI10(
        texte, clic(action), modif(modifier), hauteur?.value ?: 0f, actif ?: false,
        ql1.of(currentComposer), 0, absents(texte, action, modifier, hauteur, actif),
    )
}

/** Bouton tonal du design system. */
@Composable
fun BoutonTonal(
    texte: String,
    onClick: () -> Unit,
    modifier: Modifier? = null,
    enabled: Boolean? = null,
    hauteur: Dp? = null,
) {
    ComposantsKt.BoutonTonal_FJfuzF0(
        texte, clic(onClick), modif(modifier), enabled ?: false, hauteur?.value ?: 0f,
        ql1.of(currentComposer), 0, absents(texte, onClick, modifier, enabled, hauteur),
    )
}

/** Bouton principal du design system. */
@Composable
fun BoutonPrincipal(
    texte: String,
    action: () -> Unit,
    modifier: Modifier? = null,
    actif: Boolean? = null,
    secondaire: Boolean? = null,
    icone: Int? = null,
) {
    ComposantsKt.BoutonPrincipal(
        texte, clic(action), modif(modifier), actif ?: false, secondaire ?: false, icone,
        ql1.of(currentComposer), 0, absents(texte, action, modifier, actif, secondaire, icone),
    )
}

/** Titre d'écran. */
@Composable
fun TitreEcran(texte: String, modifier: Modifier? = null) {
    ComposantsKt.TitreEcran(texte, modif(modifier), ql1.of(currentComposer), 0, absents(texte, modifier))
}

/** Titre de section. */
@Composable
fun TitreSection(texte: String, modifier: Modifier? = null) {
    ComposantsKt.TitreSection(texte, modif(modifier), ql1.of(currentComposer), 0, absents(texte, modifier))
}

/** Filet de séparation. */
@Composable
fun Filet() {
    ComposantsKt.Filet(ql1.of(currentComposer), 0)
}

/** Groupe de lignes sur une carte. */
@Composable
fun Groupe(modifier: Modifier? = null, contenu: @Composable ColumnScope.() -> Unit) {
    ComposantsKt.Groupe(
        modif(modifier), contenu as Function3<ColumnScope, Composer, Int, Unit>, ql1.of(currentComposer), 0,
        absents(modifier, contenu),
    )
}

/** Guide d'autorisation d'un accès restreint. */
@Composable
fun GuideRestreint() {
    GuideRestreintKt.GuideRestreint(ql1.of(currentComposer), 0)
}
