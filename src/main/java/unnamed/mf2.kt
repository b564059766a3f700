/*
 * Stands for androidx.compose.ui.graphics.LinearGradient(colors, start, end): a linear gradient through
 * the boxed colours of the list, from start to end (packed offsets; an infinite coordinate runs to the
 * edge of the drawn area).
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ShaderBrush

class mf2(couleurs: List<*>, debut: Long, fin: Long) :
    nz(Brush.linearGradient(Couleur.reelles(couleurs), Offset(debut), Offset(fin)) as ShaderBrush)
