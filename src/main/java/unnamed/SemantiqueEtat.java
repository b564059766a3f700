/*
 * The app's lambda group SemantiqueEtat: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte (a real
 * composer is wrapped with ql1.of; a real row or column scope, semantics receiver, graphics layer
 * scope or draw scope becomes the facade one).
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class SemantiqueEtat implements Function1 {
    private final byte type;
    private final Object[] captures;

    public SemantiqueEtat(byte type, Object c0) {
        this.type = type;
        this.captures = new Object[] {c0};
    }

    @Override
    public Object invoke(Object p0) {
        switch (type) {
            case 9:
                return fr.torrevo.android.ui.ModeVoixKt.accesEtapesLabel(((Boolean) captures[0]).booleanValue(), (RecepteurSemantique) (p0 instanceof RecepteurSemantique ? p0 : SemanticsReceiver.of((androidx.compose.ui.semantics.SemanticsPropertyReceiver) p0)));
            case 10:
                return fr.torrevo.android.ui.ModeVoixKt.accesMicroLabel(((Boolean) captures[0]).booleanValue(), (RecepteurSemantique) (p0 instanceof RecepteurSemantique ? p0 : SemanticsReceiver.of((androidx.compose.ui.semantics.SemanticsPropertyReceiver) p0)));
            default:
                throw new IllegalStateException("SemantiqueEtat: no body for " + type);
        }
    }

}
