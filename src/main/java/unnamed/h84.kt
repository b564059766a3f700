/*
 * Stands for androidx.compose.material3.SnackbarHostState (the type), wrapping the real one (reel): b =
 * its current snackbar data as a State, each datum wrapped as Donnee (a = dismiss).
 */
package unnamed

import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf

open class h84(@JvmField val reel: SnackbarHostState) {
    @JvmField
    val b: State<Donnee?> = derivedStateOf { reel.currentSnackbarData?.let { Donnee(it) } }

    class Donnee(@JvmField val reel: SnackbarData) {
        fun a() = reel.dismiss()
    }
}
