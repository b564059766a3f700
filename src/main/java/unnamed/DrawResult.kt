/*
 * Stands for androidx.compose.ui.draw.DrawResult (what a draw cache block returns). It wraps the real
 * result (see y11) and is every facade name of it.
 */
package unnamed

class DrawResult(reel: androidx.compose.ui.draw.DrawResult) : DrawingResult(reel)
