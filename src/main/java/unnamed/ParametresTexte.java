/*
 * The app's lambda group ParametresTexte: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte (a real
 * composer is wrapped with ql1.of; a real row or column scope, semantics receiver, graphics layer
 * scope or draw scope becomes the facade one).
 */
package unnamed;


public final class ParametresTexte implements wk1 {
    private final byte type;
    private final Object[] captures;

    public ParametresTexte(Object c0, Object c1, Object c2, Object c3, Object c4, Object c5, byte type) {
        this.type = type;
        this.captures = new Object[] {c0, c1, c2, c3, c4, c5};
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        switch (type) {
            case 1:
                return fr.torrevo.android.ui.FinitionCartesKt.etatVideRecompose((String) captures[0], (String) captures[1], ((Number) captures[2]).intValue(), (kotlin.jvm.functions.Function0) captures[3], ((Number) captures[4]).intValue(), ((Number) captures[5]).intValue(), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            default:
                throw new IllegalStateException("ParametresTexte: no body for " + type);
        }
    }

}
