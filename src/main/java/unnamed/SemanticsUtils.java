/*
 * Stands for androidx.compose.ui.semantics.SemanticsPropertiesKt: heading, setContentDescription.
 */
package unnamed;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

public final class SemanticsUtils {
    private SemanticsUtils() {
    }

    /**
     * Marks the node the receiver describes as a heading, with no value to pass.
     */
    public static void heading(SemanticsPropertyReceiver receiver) {
        SemanticsPropertiesKt.heading(receiver);
    }

    /**
     * The description comes first here and Compose takes the receiver first, so the arguments are
     * reversed when handed on.
     */
    public static void setContentDescription(String description, SemanticsPropertyReceiver receiver) {
        SemanticsPropertiesKt.setContentDescription(receiver, description);
    }
}
