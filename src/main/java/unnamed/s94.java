/*
 * Stands for androidx.compose.ui.focus.FocusRequester (a final class): it holds a real focus requester
 * (reel) and hands requestFocus and freeFocus on to it.
 */
package unnamed;

import androidx.compose.ui.focus.FocusRequester;

public final class s94 {
    public final FocusRequester reel = new FocusRequester();

    public void requestFocus() {
        reel.requestFocus();
    }

    public boolean freeFocus() {
        return reel.freeFocus();
    }
}
