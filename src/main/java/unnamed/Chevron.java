/*
 * The app's lambda group Chevron: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte.
 */
package unnamed;

import kotlin.jvm.functions.Function4;

public final class Chevron implements xk1, Function4<Object, Object, Object, Object, Object> {
    private final byte type;
    private final Object[] captures;

    public Chevron(Object c0, byte type) {
        this.type = type;
        this.captures = new Object[] {c0};
    }

    @Override
    public Object invoke(Object p0, Object p1, Object p2, Object p3) {
        switch (type) {
            case 10:
                fr.torrevo.android.ui.ModeVoixKt.Chevron_iPRSM58(((Number) captures[0]).longValue(), ((Number) p0).floatValue(), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue(), ((Number) p3).intValue());
                return kotlin.Unit.INSTANCE;
            default:
                throw new IllegalStateException("Chevron: no body for " + type);
        }
    }

}
