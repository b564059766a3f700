/*
 * Creates three lambda objects once, at class load: one built on gd0, two on fd0. Getters return
 * them unchanged. Three static methods forward to private renderers that check bits of their int
 * argument through S and then draw a fixed French label or call V.
 */
package fr.torrevo.android.ui;

import kotlin.jvm.functions.Function3;

import unnamed.bd0;
import unnamed.fd0;
import unnamed.gd0;
import unnamed.hn4;
import unnamed.kt3;
import kotlin.Unit;
import unnamed.ql1;
import unnamed.wk1;
import unnamed.xe0;

public final class ComposableSingletons$DalvevioUiKt {
    public static final ComposableSingletons$DalvevioUiKt INSTANCE = new ComposableSingletons$DalvevioUiKt();
    // Composable lambdas of DalvevioUi, created once and shared.
    private static wk1 releasePlaceMessageLambda = new bd0(-1421425173, false, new gd0((byte) 0));
    private static Function3 deleteButtonLambda = new bd0(-563942044, false, new fd0((byte) 18));
    private static Function3 cancelButtonLambda = new bd0(1037129062, false, new fd0((byte) 19));

    public final wk1 getReleasePlaceMessageLambda() {
        return releasePlaceMessageLambda;
    }

    public final Function3 getDeleteButtonLambda() {
        return deleteButtonLambda;
    }

    public final Function3 getCancelButtonLambda() {
        return cancelButtonLambda;
    }

    public static Unit releasePlaceMessage(xe0 composer, int i) {
        return renderReleasePlaceMessage(composer, i);
    }

    private static Unit renderReleasePlaceMessage(xe0 composer, int i) {
        ql1 composerImpl = (ql1) composer;
        // The label means "Release the place?". This check uses mask 3, because the method takes
        // no scope.
        if (composerImpl.S(i & 1, (i & 3) != 2)) {
            hn4.b("Libérer la place ?", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 262142);
        } else {
            composerImpl.V();
        }
        return Unit.INSTANCE;
    }

    public static Unit deleteButton(kt3 scope, xe0 composer, int i) {
        return renderDeleteButton(scope, composer, i);
    }

    private static Unit renderDeleteButton(kt3 scope, xe0 composer, int i) {
        ql1 composerImpl = (ql1) composer;
        // Mask 17: i = 16 gives the false flag, and i = 17 gives true with bit 0 set.
        if (composerImpl.S(i & 1, (i & 17) != 16)) {
            hn4.b("Supprimer", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 262142);
        } else {
            composerImpl.V();
        }
        return Unit.INSTANCE;
    }

    public static Unit cancelButton(kt3 scope, xe0 composer, int i) {
        return renderCancelButton(scope, composer, i);
    }

    private static Unit renderCancelButton(kt3 scope, xe0 composer, int i) {
        ql1 composerImpl = (ql1) composer;
        if (composerImpl.S(i & 1, (i & 17) != 16)) {
            // This "Annuler" ("Cancel") label matches FicheUi's, but comes from a separate method
            // and a separately built lambda.
            hn4.b("Annuler", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 262142);
        } else {
            composerImpl.V();
        }
        return Unit.INSTANCE;
    }
}
