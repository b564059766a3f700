/*
 * Stands for androidx.compose.ui.platform.AndroidCompositionLocals_androidKt.getLocalContext (b): the
 * composition local of the Android context.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

public final class zc {
    public static final ProvidableCompositionLocal<Context> b = AndroidCompositionLocals_androidKt.getLocalContext();

    private zc() {
    }
}
