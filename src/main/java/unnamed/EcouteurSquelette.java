/*
 * The app's lambda group EcouteurSquelette: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte (a real
 * composer is wrapped with ql1.of; a real row or column scope, semantics receiver, graphics layer
 * scope or draw scope becomes the facade one).
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class EcouteurSquelette implements Function1 {
    private final byte type;
    private final Object[] captures;

    public EcouteurSquelette(Object c0, Object c1, byte type) {
        this.type = type;
        this.captures = new Object[] {c0, c1};
    }

    @Override
    public Object invoke(Object p0) {
        switch (type) {
            case 3:
                return fr.torrevo.android.ui.FinitionCartesKt.dessinerBarre((unnamed.Couleurs) captures[0], (unnamed.ValeurAnimee) captures[1], (ScopeDessin) (p0 instanceof ScopeDessin ? p0 : z11.of((androidx.compose.ui.graphics.drawscope.DrawScope) p0)));
            default:
                throw new IllegalStateException("EcouteurSquelette: no body for " + type);
        }
    }

}
