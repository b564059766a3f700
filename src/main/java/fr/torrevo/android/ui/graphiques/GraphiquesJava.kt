/*
 * The Kotlin faces of the charts that exist only in compiled Java form (AnneauProgressionKt,
 * CourbeMiniKt, JaugeLineaireKt; those of AnimationsKt are in AnimationsJava.kt): Kotlin screens call
 * them by their plain names and parameters, and each hands them to the compiled function with the
 * current composer (wrapped for the facade code, ql1.of). A parameter left out is passed as null with its bit
 * set in the defaults word, so the Java body applies its own default; the changed words are 0, so
 * every argument is compared. animer, identiteA11y and pret go to rememberApparition (jouerUneSeule,
 * cle, pret). Where the screens name one parameter in several ways (animer, anime; styleTexte,
 * styleValeur...), each name is accepted and the first given is used.
 */
@file:Suppress("UNCHECKED_CAST")

package fr.torrevo.android.ui.graphiques

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import unnamed.ArcPart
import unnamed.ColorValue
import unnamed.ModifierCompanion
import unnamed.ql1

/** The bits of the defaults word for the parameters left out (null), by position. */
private fun absents(vararg valeurs: Any?): Int =
    valeurs.foldIndexed(0) { i, masque, v -> if (v == null) masque or (1 shl i) else masque }

private fun modif(modifier: Modifier?) = modifier?.let { ModifierCompanion.of(it) }

/**
 * A composable lambda as the Java function takes it. Not a cast to a function type: Kotlin checks such
 * a cast by the lambda's first FunctionN, and Compose's lambdas are Function2 first, for every arity.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> brut(lambda: Any?): T = lambda as T

private fun Color?.argb(): Long = this?.value?.toLong() ?: 0L

/** Anneau de progression : `valeur` sur `objectif`, avec un contenu au centre. */
@Composable
fun AnneauProgression(
    valeur: Float,
    objectif: Float,
    couleur: Color,
    etiquetteA11y: String,
    modifier: Modifier? = null,
    couleurFond: Color? = null,
    epaisseur: Dp? = null,
    animer: Boolean? = null,
    identiteA11y: String? = null,
    pret: Boolean? = null,
    styleTexte: TextStyle? = null,
    couleurTexte: Color? = null,
    formatValeur: ((Long) -> String)? = null,
    anime: Boolean? = null,
    styleValeur: TextStyle? = null,
    couleurValeur: Color? = null,
    centre: (@Composable () -> Unit)? = null,
) {
    val animerDonne = animer ?: anime
    val style = styleTexte ?: styleValeur
    val couleurChiffre = couleurTexte ?: couleurValeur
    val contenu: (@Composable (Any?) -> Unit)? = centre?.let { c -> { _: Any? -> c() } }
    AnneauProgressionKt.AnneauProgression__Jnwdng(
        valeur, objectif, couleur.argb(), etiquetteA11y, modif(modifier), couleurFond.argb(), epaisseur?.value ?: 0f,
        animerDonne ?: false, identiteA11y, pret ?: false, style?.let { ColorValue(it) }, couleurChiffre.argb(),
        formatValeur, brut(contenu), ql1.of(currentComposer), 0, 0,
        absents(
            valeur, objectif, couleur, etiquetteA11y, modifier, couleurFond, epaisseur, animerDonne, identiteA11y, pret,
            style, couleurChiffre, formatValeur, centre,
        ),
    )
}

/**
 * Anneau en parts : une part par paire (montant, couleur), proportionnelle au montant, avec un
 * contenu au centre. `cle` identifie l'apparition (jouée une seule fois par défaut).
 */
@Composable
fun AnneauParts(
    parts: List<Pair<Float, Color>>,
    etiquetteA11y: String,
    modifier: Modifier? = null,
    couleurFond: Color? = null,
    epaisseur: Dp? = null,
    animer: Boolean? = null,
    cle: String? = null,
    uneSeuleFois: Boolean? = null,
    anime: Boolean? = null,
    contenu: (@Composable BoxScope.() -> Unit)? = null,
) {
    val animerDonne = animer ?: anime
    AnneauProgressionKt.AnneauParts_bbrV0mI(
        parts.map { ArcPart.of(it) }, etiquetteA11y, modif(modifier), couleurFond.argb(), epaisseur?.value ?: 0f,
        animerDonne ?: false, cle, uneSeuleFois ?: false, brut(contenu),
        ql1.of(currentComposer), 0,
        absents(parts, etiquetteA11y, modifier, couleurFond, epaisseur, animerDonne, cle, uneSeuleFois, contenu),
    )
}

/** Petite courbe des `valeurs`. */
@Composable
fun CourbeMini(
    valeurs: List<Float>,
    couleur: Color,
    etiquetteA11y: String,
    modifier: Modifier? = null,
    animer: Boolean? = null,
    identiteA11y: String? = null,
    pret: Boolean? = null,
) {
    CourbeMiniKt.CourbeMini_oC9nPe0(
        valeurs, couleur.argb(), etiquetteA11y, modif(modifier), animer ?: false, identiteA11y, pret ?: false,
        ql1.of(currentComposer), 0, absents(valeurs, couleur, etiquetteA11y, modifier, animer, identiteA11y, pret),
    )
}

/** Jauge linéaire remplie à `fraction`. */
@Composable
fun JaugeLineaire(
    fraction: Float,
    couleur: Color,
    etiquetteA11y: String,
    modifier: Modifier? = null,
    couleurPiste: Color? = null,
    hauteur: Dp? = null,
    animer: Boolean? = null,
    identiteA11y: String? = null,
    pret: Boolean? = null,
    anime: Boolean? = null,
) {
    val animerDonne = animer ?: anime
    JaugeLineaireKt.JaugeLineaire_CURVCY0(
        fraction, couleur.argb(), etiquetteA11y, modif(modifier), couleurPiste.argb(), hauteur?.value ?: 0f,
        animerDonne ?: false, identiteA11y, pret ?: false, 0, ql1.of(currentComposer), 0,
        absents(fraction, couleur, etiquetteA11y, modifier, couleurPiste, hauteur, animerDonne, identiteA11y, pret, null),
    )
}

/** Barre découpée en phases : un segment par paire (part, couleur), de largeur proportionnelle à sa part. */
@Composable
fun BarrePhases(
    segments: List<Pair<Float, Color>>,
    etiquetteA11y: String,
    modifier: Modifier? = null,
    hauteur: Dp? = null,
    animer: Boolean? = null,
    identiteA11y: String? = null,
    pret: Boolean? = null,
    anime: Boolean? = null,
) {
    val animerDonne = animer ?: anime
    JaugeLineaireKt.BarrePhases__b7W0Lw(
        segments, etiquetteA11y, modif(modifier), hauteur?.value ?: 0f,
        animerDonne ?: false, identiteA11y, pret ?: false, ql1.of(currentComposer), 0,
        absents(segments, etiquetteA11y, modifier, hauteur, animerDonne, identiteA11y, pret),
    )
}
