/*
 * The app's lambda group p9: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte (a real
 * composer is wrapped with ql1.of; a real row or column scope, semantics receiver, graphics layer
 * scope or draw scope becomes the facade one).
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class p9 implements Function1 {
    private final byte type;
    private final Object[] captures;

    public p9(Object c0, byte type) {
        this.type = type;
        this.captures = new Object[] {c0};
    }

    @Override
    public Object invoke(Object p0) {
        switch (type) {
            case 1:
                return fr.torrevo.android.ui.graphiques.AnimationsKt.applySemanticsTag((String) captures[0], (d14) (p0 instanceof d14 ? p0 : SemanticsReceiver.of((androidx.compose.ui.semantics.SemanticsPropertyReceiver) p0)));
            case 10:
                return fr.torrevo.android.modules.ClimatMaison.decrire((String) captures[0], (fr.torrevo.android.modules.ClimatMaison.Mesure) p0);
            default:
                throw new IllegalStateException("p9: no body for " + type);
        }
    }

}
