// Stands for androidx.activity.compose.ComponentActivityKt.setContent(activity, parent = null,
// content): a.
package unnamed;

import androidx.activity.ComponentActivity;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class xc0 {
    private xc0() {
    }

    @SuppressWarnings("unchecked")
    public static void a(ComponentActivity activite, Object contenu) {
        ComponentActivityKt.setContent(activite, null,
                (Function2<? super Composer, ? super Integer, Unit>) contenu);
    }
}
