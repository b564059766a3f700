/*
 * Stands for androidx.compose.foundation.pager.PagerState (the type), wrapping the real one (reel): t =
 * the state of its current page (read through snapshotFlow).
 */
package unnamed

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf

class r53(@JvmField val reel: PagerState) {
    @JvmField
    val t: State<Int> = derivedStateOf { reel.currentPage }
}
