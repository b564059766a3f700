/*
 * Stands for androidx.compose.foundation.ScrollState(initial) (ctor(int)); reel is the real state.
 */
package unnamed

import androidx.compose.foundation.ScrollState

class ScrollPosition(initial: Int) {
    @JvmField
    val reel: ScrollState = ScrollState(initial)
}
