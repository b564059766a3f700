/*
 * The Kotlin faces of composables that exist only in compiled Java form (ComposantsKt; the guide of
 * restricted access is in GuideRestreintComposable.kt): Kotlin screens call them by their plain names
 * and parameters, and each hands them to the compiled function with the current composer (wrapped for
 * the facade code, ql1.of).
 * A parameter left out is passed as null with its bit set in the defaults word, so the Java body
 * applies its own default; the changed word is 0, so every argument is compared. Where the screens
 * name one parameter in several ways (actif, activer, activé, enabled), each name is accepted and
 * the first given is used.
 */
@file:Suppress("UNCHECKED_CAST")

package fr.torrevo.android.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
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

private fun Color?.argb(): Long = this?.value?.toLong() ?: 0L

/** Bouton à contour du design system. */
@Composable
fun BoutonContour(
    texte: String,
    action: () -> Unit,
    modifier: Modifier? = null,
    hauteur: Dp? = null,
    actif: Boolean? = null,
    activer: Boolean? = null,
) {
    val actifDonne = actif ?: activer
    ComposantsKt.BoutonContour_hGBTI10(
        texte, clic(action), modif(modifier), hauteur?.value ?: 0f, actifDonne ?: false,
        ql1.of(currentComposer), 0, absents(texte, action, modifier, hauteur, actifDonne),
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
    activé: Boolean? = null,
) {
    val actifDonne = enabled ?: activé
    ComposantsKt.BoutonTonal_FJfuzF0(
        texte, clic(onClick), modif(modifier), actifDonne ?: false, hauteur?.value ?: 0f,
        ql1.of(currentComposer), 0, absents(texte, onClick, modifier, actifDonne, hauteur),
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

/** Lien texte, teinté de `couleur` (la couleur primaire du thème par défaut). */
@Composable
fun Lien(
    texte: String,
    onClick: () -> Unit,
    modifier: Modifier? = null,
    couleur: Color? = null,
    actif: Boolean? = null,
    activé: Boolean? = null,
    enabled: Boolean? = null,
) {
    val actifDonne = actif ?: activé ?: enabled
    ComposantsKt.Lien_uDo3WH8(
        texte, clic(onClick), modif(modifier), couleur.argb(), actifDonne ?: false,
        ql1.of(currentComposer), 0, absents(texte, onClick, modifier, couleur, actifDonne),
    )
}

/**
 * Ligne de liste : titre, sous-titre, icône en pastille et `contenuDroite` à droite ; cliquable quand
 * `onClick` est donné. `espace` (ou indentation, marge, espacement, retrait) est la marge verticale.
 */
@Composable
fun Ligne(
    titre: String,
    sousTitre: String? = null,
    modifier: Modifier? = null,
    onClick: (() -> Unit)? = null,
    espace: Dp? = null,
    icone: Int? = null,
    indentation: Dp? = null,
    marge: Dp? = null,
    espacement: Dp? = null,
    retrait: Dp? = null,
    contenuDroite: (@Composable RowScope.() -> Unit)? = null,
) {
    val espaceDonne = espace ?: indentation ?: marge ?: espacement ?: retrait
    ComposantsKt.Ligne_iHT_50w(
        titre, sousTitre, modif(modifier), onClick?.let { clic(it) }, espaceDonne?.value ?: 0f, icone,
        contenuDroite as Function3<RowScope, Composer, Int, Unit>?, ql1.of(currentComposer), 0,
        absents(titre, sousTitre, modifier, onClick, espaceDonne, icone, contenuDroite),
    )
}

/** Liste à coches des `elements`, sur un fond arrondi. */
@Composable
fun ListeCoches(elements: List<String>, fond: Color? = null, rayon: Dp? = null) {
    ComposantsKt.ListeCoches_aM_cp0Q(
        elements, fond.argb(), rayon?.value ?: 0f, ql1.of(currentComposer), 0, absents(elements, fond, rayon),
    )
}

/** Logo de Mia, de `taille` de large, au pinceau de `taillePinceau`. */
@Composable
fun Logo(taille: Dp, taillePinceau: Dp) {
    ComposantsKt.Logo_i1RSzL4(taille.value, taillePinceau.value, ql1.of(currentComposer), 0)
}

/** Logo de Mia, le pinceau donné en nombre de dp. */
@Composable
fun Logo(taille: Dp, taillePinceau: Float) {
    ComposantsKt.Logo_i1RSzL4(taille.value, taillePinceau, ql1.of(currentComposer), 0)
}

/** Pastille : l'icône `icone` teintée de `couleurIcone` sur un carré arrondi de `couleurFond`. */
@Composable
fun Pastille(
    icone: Int,
    couleurFond: Color,
    couleurIcone: Color,
    taille: Dp? = null,
    rayon: Dp? = null,
    tailleIcone: Dp? = null,
) {
    ComposantsKt.Pastille_6AFwczQ(
        icone, couleurFond.argb(), couleurIcone.argb(), taille?.value ?: 0f, rayon?.value ?: 0f,
        tailleIcone?.value ?: 0f, ql1.of(currentComposer), 0,
        absents(icone, couleurFond, couleurIcone, taille, rayon, tailleIcone),
    )
}

/** Interrupteur aux couleurs du thème. */
@Composable
fun Interrupteur(coche: Boolean, onChange: (Boolean) -> Unit, actif: Boolean? = null) {
    ComposantsKt.Interrupteur(
        coche, onChange as Function1<Any?, Any?>, actif ?: false, ql1.of(currentComposer), 0,
        absents(coche, onChange, actif),
    )
}
