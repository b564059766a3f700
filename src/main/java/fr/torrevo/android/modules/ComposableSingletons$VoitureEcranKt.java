/*
 * Supplies four fixed French button labels for a driving screen: "Y aller", "Autoriser", "Relire
 * le dernier message" and "Terminer". All four bodies take a kt3 scope, check that it is non-null,
 * cast the composer to ql1 and test changed & 0x11 through S. They then pass their string to hn4.b
 * with an e32.G value, or call V. Four bd0 objects built once at class load are returned by the
 * getters on INSTANCE. The public static methods call the private bodies directly.
 */
package fr.torrevo.android.modules;

import kotlin.jvm.functions.Function3;

import unnamed.bd0;
import unnamed.e32;
import unnamed.hn4;
import unnamed.kd0;
import unnamed.kt3;
import kotlin.Unit;
import unnamed.ql1;
import unnamed.vh1;
import unnamed.xe0;

public final class ComposableSingletons$VoitureEcranKt {
    public static final ComposableSingletons$VoitureEcranKt INSTANCE = new ComposableSingletons$VoitureEcranKt();
    /**
     * Built once at class load from kd0 objects with bytes 12 to 15; each getter returns the same
     * object on every call.
     */
    private static Function3 lambda$589315000 = new bd0(589315000, false, new kd0((byte) 12));
    private static Function3 _lambda$_1155459041 = new bd0(-1155459041, false, new kd0((byte) 13));
    private static Function3 _lambda$_75916994 = new bd0(-75916994, false, new kd0((byte) 14));
    private static Function3 lambda$1453211697 = new bd0(1453211697, false, new kd0((byte) 15));

    public final Function3 getLambda$589315000$app() {
        return lambda$589315000;
    }

    public final Function3 getLambda$_1155459041$app() {
        return _lambda$_1155459041;
    }

    public final Function3 getLambda$_75916994$app() {
        return _lambda$_75916994;
    }

    public final Function3 getLambda$1453211697$app() {
        return lambda$1453211697;
    }

    // Static bridges to the private lambda bodies.
    public static Unit rereadLastMessageLabel(kt3 scope, xe0 composer, int changed) {
        // Forwards its arguments unchanged, so a null scope throws NullPointerException inside the
        // body.
        return lambda__75916994$lambda$0(scope, composer, changed);
    }

    public static Unit authorizeButtonLabel(kt3 scope, xe0 composer, int changed) {
        return lambda__1155459041$lambda$0(scope, composer, changed);
    }

    public static Unit finishButtonLabel(kt3 scope, xe0 composer, int changed) {
        return lambda_1453211697$lambda$0(scope, composer, changed);
    }

    public static Unit goButtonLabel(kt3 scope, xe0 composer, int changed) {
        return lambda_589315000$lambda$0(scope, composer, changed);
    }

    private static final Unit lambda_589315000$lambda$0(kt3 scope, xe0 composer, int changed) {
        // Throws NullPointerException for a null scope before anything else runs.
        scope.getClass();
        ql1 composerImpl = (ql1) composer;
        // Skips the content when recomposition is not needed.
        if (composerImpl.S(changed & 1, (changed & 0x11) != 16)) {
            // Differs from the other three bodies in several ways. It passes e32.G(26) instead of
            // e32.G(20) and adds vh1.m in the sixth position. It also uses different trailing
            // integer arguments, so copying this call for another label changes more than the
            // text.
            hn4.b("Y aller", null, 0L, null, e32.G(26), vh1.m, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 1597446, 0, 262062);
        } else {
            composerImpl.V();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda__1155459041$lambda$0(kt3 scope, xe0 composer, int changed) {
        scope.getClass();
        ql1 composerImpl = (ql1) composer;
        if (composerImpl.S(changed & 1, (changed & 0x11) != 16)) {
            // "Autoriser", "Relire le dernier message" and "Terminer" pass identical arguments
            // apart from the string.
            hn4.b("Autoriser", null, 0L, null, e32.G(20), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 24582, 0, 262126);
        } else {
            composerImpl.V();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda__75916994$lambda$0(kt3 scope, xe0 composer, int changed) {
        scope.getClass();
        ql1 composerImpl = (ql1) composer;
        // changed = 16 makes the second argument to S false; changed = 17 or 0 makes it true.
        if (composerImpl.S(changed & 1, (changed & 0x11) != 16)) {
            hn4.b("Relire le dernier message", null, 0L, null, e32.G(20), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 24582, 0, 262126);
        } else {
            composerImpl.V();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda_1453211697$lambda$0(kt3 scope, xe0 composer, int changed) {
        scope.getClass();
        ql1 composerImpl = (ql1) composer;
        if (composerImpl.S(changed & 1, (changed & 0x11) != 16)) {
            hn4.b("Terminer", null, 0L, null, e32.G(20), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 24582, 0, 262126);
        } else {
            composerImpl.V();
        }
        return Unit.INSTANCE;
    }
}
