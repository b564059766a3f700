/*
 * The app's lambda group SemantiqueEtat: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte.
 */
package unnamed;

import kotlin.jvm.functions.Function7;

public final class SemantiqueEtat implements Function7<Object, Object, Object, Object, Object, Object, Object, Object> {
    private final byte type;
    private final Object[] captures;

    public SemantiqueEtat(byte type, Object c0) {
        this.type = type;
        this.captures = new Object[] {c0};
    }

    @Override
    public Object invoke(Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6) {
        switch (type) {
            case 9:
                fr.torrevo.android.ui.ModeVoixKt.MicroVoix_hGBTI10(((Boolean) captures[0]).booleanValue(), ((Boolean) p0).booleanValue(), (unnamed.Action0) p1, ((Number) p2).floatValue(), (unnamed.Action0) p3, (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p4), ((Number) p5).intValue(), ((Number) p6).intValue());
                return kotlin.Unit.INSTANCE;
            case 10:
                fr.torrevo.android.ui.ModeVoixKt.MicroVoix_hGBTI10(((Boolean) captures[0]).booleanValue(), ((Boolean) p0).booleanValue(), (unnamed.Action0) p1, ((Number) p2).floatValue(), (unnamed.Action0) p3, (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p4), ((Number) p5).intValue(), ((Number) p6).intValue());
                return kotlin.Unit.INSTANCE;
            default:
                throw new IllegalStateException("SemantiqueEtat: no body for " + type);
        }
    }

}
