/*
 * Stands for androidx.compose.ui.focus.FocusRequester (a final class): it holds a real focus requester
 * (reel) and hands requestFocus and freeFocus on to it.
 */
package unnamed

import androidx.compose.ui.focus.FocusRequester

class s94 {
    @JvmField
    val reel = FocusRequester()

    fun requestFocus() = reel.requestFocus()

    fun freeFocus(): Boolean = reel.freeFocus()
}
