/*
 * The app's lambda group Chevron: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte (a real
 * composer is wrapped with ql1.of; a real row or column scope, semantics receiver, graphics layer
 * scope or draw scope becomes the facade one).
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class Chevron implements Function1 {
    private final byte type;
    private final Object[] captures;

    public Chevron(Object c0, byte type) {
        this.type = type;
        this.captures = new Object[] {c0};
    }

    @Override
    public Object invoke(Object p0) {
        switch (type) {
            case 10:
                return fr.torrevo.android.ui.ModeVoixKt.accesChevronDessin(((Number) captures[0]).longValue(), (PorteeDessin) (p0 instanceof PorteeDessin ? p0 : z11.of((androidx.compose.ui.graphics.drawscope.DrawScope) p0)));
            default:
                throw new IllegalStateException("Chevron: no body for " + type);
        }
    }

}
