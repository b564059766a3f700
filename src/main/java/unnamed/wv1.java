/*
 * The app's lambda group wv1: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte (a real
 * composer is wrapped with ql1.of; a real row or column scope, semantics receiver, graphics layer
 * scope or draw scope becomes the facade one).
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class wv1 implements Function1 {
    private final byte type;
    private final Object[] captures;

    public wv1(Object c0, byte type) {
        this.type = type;
        this.captures = new Object[] {c0};
    }

    @Override
    public Object invoke(Object p0) {
        switch (type) {
            case 9:
                return fr.torrevo.android.modules.QuestionsDepenses.formatCategorieMontant((String) captures[0], (unnamed.z53) p0);
            default:
                throw new IllegalStateException("wv1: no body for " + type);
        }
    }

}
