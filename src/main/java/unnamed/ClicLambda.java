/*
 * The app's lambda group ClicLambda: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte (a real
 * composer is wrapped with ql1.of; a real row or column scope, semantics receiver, graphics layer
 * scope or draw scope becomes the facade one).
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ClicLambda implements Function1 {
    private final byte type;
    private final Object[] captures;

    public ClicLambda(Object c0, byte type) {
        this.type = type;
        this.captures = new Object[] {c0};
    }

    @Override
    public Object invoke(Object p0) {
        switch (type) {
            case 4:
                return fr.torrevo.android.ui.ComposantsKt.selectionCaseCarte((kotlin.jvm.functions.Function1) captures[0], ((Boolean) p0).booleanValue());
            default:
                throw new IllegalStateException("ClicLambda: no body for " + type);
        }
    }

}
