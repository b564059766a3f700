/*
 * Composable content that draws one bubble's text. Given a composer and a flag word, it either
 * emits the captured bubble's text with padding and the theme's body style at 22 sp, or skips the
 * whole group when the scope reports that no execution is needed. The theme style is read from the
 * scope on every run, so theme changes apply the next time the content runs.
 */
package fr.torrevo.android.ui

import androidx.compose.runtime.InternalComposeApi
import unnamed.ColorValue
import unnamed.ColorsLocal
import unnamed.ComposeScope
import unnamed.Composer
import unnamed.ModifierCompanion
import unnamed.PaddingModifiers
import unnamed.TextFunctions
import unnamed.TextUnits
import unnamed.ThemeColors
import unnamed.TwoArgCallback

/**
 * Contenu texte d'une bulle, avec marge et style du thème.
 */
private class BulleTexteContent(private val bulle: Bulle) : TwoArgCallback<Composer, Int> {
    @OptIn(InternalComposeApi::class)
    override fun invoke(composer: Composer, i: Int) {
        // executer is true unless the two low bits of i equal 2. For example, i = 6 gives 6 and 3
        // = 2, so executer is false, while i = 7 gives 3, so executer is true.
        val executer = (i and 3) != 2
        val scope = composer as ComposeScope
        // Bit 0 of i and executer together decide whether the text is emitted. Otherwise, the
        // group is skipped below.
        if (scope.shouldExecute(i and 1, executer)) {
            // The text is padded by 14 and 11 on the two axes. Its style is the theme's body style
            // from ColorsLocal, copied with the font size set to 22 sp.
            TextFunctions.text(
                bulle.texte,
                PaddingModifiers.symmetric(
                    ModifierCompanion.empty, 14.0f, 11.0f
                ),
                0L,
                null,
                0L,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                ColorValue.copy(
                    (scope.consume(
                        ColorsLocal.local
                    ) as ThemeColors).styles.body,
                    0L,
                    0L,
                    null,
                    null,
                    0L,
                    TextUnits.sp(22),
                    null,
                    16646143
                ),
                scope,
                48,
                0,
                131068
            )
            // The early return leaves skipToGroupEnd to run only on the path where the text was
            // not emitted.
            return
        }
        scope.skipToGroupEnd()
    }
}
