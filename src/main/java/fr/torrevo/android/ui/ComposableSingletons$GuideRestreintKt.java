/*
 * Creates three lambda objects once, at class load, each a bd0 with its own key and an fd0 or cd0
 * selector, and hands them out through getters. Three static methods forward to private renderers.
 * Each renderer checks bits of its int argument through S and then draws one fixed French label or
 * calls V.
 */
package fr.torrevo.android.ui;

import kotlin.jvm.functions.Function3;

import unnamed.bd0;
import unnamed.cd0;
import unnamed.fd0;
import unnamed.hn4;
import unnamed.kt3;
import kotlin.Unit;
import unnamed.ql1;
import unnamed.wk1;
import unnamed.xe0;

public final class ComposableSingletons$GuideRestreintKt {
    public static final ComposableSingletons$GuideRestreintKt INSTANCE = new ComposableSingletons$GuideRestreintKt();
    // Composable lambdas of GuideRestreint, created once and shared.
    private static Function3 infosButtonLambda = new bd0(-1838949611, false, new fd0((byte) 17));
    private static wk1 accessBlockedMessageLambda = new bd0(-1843015440, false, new cd0((byte) 29));
    private static Function3 continueButtonLambda = new bd0(-844255913, false, new fd0((byte) 16));

    /**
     * Each call returns the same object; the field is assigned only in its initializer.
     */
    public final Function3 getInfosButtonLambda() {
        return infosButtonLambda;
    }

    public final wk1 getAccessBlockedMessageLambda() {
        return accessBlockedMessageLambda;
    }

    public final Function3 getContinueButtonLambda() {
        return continueButtonLambda;
    }

    public static Unit infosButton(kt3 scope, xe0 composer, int i) {
        return renderInfosButton(scope, composer, i);
    }

    private static Unit renderInfosButton(kt3 scope, xe0 composer, int i) {
        ql1 composerImpl = (ql1) composer;
        // Mask 17 tests bits 0 and 4. For i = 16 the flag is false; any other value of those two
        // bits makes it true.
        if (composerImpl.S(i & 1, (i & 17) != 16)) {
            hn4.b("Infos de Mia", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 262142);
        } else {
            composerImpl.V();
        }
        return Unit.INSTANCE;
    }

    public static Unit accessBlockedMessage(xe0 composer, int i) {
        return renderAccessBlockedMessage(composer, i);
    }

    private static Unit renderAccessBlockedMessage(xe0 composer, int i) {
        ql1 composerImpl = (ql1) composer;
        // This variant has no scope and masks with 3. For i = 2 the flag is false; for i = 0, 1 or
        // 3 it is true.
        if (composerImpl.S(i & 1, (i & 3) != 2)) {
            // The label means "Android blocks this access"; the text is fixed and not built from
            // any state.
            hn4.b("Android bloque cet accès", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 262142);
        } else {
            composerImpl.V();
        }
        return Unit.INSTANCE;
    }

    public static Unit continueButton(kt3 scope, xe0 composer, int i) {
        return renderContinueButton(scope, composer, i);
    }

    private static Unit renderContinueButton(kt3 scope, xe0 composer, int i) {
        ql1 composerImpl = (ql1) composer;
        if (composerImpl.S(i & 1, (i & 17) != 16)) {
            hn4.b("Continuer", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 262142);
        } else {
            composerImpl.V();
        }
        return Unit.INSTANCE;
    }
}
