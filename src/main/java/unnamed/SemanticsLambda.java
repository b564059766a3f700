/*
 * The app's lambda group SemanticsLambda: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte (a real
 * composer is wrapped with ql1.of; a real row or column scope, semantics receiver, graphics layer
 * scope or draw scope becomes the facade one).
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class SemanticsLambda implements Function1 {
    private final byte type;
    private final Object[] captures;

    public SemanticsLambda(byte type) {
        this.type = type;
        this.captures = new Object[] {};
    }

    @Override
    public Object invoke(Object p0) {
        switch (type) {
            case 19:
                return fr.torrevo.android.ui.ComposantsKt.semantiqueTitreEcran((SemanticsReceiver) (p0 instanceof SemanticsReceiver ? p0 : SemanticsReceiver.of((androidx.compose.ui.semantics.SemanticsPropertyReceiver) p0)));
            case 20:
                return fr.torrevo.android.ui.ComposantsKt.semantiqueTitreSection((SemanticsReceiver) (p0 instanceof SemanticsReceiver ? p0 : SemanticsReceiver.of((androidx.compose.ui.semantics.SemanticsPropertyReceiver) p0)));
            default:
                throw new IllegalStateException("SemanticsLambda: no body for " + type);
        }
    }

}
