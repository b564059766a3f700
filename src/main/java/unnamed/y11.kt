/*
 * Stands for androidx.compose.ui.draw.DrawResult (what a draw cache block returns). It wraps the real
 * result (reel); DrawingResult and DrawResult extend it, so one result is every name of the group.
 */
package unnamed

open class y11(@JvmField val reel: androidx.compose.ui.draw.DrawResult)
