/*
 * Stands for androidx.compose.foundation.ScrollKt: verticalScroll(modifier, state, enabled) and
 * rememberScrollState(composer) (rememberScroll, initial 0).
 */
package unnamed;

import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.ScrollState;

public final class ColumnHelpers {
    private ColumnHelpers() {
    }

    public static ModifierCompanion verticalScroll(androidx.compose.ui.Modifier modifier, Object state, boolean enabled) {
        return Scrolling.scroll(modifier, state, enabled);
    }

    public static ScrollState rememberScroll(androidx.compose.runtime.Composer composer) {
        // Compiled call form: initial 0, changed 0, and default mask 1 marks initial as omitted,
        // so the scroll starts at offset 0.
        return ScrollKt.rememberScrollState(0, composer, 0, 1);
    }
}
