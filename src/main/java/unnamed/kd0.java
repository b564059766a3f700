/*
 * The app's lambda group kd0: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte (a real
 * composer is wrapped with ql1.of; a real row or column scope, semantics receiver, graphics layer
 * scope or draw scope becomes the facade one).
 */
package unnamed;

import kotlin.jvm.functions.Function3;

public final class kd0 implements Function3 {
    private final byte type;
    private final Object[] captures;

    public kd0(byte type) {
        this.type = type;
        this.captures = new Object[] {};
    }

    @Override
    public Object invoke(Object p0, Object p1, Object p2) {
        switch (type) {
            case 12:
                return fr.torrevo.android.modules.ComposableSingletons$VoitureEcranKt.goButtonLabel((kt3) (p0 instanceof kt3 ? p0 : RowScopes.INSTANCE), (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 13:
                return fr.torrevo.android.modules.ComposableSingletons$VoitureEcranKt.authorizeButtonLabel((kt3) (p0 instanceof kt3 ? p0 : RowScopes.INSTANCE), (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 14:
                return fr.torrevo.android.modules.ComposableSingletons$VoitureEcranKt.rereadLastMessageLabel((kt3) (p0 instanceof kt3 ? p0 : RowScopes.INSTANCE), (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 15:
                return fr.torrevo.android.modules.ComposableSingletons$VoitureEcranKt.finishButtonLabel((kt3) (p0 instanceof kt3 ? p0 : RowScopes.INSTANCE), (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            default:
                throw new IllegalStateException("kd0: no body for " + type);
        }
    }

}
