/*
 * The app's lambda group TestTagLambda: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte (a real
 * composer is wrapped with ql1.of; a real row or column scope, semantics receiver, graphics layer
 * scope or draw scope becomes the facade one).
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class TestTagLambda implements Function1 {
    private final byte type;
    private final Object[] captures;

    public TestTagLambda(Object c0, byte type) {
        this.type = type;
        this.captures = new Object[] {c0};
    }

    @Override
    public Object invoke(Object p0) {
        switch (type) {
            case 2:
                return fr.torrevo.android.ui.graphiques.AnneauProgressionKt.setPartsTestTag((String) captures[0], (SemanticsPropertyReceiver) (p0 instanceof SemanticsPropertyReceiver ? p0 : SemanticsReceiver.of((androidx.compose.ui.semantics.SemanticsPropertyReceiver) p0)));
            case 3:
                return fr.torrevo.android.ui.graphiques.AnneauProgressionKt.setTestTag((String) captures[0], (SemanticsPropertyReceiver) (p0 instanceof SemanticsPropertyReceiver ? p0 : SemanticsReceiver.of((androidx.compose.ui.semantics.SemanticsPropertyReceiver) p0)));
            default:
                throw new IllegalStateException("TestTagLambda: no body for " + type);
        }
    }

}
