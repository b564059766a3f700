/*
 * Stands for androidx.compose.ui.geometry.Size.getMinDimension-impl (b): the smaller side of a packed
 * size.
 */
package unnamed

import androidx.compose.ui.geometry.Size

object y54 {
    @JvmStatic
    fun b(taille: Long): Float = Size(taille).minDimension
}
