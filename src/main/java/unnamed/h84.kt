/*
 * Stands for androidx.compose.material3.SnackbarHostState (the type), wrapping the real one (reel).
 */
package unnamed

import androidx.compose.material3.SnackbarHostState

open class h84(@JvmField val reel: SnackbarHostState)
