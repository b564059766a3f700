/*
 * The app's lambda group p: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte (a real
 * composer is wrapped with ql1.of; a real row or column scope, semantics receiver, graphics layer
 * scope or draw scope becomes the facade one).
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class p implements Function1 {
    private final byte type;
    private final Object[] captures;

    public p(Object c0, Object c1, byte type) {
        this.type = type;
        this.captures = new Object[] {c0, c1};
    }

    @Override
    public Object invoke(Object p0) {
        switch (type) {
            case 18:
                return fr.torrevo.android.modules.ClimatMaison.enMesure((kotlin.ranges.ClosedFloatingPointRange) captures[0], (java.util.Map) captures[1], (fr.torrevo.android.modules.EntiteMaison) p0);
            default:
                throw new IllegalStateException("p: no body for " + type);
        }
    }

}
