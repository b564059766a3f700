/*
 * The app's lambda group sq1: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte (a real
 * composer is wrapped with ql1.of; a real row or column scope, semantics receiver, graphics layer
 * scope or draw scope becomes the facade one).
 */
package unnamed;


public final class sq1 implements wk1 {
    private final byte type;
    private final Object[] captures;

    public sq1(Object c0, Object c1, byte type) {
        this.type = type;
        this.captures = new Object[] {c0, c1};
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        switch (type) {
            case 0:
                return fr.torrevo.android.ui.GuideRestreintKt.boutonReglagesCorps((android.content.Context) captures[0], (fr.torrevo.android.modules.AccesRestreint) captures[1], (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            default:
                throw new IllegalStateException("sq1: no body for " + type);
        }
    }

}
