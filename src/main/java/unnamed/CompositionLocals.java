/*
 * Stands for androidx.compose.ui.platform.AndroidCompositionLocals_androidKt.getLocalContext
 * (contexteLocal): the composition local of the Android context.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

public final class CompositionLocals {
    public static final ProvidableCompositionLocal<Context> contexteLocal = AndroidCompositionLocals_androidKt.getLocalContext();

    private CompositionLocals() {
    }
}
