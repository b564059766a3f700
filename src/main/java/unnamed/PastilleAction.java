/*
 * The app's lambda group PastilleAction: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte (a real
 * composer is wrapped with ql1.of; a real row or column scope, semantics receiver, graphics layer
 * scope or draw scope becomes the facade one).
 */
package unnamed;


public final class PastilleAction implements wk1 {
    private final byte type;
    private final Object[] captures;

    public PastilleAction(Object c0, Object c1, Object c2, Object c3, Object c4, Object c5, Object c6, Object c7, byte type) {
        this.type = type;
        this.captures = new Object[] {c0, c1, c2, c3, c4, c5, c6, c7};
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        switch (type) {
            case 0:
                return fr.torrevo.android.ui.ComposantsKt.recomposePastilleIcone(((Number) captures[0]).intValue(), ((Number) captures[1]).longValue(), ((Number) captures[2]).longValue(), ((Number) captures[3]).floatValue(), ((Number) captures[4]).floatValue(), ((Number) captures[5]).floatValue(), ((Number) captures[6]).intValue(), ((Number) captures[7]).intValue(), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 1:
                return fr.torrevo.android.ui.ComposantsKt.recomposePastilleCadre(((Number) captures[0]).intValue(), ((Number) captures[1]).longValue(), ((Number) captures[2]).longValue(), ((Number) captures[3]).floatValue(), ((Number) captures[4]).floatValue(), ((Number) captures[5]).floatValue(), ((Number) captures[6]).intValue(), ((Number) captures[7]).intValue(), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            default:
                throw new IllegalStateException("PastilleAction: no body for " + type);
        }
    }

}
