/*
 * The app's lambda group DispatchLambda: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte (a real
 * composer is wrapped with ql1.of; a real row or column scope, semantics receiver, graphics layer
 * scope or draw scope becomes the facade one).
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class DispatchLambda implements Function1 {
    private final byte type;
    private final Object[] captures;

    public DispatchLambda(byte type) {
        this.type = type;
        this.captures = new Object[] {};
    }

    @Override
    public Object invoke(Object p0) {
        switch (type) {
            case 8:
                return fr.torrevo.android.modules.Routines.nextNumber(((Number) p0).intValue());
            default:
                throw new IllegalStateException("DispatchLambda: no body for " + type);
        }
    }

}
