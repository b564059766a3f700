/*
 * Stands for androidx.compose.ui.text.TextStyle. It wraps the real style (reel); copy and
 * copyWithDefaults are the outlined TextStyle.copy$default: a value is taken from the arguments where
 * its bit of the mask is clear (colour bit 0, font size 1, weight 2, font style 3, letter spacing 7,
 * line height 17, indent 18, as in TextStyle.copy's order), else kept from the style. Kotlin, because
 * TextStyle.copy takes value classes (a name mangled with '-'). It is also every other name of
 * TextStyle (Style, StyleTexte, TextAppearance, eo4).
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType

class ColorValue(@JvmField val reel: TextStyle) : Style, StyleTexte, TextAppearance, eo4 {
    override fun equals(other: Any?): Boolean = other is ColorValue && reel == other.reel

    override fun hashCode(): Int = reel.hashCode()

    override fun toString(): String = reel.toString()

    companion object {
        @JvmStatic
        fun copyWithDefaults(
            style: ColorValue, color: Long, fontSize: Long, fontWeight: Any?, fontStyle: Any?,
            letterSpacing: Long, lineHeight: Long, textIndent: Any?, mask: Int,
        ): ColorValue = copie(style, color, fontSize, fontWeight, fontStyle, letterSpacing, lineHeight, textIndent, mask)

        @JvmStatic
        fun copy(
            style: ColorValue, color: Long, fontSize: Long, fontWeight: Any?, fontStyle: Any?,
            letterSpacing: Long, lineHeight: Long, textIndent: Any?, mask: Int,
        ): ColorValue = copie(style, color, fontSize, fontWeight, fontStyle, letterSpacing, lineHeight, textIndent, mask)

        private fun copie(
            style: ColorValue, color: Long, fontSize: Long, fontWeight: Any?, fontStyle: Any?,
            letterSpacing: Long, lineHeight: Long, textIndent: Any?, mask: Int,
        ): ColorValue {
            val s = style.reel
            fun donne(bit: Int) = mask and (1 shl bit) == 0
            return ColorValue(
                s.copy(
                    color = if (donne(0)) Color(color.toULong()) else s.color,
                    fontSize = if (donne(1)) texte(fontSize) else s.fontSize,
                    fontWeight = if (donne(2)) fontWeight as FontWeight? else s.fontWeight,
                    fontStyle = if (donne(3)) fontStyle as FontStyle? else s.fontStyle,
                    letterSpacing = if (donne(7)) texte(letterSpacing) else s.letterSpacing,
                    lineHeight = if (donne(17)) texte(lineHeight) else s.lineHeight,
                    textIndent = if (donne(18)) textIndent as TextIndent? else s.textIndent,
                )
            )
        }

        /** A TextUnit from its packed form (type in bits 32 to 39, value as float bits below). */
        internal fun texte(packe: Long): TextUnit = when (packe and 0xFF00000000L) {
            0x100000000L -> TextUnit(Float.fromBits(packe.toInt()), TextUnitType.Sp)
            0x200000000L -> TextUnit(Float.fromBits(packe.toInt()), TextUnitType.Em)
            else -> TextUnit.Unspecified
        }
    }
}
