/*
 * The app's lambda group TexteBoutonContenu: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte.
 */
package unnamed;

import kotlin.jvm.functions.Function3;

public final class TexteBoutonContenu implements Function3<Object, Object, Object, Object> {
    private final byte type;
    private final Object[] captures;

    public TexteBoutonContenu(Object c0, byte type) {
        this.type = type;
        this.captures = new Object[] {c0};
    }

    @Override
    public Object invoke(Object p0, Object p1, Object p2) {
        switch (type) {
            case 0:
                return fr.torrevo.android.ui.ComposantsKt.contenuBoutonTonal((String) captures[0], (unnamed.LayoutScope) p0, (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            default:
                throw new IllegalStateException("TexteBoutonContenu: no body for " + type);
        }
    }

}
