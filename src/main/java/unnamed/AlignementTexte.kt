/*
 * Stands for androidx.compose.ui.text.style.TextAlign boxed (a value class, ctor(int)): valeur = the
 * int value (1 Left, 2 Right, 3 Center, 4 Justify, 5 Start, 6 End), reel = the real alignment.
 */
package unnamed

import androidx.compose.ui.text.style.TextAlign

class AlignementTexte(@JvmField val valeur: Int) {
    val reel: TextAlign
        @JvmName("reel") get() = when (valeur) {
            1 -> TextAlign.Left
            2 -> TextAlign.Right
            3 -> TextAlign.Center
            4 -> TextAlign.Justify
            5 -> TextAlign.Start
            6 -> TextAlign.End
            else -> TextAlign.Unspecified
        }

    override fun equals(other: Any?): Boolean = other is AlignementTexte && other.valeur == valeur

    override fun hashCode(): Int = valeur
}
