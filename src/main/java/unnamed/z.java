/*
 * The app's lambda group z: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte (a real
 * composer is wrapped with ql1.of; a real row or column scope, semantics receiver, graphics layer
 * scope or draw scope becomes the facade one).
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class z implements Function1 {
    private final byte type;
    private final Object[] captures;

    public z(Object c0, byte type) {
        this.type = type;
        this.captures = new Object[] {c0};
    }

    @Override
    public Object invoke(Object p0) {
        switch (type) {
            case 9:
                return fr.torrevo.android.ui.graphiques.AnimationsKt.applyReboundScale((fr.torrevo.android.ui.graphiques.Apparition) captures[0], (gq1) (p0 instanceof gq1 ? p0 : new cr3((androidx.compose.ui.graphics.GraphicsLayerScope) p0)));
            case 10:
                return fr.torrevo.android.ui.graphiques.AnimationsKt.applyPulseScale((androidx.compose.runtime.State) captures[0], (gq1) (p0 instanceof gq1 ? p0 : new cr3((androidx.compose.ui.graphics.GraphicsLayerScope) p0)));
            default:
                throw new IllegalStateException("z: no body for " + type);
        }
    }

}
