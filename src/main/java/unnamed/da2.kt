/*
 * Stands for androidx.compose.foundation.lazy.LazyListState (the type), wrapping the real one (reel).
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListState

class da2(@JvmField val reel: LazyListState)
