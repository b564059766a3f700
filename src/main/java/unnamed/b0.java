/*
 * The app's lambda group b0: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte (a real
 * composer is wrapped with ql1.of; a real row or column scope, semantics receiver, graphics layer
 * scope or draw scope becomes the facade one).
 */
package unnamed;


public final class b0 implements wk1 {
    private final byte type;
    private final Object[] captures;

    public b0(Object c0, byte type) {
        this.type = type;
        this.captures = new Object[] {c0};
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        switch (type) {
            case 26:
                return fr.torrevo.android.ui.GuideRestreintKt.contenuEtapesCorps((fr.torrevo.android.modules.AccesRestreint) captures[0], (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            default:
                throw new IllegalStateException("b0: no body for " + type);
        }
    }

}
