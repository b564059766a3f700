/*
 * The app's lambda group PuceLieuAction: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte (a real
 * composer is wrapped with ql1.of; a real row or column scope, semantics receiver, graphics layer
 * scope or draw scope becomes the facade one).
 */
package unnamed;


public final class PuceLieuAction implements wk1 {
    private final byte type;
    private final Object[] captures;

    public PuceLieuAction(Object c0, Object c1, byte type) {
        this.type = type;
        this.captures = new Object[] {c0, c1};
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        switch (type) {
            case 5:
                return fr.torrevo.android.ui.ComposantsKt.recomposePuceLieu(((Boolean) captures[0]).booleanValue(), ((Number) captures[1]).intValue(), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            default:
                throw new IllegalStateException("PuceLieuAction: no body for " + type);
        }
    }

}
