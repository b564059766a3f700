/*
 * The app's lambda group BasculePresenceLambda: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte (a real
 * composer is wrapped with ql1.of; a real row or column scope, semantics receiver, graphics layer
 * scope or draw scope becomes the facade one).
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class BasculePresenceLambda implements Function1 {
    private final byte type;
    private final Object[] captures;

    public BasculePresenceLambda(Object c0, Object c1, Object c2, byte type) {
        this.type = type;
        this.captures = new Object[] {c0, c1, c2};
    }

    @Override
    public Object invoke(Object p0) {
        switch (type) {
            case 1:
                return fr.torrevo.android.ui.PresenceUiKt.relaisBasculePresence((android.content.Context) captures[0], (unnamed.LanceurActivite) captures[1], (unnamed.EtatMutable) captures[2], ((Boolean) p0).booleanValue());
            default:
                throw new IllegalStateException("BasculePresenceLambda: no body for " + type);
        }
    }

}
