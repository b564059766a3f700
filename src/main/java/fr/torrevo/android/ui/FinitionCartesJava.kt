/*
 * The Kotlin faces of the card finishes that exist only in compiled Java form (FinitionCartesKt):
 * Kotlin cards call them by their plain names and parameters, and each hands them to the compiled
 * function with the current composer (wrapped for the facade code, ql1.of). A parameter left out is
 * passed as null with its bit set in the defaults word, so the Java body applies its own default
 * (no action and 3 lines for EtatVide, 2 bars for Squelette, 14 sp down to 11 sp on 2 lines in the
 * theme's colour for TexteAjuste); the changed word is 0, so every argument is compared.
 */
package fr.torrevo.android.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import unnamed.ModifierCompanion
import unnamed.Unites
import unnamed.ql1

/** The bits of the defaults word for the parameters left out (null), by position. */
private fun absents(vararg valeurs: Any?): Int =
    valeurs.foldIndexed(0) { i, masque, v -> if (v == null) masque or (1 shl i) else masque }

/** A text size in the packed form of the Java code (unit in bits 32 to 39, value as float bits). */
private fun TextUnit.packe(): Long = when {
    isSp -> Unites.creer(0x100000000L, value)
    isEm -> Unites.creer(0x200000000L, value)
    else -> 0L
}

/** État vide d'une carte : un message court et, s'il y en a une, une petite action en dessous. */
@Composable
fun EtatVide(message: String, action: String? = null, lignes: Int? = null, onAction: (() -> Unit)? = null) {
    FinitionCartesKt.EtatVide(
        message, action, lignes ?: 0, onAction, ql1.of(currentComposer), 0,
        absents(message, action, lignes, onAction),
    )
}

/** Squelette de chargement : `nombre` barres qui pulsent en attendant les données. */
@Composable
fun Squelette(nombre: Int? = null, modifier: Modifier? = null) {
    FinitionCartesKt.Squelette(
        nombre ?: 0, modifier?.let { ModifierCompanion.of(it) }, ql1.of(currentComposer), 0,
        absents(nombre, modifier),
    )
}

/**
 * Texte ajusté : commence à `taille` et perd 1 sp tant qu'il déborde de ses `lignes` ou coupe un
 * mot, sans descendre sous `plancher`.
 */
@Composable
fun TexteAjuste(
    texte: String,
    modifier: Modifier? = null,
    taille: TextUnit? = null,
    plancher: TextUnit? = null,
    lignes: Int? = null,
    couleur: Color? = null,
) {
    FinitionCartesKt.TexteAjuste_pxiE1WI(
        texte, modifier?.let { ModifierCompanion.of(it) }, taille?.packe() ?: 0L, plancher?.packe() ?: 0L,
        lignes ?: 0, couleur?.value?.toLong() ?: 0L, null, ql1.of(currentComposer), 0,
        // The style (seventh parameter) is never given: its bit is always set.
        absents(texte, modifier, taille, plancher, lignes, couleur, null),
    )
}
