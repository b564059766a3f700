/*
 * The Kotlin face of ChiffreDefilantKt.ChiffreDefilant_lVb_Clg (compiled Java): Kotlin screens call
 * ChiffreDefilant by its plain name and parameters, and this hands them to the compiled form with the
 * current composer (wrapped for the facade code) and flags that let it compare every argument.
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
 * `formater`. `jouerUneSeule`, `cle` et `pret` vont à [rememberApparition].
 */
@Composable
fun ChiffreDefilant(
    valeur: Long,
    style: TextStyle,
    couleur: Color,
    jouerUneSeule: Boolean = true,
    cle: String? = null,
    pret: Boolean = true,
    formater: (Long) -> String = { it.toString() },
    modifier: Modifier = Modifier,
) {
    ChiffreDefilantKt.ChiffreDefilant_lVb_Clg(
        valeur, ColorValue(style), couleur.value.toLong(), jouerUneSeule, cle, pret, formater,
        ModifierCompanion.of(modifier), ql1.of(currentComposer), 0, 0,
    )
}
