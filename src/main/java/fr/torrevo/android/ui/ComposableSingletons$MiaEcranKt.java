/*
 * Holds three shared text lambdas for one screen: a prompt asking whether to save a key, and the
 * labels of its register and refuse buttons. The static block builds each lambda once by wrapping
 * a body object, picked by a byte, in a bd0 with a fixed integer and false. The getters hand the
 * same instances to every caller. Each private content method reads its changed mask, lets S
 * decide, and then either passes a fixed French literal to hn4.b or calls V.
 */
package fr.torrevo.android.ui;

import kotlin.jvm.functions.Function3;

import unnamed.LambdaBody;
import unnamed.LambdaBodyAlt;
import unnamed.bd0;
import unnamed.hn4;
import unnamed.kt3;
import kotlin.Unit;
import unnamed.ql1;
import unnamed.wk1;
import unnamed.xe0;

public final class ComposableSingletons$MiaEcranKt {

    /**
     * INSTANCE is created before the static block runs, because static initializers run in textual
     * order, so the lambda fields are still null while it is built.
     */
    public static final ComposableSingletons$MiaEcranKt INSTANCE = new ComposableSingletons$MiaEcranKt();
    /**
     * Typed wk1, like every lambda whose content method takes only the composer and the mask; the
     * two button lambdas are Function3, and their content methods also take a scope.
     */
    private static wk1 saveKeyPromptLambda;
    private static Function3 refuseButtonLambda;
    private static Function3 registerButtonLambda;

    // The text lambdas are created once and shared by every composition.
    static {
        // Each body gets its own byte and each bd0 its own integer. Keep every pair tied to its
        // field when editing, because swapping bytes between entries hands a field a differently
        // built body.
        LambdaBodyAlt saveKeyBody = new LambdaBodyAlt((byte) 11);
        saveKeyPromptLambda = new bd0(-1026228508, false, saveKeyBody);

        LambdaBody refuseBody = new LambdaBody((byte) 6);
        refuseButtonLambda = new bd0(1415984735, false, refuseBody);

        LambdaBody registerBody = new LambdaBody((byte) 5);
        registerButtonLambda = new bd0(2076269264, false, registerBody);
    }

    private static final Unit registerButtonContent(kt3 Button, xe0 composeScope, int changed) {
        // getClass() throws NullPointerException on a null scope, so a null Button fails here
        // before the composer is used; the scope is not used otherwise.
        Button.getClass();
        // Only bits 0 and 4 matter: changed 16 gives 16 & 0x11 = 16, so allowSkip is false, while
        // 17 gives 17 and 0 gives 0, so it is true.
        boolean allowSkip = (changed & 0x11) != 16;
        int changedBit = changed & 1;
        ql1 composer = (ql1) composeScope;
        if (composer.S(changedBit, allowSkip)) {
            hn4.b("Enregistrer", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            // Reached when S returns false: no text goes to hn4.b and V is called instead. Unit.INSTANCE
            // is returned on both paths.
            composer.V();
        }
        return Unit.INSTANCE;
    }

    private static final Unit refuseButtonContent(kt3 Button, xe0 composeScope, int changed) {
        Button.getClass();
        boolean allowSkip = (changed & 0x11) != 16;
        int changedBit = changed & 1;
        ql1 composer = (ql1) composeScope;
        if (composer.S(changedBit, allowSkip)) {
            hn4.b("Refuser", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }

    private static final Unit saveKeyPromptContent(xe0 composeScope, int changed) {
        // With no scope parameter the mask test uses the low two bits: changed 2 gives 2 != 2,
        // which is false, and 3 gives true.
        boolean allowSkip = (changed & 3) != 2;
        int changedBit = changed & 1;
        ql1 composer = (ql1) composeScope;
        if (composer.S(changedBit, allowSkip)) {
            hn4.b("Enregistrer cette cl\u00e9 ?", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }

    /**
     * These public static passthroughs are the only route from outside the class to the private
     * content methods. The int is forwarded untouched.
     */
    public static Unit callRegisterButtonContent(kt3 layoutScope, xe0 composeScope, int i) {
        return registerButtonContent(layoutScope, composeScope, i);
    }

    public static Unit callSaveKeyPromptContent(xe0 composeScope, int i) {
        return saveKeyPromptContent(composeScope, i);
    }

    public static Unit callRefuseButtonContent(kt3 layoutScope, xe0 composeScope, int i) {
        return refuseButtonContent(layoutScope, composeScope, i);
    }

    /**
     * Returns the object built in the static block, so repeated calls return the same instance.
     */
    public final wk1 getSaveKeyPromptLambda() {
        return saveKeyPromptLambda;
    }

    public final Function3 getRefuseButtonLambda() {
        return refuseButtonLambda;
    }

    public final Function3 getRegisterButtonLambda() {
        return registerButtonLambda;
    }
}
