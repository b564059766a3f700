/*
 * Stands for androidx.compose.foundation.pager.PagerState (the type), wrapping the real one (reel): t =
 * currentPage.
 */
package unnamed

import androidx.compose.foundation.pager.PagerState

class r53(@JvmField val reel: PagerState) {
    val t: Int
        @JvmName("t") get() = reel.currentPage
}
