/*
 * Stands for androidx.compose.foundation.BorderStroke(width, brush) (ctor(width, brush)), held as a
 * Bordure.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp

class BrushAlpha(width: Float, brush: Brush) : Bordure(BorderStroke(width.dp, brush))
