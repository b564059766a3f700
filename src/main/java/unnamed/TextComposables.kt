/*
 * Stands for the basic text composable, androidx.compose.foundation.text.BasicText (text: string,
 * modifier, style, onTextLayout, overflow, softWrap, maxLines, minLines, color), called from Java by
 * its compiled form text(..., composer, changed, default): being @Composable, this function gets the
 * same trailing parameters and hands its flags on. Kotlin, because BasicText's name is mangled. The
 * 20-argument text is material3 Text in its compiled form, handed on to TextFunctions.
 */
@file:JvmName("TextComposables")

package unnamed

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow

@Composable
fun text(
    text: String,
    modifier: Modifier? = null,
    style: ColorValue? = null,
    onTextLayout: ((TextLayoutResult) -> kotlin.Unit)? = null,
    overflow: Int = 1,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    color: ColorProducer? = null,
) {
    BasicText(
        text = text,
        modifier = ModifierCompanion.reel(modifier ?: Modifier),
        style = style?.reel ?: TextStyle.Default,
        onTextLayout = onTextLayout,
        overflow = debordement(overflow),
        softWrap = softWrap,
        maxLines = maxLines,
        minLines = minLines,
        color = color,
        autoSize = null,
    )
}

/** TextOverflow from its int value (1 Clip, 2 Ellipsis, 3 Visible, 4 StartEllipsis, 5 MiddleEllipsis). */
private fun debordement(valeur: Int): TextOverflow = when (valeur) {
    2 -> TextOverflow.Ellipsis
    3 -> TextOverflow.Visible
    4 -> TextOverflow.StartEllipsis
    5 -> TextOverflow.MiddleEllipsis
    else -> TextOverflow.Clip
}

/**
 * material3 Text in its compiled form (text, modifier, color, autoSize, fontSize, fontWeight,
 * letterSpacing, textDecoration, textAlign, lineHeight, overflow, softWrap, maxLines, minLines,
 * onTextLayout, style, composer, changed, changed1, default), as TextFunctions.text.
 */
fun text(
    text: String, modifier: Modifier?, color: Long, autoSize: Any?, fontSize: Long, fontWeight: Any?,
    letterSpacing: Long, textDecoration: Any?, textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean,
    maxLines: Int, minLines: Int, onTextLayout: Any?, style: Any?, composer: androidx.compose.runtime.Composer,
    changed: Int, changed1: Int, defaults: Int,
) = TextFunctions.text(
    text, modifier, color, autoSize, fontSize, fontWeight, letterSpacing, textDecoration, textAlign, lineHeight,
    overflow, softWrap, maxLines, minLines, onTextLayout, style, composer, changed, changed1, defaults,
)
