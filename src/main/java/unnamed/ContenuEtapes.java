/*
 * The app's lambda group ContenuEtapes: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte (a real
 * composer is wrapped with ql1.of; a real row or column scope, semantics receiver, graphics layer
 * scope or draw scope becomes the facade one).
 */
package unnamed;

import kotlin.jvm.functions.Function3;

public final class ContenuEtapes implements Function3 {
    private final byte type;
    private final Object[] captures;

    public ContenuEtapes(Object c0, Object c1, byte type) {
        this.type = type;
        this.captures = new Object[] {c0, c1};
    }

    @Override
    public Object invoke(Object p0, Object p1, Object p2) {
        switch (type) {
            case 14:
                return fr.torrevo.android.ui.ModeVoixKt.accesEtapesContenu((fr.torrevo.android.ui.EtatVoix) captures[0], (unnamed.Palette) captures[1], (unnamed.PorteeContraintes) p0, (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            default:
                throw new IllegalStateException("ContenuEtapes: no body for " + type);
        }
    }

}
