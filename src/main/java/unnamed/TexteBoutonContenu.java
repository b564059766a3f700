/*
 * The app's lambda group TexteBoutonContenu: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte.
 */
package unnamed;

import kotlin.jvm.functions.Function7;

public final class TexteBoutonContenu implements Function7<Object, Object, Object, Object, Object, Object, Object, Object> {
    private final byte type;
    private final Object[] captures;

    public TexteBoutonContenu(Object c0, byte type) {
        this.type = type;
        this.captures = new Object[] {c0};
    }

    @Override
    public Object invoke(Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6) {
        switch (type) {
            case 0:
                fr.torrevo.android.ui.ComposantsKt.BoutonContour_hGBTI10((String) captures[0], (unnamed.ClicAction) p0, (unnamed.Modifier) p1, ((Number) p2).floatValue(), ((Boolean) p3).booleanValue(), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p4), ((Number) p5).intValue(), ((Number) p6).intValue());
                return kotlin.Unit.INSTANCE;
            default:
                throw new IllegalStateException("TexteBoutonContenu: no body for " + type);
        }
    }

}
