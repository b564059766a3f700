/*
 * The app's lambda group SemantiqueDescription: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte.
 */
package unnamed;

import kotlin.jvm.functions.Function3;

public final class SemantiqueDescription implements Function3<Object, Object, Object, Object> {
    private final byte type;
    private final Object[] captures;

    public SemantiqueDescription(Object c0, byte type) {
        this.type = type;
        this.captures = new Object[] {c0};
    }

    @Override
    public Object invoke(Object p0, Object p1, Object p2) {
        switch (type) {
            case 6:
                fr.torrevo.android.ui.ModeVoixKt.ExempleVoix((String) captures[0], (unnamed.Action0) p0, (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
                return kotlin.Unit.INSTANCE;
            default:
                throw new IllegalStateException("SemantiqueDescription: no body for " + type);
        }
    }

}
