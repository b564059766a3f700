/*
 * The app's lambda group ValeurSemantique: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte (a real
 * composer is wrapped with ql1.of; a real row or column scope, semantics receiver, graphics layer
 * scope or draw scope becomes the facade one).
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ValeurSemantique implements Function1 {
    private final byte type;
    private final Object[] captures;

    public ValeurSemantique(Object c0, Object c1, byte type) {
        this.type = type;
        this.captures = new Object[] {c0, c1};
    }

    @Override
    public Object invoke(Object p0) {
        switch (type) {
            case 3:
                return fr.torrevo.android.ui.ModeVoixKt.accesBoutonVoixLabel((String) captures[0], ((Boolean) captures[1]).booleanValue(), (RecepteurSemantique) (p0 instanceof RecepteurSemantique ? p0 : SemanticsReceiver.of((androidx.compose.ui.semantics.SemanticsPropertyReceiver) p0)));
            default:
                throw new IllegalStateException("ValeurSemantique: no body for " + type);
        }
    }

}
