/*
 * Stands for androidx.compose.ui.draw.DrawResult (what a draw cache block returns). It wraps the real
 * result (see y11); DrawResult extends it.
 */
package unnamed

open class DrawingResult(reel: androidx.compose.ui.draw.DrawResult) : y11(reel)
