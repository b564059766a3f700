/*
 * Stands for androidx.compose.ui.graphics.painter.Painter (the type), under the other name its
 * callers use: the same painter as Peintre, which draws the real painter it wraps (reel).
 */
package unnamed

import androidx.compose.ui.graphics.painter.Painter

class w53(reel: Painter) : Peintre(reel)
