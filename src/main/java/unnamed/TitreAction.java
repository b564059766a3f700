/*
 * The app's lambda group TitreAction: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte (a real
 * composer is wrapped with ql1.of; a real row or column scope, semantics receiver, graphics layer
 * scope or draw scope becomes the facade one).
 */
package unnamed;


public final class TitreAction implements wk1 {
    private final byte type;
    private final Object[] captures;

    public TitreAction(Object c0, Object c1, Object c2, Object c3, byte type) {
        this.type = type;
        this.captures = new Object[] {c0, c1, c2, c3};
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        switch (type) {
            case 0:
                return fr.torrevo.android.ui.ComposantsKt.recomposeTitreEcran((String) captures[0], (unnamed.Modifier) captures[1], ((Number) captures[2]).intValue(), ((Number) captures[3]).intValue(), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 1:
                return fr.torrevo.android.ui.ComposantsKt.recomposeTitreSection((String) captures[0], (unnamed.Modifier) captures[1], ((Number) captures[2]).intValue(), ((Number) captures[3]).intValue(), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            default:
                throw new IllegalStateException("TitreAction: no body for " + type);
        }
    }

}
