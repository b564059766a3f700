/*
 * The app's lambda group kd0: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte.
 */
package unnamed;

import kotlin.jvm.functions.Function3;

public final class kd0 implements Function3<Object, Object, Object, Object> {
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
                return fr.torrevo.android.modules.ComposableSingletons$VoitureEcranKt.goButtonLabel((unnamed.kt3) p0, (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 13:
                return fr.torrevo.android.modules.ComposableSingletons$VoitureEcranKt.authorizeButtonLabel((unnamed.kt3) p0, (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 14:
                return fr.torrevo.android.modules.ComposableSingletons$VoitureEcranKt.rereadLastMessageLabel((unnamed.kt3) p0, (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 15:
                return fr.torrevo.android.modules.ComposableSingletons$VoitureEcranKt.finishButtonLabel((unnamed.kt3) p0, (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            default:
                throw new IllegalStateException("kd0: no body for " + type);
        }
    }

}
