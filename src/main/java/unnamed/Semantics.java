/*
 * Stands for androidx.compose.ui.semantics.SemanticsPropertiesKt.setContentDescription.
 */
package unnamed;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

public final class Semantics {
    private Semantics() {
    }

    /**
     * The description comes first and the receiver second, the reverse of Compose's extension
     * setter, so the two arguments are swapped when handed on.
     */
    public static void setContentDescription(String description, SemanticsPropertyReceiver receiver) {
        SemanticsPropertiesKt.setContentDescription(receiver, description);
    }
}
