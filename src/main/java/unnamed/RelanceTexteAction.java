/*
 * The app's lambda group RelanceTexteAction: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte (a real
 * composer is wrapped with ql1.of; a real row or column scope, semantics receiver, graphics layer
 * scope or draw scope becomes the facade one).
 */
package unnamed;


public final class RelanceTexteAction implements wk1 {
    private final byte type;
    private final Object[] captures;

    public RelanceTexteAction(Object c0, Object c1, Object c2, byte type) {
        this.type = type;
        this.captures = new Object[] {c0, c1, c2};
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        switch (type) {
            case 2:
                return fr.torrevo.android.ui.ModeVoixKt.accesLigneFilAppel((String) captures[0], (unnamed.Action0) captures[1], ((Number) captures[2]).intValue(), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 3:
                return fr.torrevo.android.ui.ModeVoixKt.accesExempleAppel((String) captures[0], (unnamed.Action0) captures[1], ((Number) captures[2]).intValue(), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            default:
                throw new IllegalStateException("RelanceTexteAction: no body for " + type);
        }
    }

}
