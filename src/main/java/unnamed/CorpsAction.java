/*
 * The app's lambda group CorpsAction: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte (a real
 * composer is wrapped with ql1.of; a real row or column scope, semantics receiver, graphics layer
 * scope or draw scope becomes the facade one).
 */
package unnamed;


public final class CorpsAction implements wk1 {
    private final byte type;
    private final Object[] captures;

    public CorpsAction(Object c0, Object c1, byte type) {
        this.type = type;
        this.captures = new Object[] {c0, c1};
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        switch (type) {
            case 0:
                return fr.torrevo.android.ui.ComposantsKt.recomposeCorpsFeuille((kotlin.jvm.functions.Function3) captures[0], ((Number) captures[1]).intValue(), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            default:
                throw new IllegalStateException("CorpsAction: no body for " + type);
        }
    }

}
