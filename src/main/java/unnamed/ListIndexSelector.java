/*
 * The app's lambda group ListIndexSelector: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ListIndexSelector implements ik1, Function0<Object> {
    private final byte type;
    private final Object[] captures;

    public ListIndexSelector(Object c0, byte type) {
        this.type = type;
        this.captures = new Object[] {c0};
    }

    @Override
    public Object invoke() {
        switch (type) {
            case 0:
                return fr.torrevo.android.modules.MusiqueLogiqueKt.indexSession((java.util.List) captures[0]);
            default:
                throw new IllegalStateException("ListIndexSelector: no body for " + type);
        }
    }

}
