/*
 * The app's lambda group z30: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte (a real
 * composer is wrapped with ql1.of; a real row or column scope, semantics receiver, graphics layer
 * scope or draw scope becomes the facade one).
 */
package unnamed;


public final class z30 implements wk1 {
    private final byte type;
    private final Object[] captures;

    public z30(Object c0, byte type) {
        this.type = type;
        this.captures = new Object[] {c0};
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        switch (type) {
            case 13:
                return fr.torrevo.android.ui.GuideRestreintKt.relancerGuideCorps(((Number) captures[0]).intValue(), (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 14:
                return fr.torrevo.android.ui.GuideRestreintKt.reafficherGuideCorps(((Number) captures[0]).intValue(), (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            default:
                throw new IllegalStateException("z30: no body for " + type);
        }
    }

}
