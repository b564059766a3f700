/*
 * Stands for androidx.compose.material3.SnackbarHostState (the type), as h84.
 */
package unnamed

import androidx.compose.material3.SnackbarHostState

class MessageHost(reel: SnackbarHostState) : h84(reel)
