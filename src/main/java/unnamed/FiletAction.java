/*
 * The app's lambda group FiletAction: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte.
 */
package unnamed;

import kotlin.jvm.functions.Function8;

public final class FiletAction implements Function8<Object, Object, Object, Object, Object, Object, Object, Object, Object> {
    private final byte type;
    private final Object[] captures;

    public FiletAction(Object c0, byte type) {
        this.type = type;
        this.captures = new Object[] {c0};
    }

    @Override
    public Object invoke(Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7) {
        switch (type) {
            case 2:
                fr.torrevo.android.ui.ComposantsKt.Pastille_6AFwczQ(((Number) captures[0]).intValue(), ((Number) p0).longValue(), ((Number) p1).longValue(), ((Number) p2).floatValue(), ((Number) p3).floatValue(), ((Number) p4).floatValue(), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p5), ((Number) p6).intValue(), ((Number) p7).intValue());
                return kotlin.Unit.INSTANCE;
            default:
                throw new IllegalStateException("FiletAction: no body for " + type);
        }
    }

}
