/*
 * Stands for androidx.compose.ui.semantics.SemanticsPropertiesKt: testTag = setTestTag,
 * setDescription = setContentDescription.
 */
package unnamed;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

public final class SemanticsKt {
    private SemanticsKt() {
    }

    /**
     * The tag comes before the receiver here, and setTestTag takes the receiver first, so the
     * arguments are swapped.
     */
    public static void testTag(String tag, SemanticsPropertyReceiver receiver) {
        SemanticsPropertiesKt.setTestTag(receiver, tag);
    }

    /**
     * Same order swap as testTag: the description first here, the receiver first in Compose's
     * content description setter.
     */
    public static void setDescription(String description, SemanticsPropertyReceiver receiver) {
        SemanticsPropertiesKt.setContentDescription(receiver, description);
    }
}
