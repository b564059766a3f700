/*
 * Stands for androidx.compose.ui.semantics.SemanticsPropertiesKt.setContentDescription (g).
 */
package unnamed;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

public final class b14 {
    private b14() {
    }

    /**
     * The argument order is reversed from setContentDescription's: the description comes first and
     * the receiver second, and both are passed straight through.
     */
    public static void g(String description, SemanticsPropertyReceiver receiver) {
        SemanticsPropertiesKt.setContentDescription(receiver, description);
    }
}
