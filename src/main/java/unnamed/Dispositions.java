/*
 * Stands for androidx.compose.foundation.layout.Arrangement.Top (enHaut).
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;

/**
 * Exposes Compose's top vertical arrangement as the constant enHaut, read once when the class
 * loads.
 */
public final class Dispositions {
    private Dispositions() {
    }

    public static final Arrangement.Vertical enHaut = Arrangement.INSTANCE.getTop();
}
