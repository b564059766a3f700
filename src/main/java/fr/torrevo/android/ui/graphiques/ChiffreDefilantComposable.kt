/*
 * The Kotlin face of ChiffreDefilantKt.ChiffreDefilant_lVb_Clg (compiled Java): Kotlin screens call
 * ChiffreDefilant by its plain name and parameters, and this hands them to the compiled form with the
 * current composer (wrapped for the facade code, ql1.of). A parameter left out is passed as null with
 * its bit set in the defaults word, so the Java body applies its own default; the changed word is 0,
 * so every argument is compared. animer, identiteA11y and pret go to rememberApparition
 * (jouerUneSeule, cle, pret). Kept apart from GraphiquesJava.kt, which needs the other charts.
 */
package fr.torrevo.android.ui.graphiques

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import unnamed.ColorValue
import unnamed.ModifierCompanion
import unnamed.ql1

/**
 * Nombre affiché sur une ligne, qui suit l'apparition : `valeur` × progression, arrondi, passé à
 * `formater`.
 */
@Composable
fun ChiffreDefilant(
    valeur: Long,
    style: TextStyle,
    couleur: Color,
    animer: Boolean? = null,
    identiteA11y: String? = null,
    pret: Boolean? = null,
    formater: ((Long) -> String)? = null,
    modifier: Modifier? = null,
) {
    ChiffreDefilantKt.ChiffreDefilant_lVb_Clg(
        valeur, ColorValue(style), couleur.value.toLong(), animer ?: false, identiteA11y, pret ?: false, formater,
        modifier?.let { ModifierCompanion.of(it) }, ql1.of(currentComposer), 0,
        (if (animer == null) 8 else 0) or (if (identiteA11y == null) 0x10 else 0) or (if (pret == null) 0x20 else 0) or
            (if (formater == null) 0x40 else 0) or (if (modifier == null) 0x80 else 0),
    )
}
