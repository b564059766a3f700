/*
 * Supplies seven shared labels for an update screen: close, check for an update, retry, install,
 * privacy policy, open Android settings and understood. The static block builds each once as a
 * LambdaBody, picked by its byte, wrapped in a bd0 with its own fixed integer and false, and the
 * getters return those same objects. Each private content method null-checks its scope, derives a
 * skip flag from the changed mask, and lets S choose between handing a fixed French string to
 * hn4.b and calling V. The call* methods are the public route to those private methods.
 */
package fr.torrevo.android.ui;

import kotlin.jvm.functions.Function3;

import unnamed.LambdaBody;
import unnamed.bd0;
import unnamed.hn4;
import unnamed.kt3;
import kotlin.Unit;
import unnamed.ql1;
import unnamed.xe0;

public final class ComposableSingletons$MiseAJourUiKt {

    /**
     * Built before the static block executes, so the lambda fields are still null while the
     * constructor runs. The getters return the built objects only once class initialization has
     * finished.
     */
    public static final ComposableSingletons$MiseAJourUiKt INSTANCE = new ComposableSingletons$MiseAJourUiKt();
    /**
     * All seven fields are Function3, and every content method here takes a scope, the composer
     * and a mask. The fields are written only in the static block.
     */
    private static Function3 closeButtonLambda;
    private static Function3 checkUpdateButtonLambda;
    private static Function3 retryButtonLambda;
    private static Function3 installButtonLambda;
    private static Function3 privacyPolicyLinkLambda;
    private static Function3 openAndroidSettingsButtonLambda;
    private static Function3 understoodButtonLambda;

    // The text lambdas are created once and shared by every composition.
    static {
        // Bytes 7 to 13 are each used once in this block, and each bd0 receives a different
        // integer. When adding or reordering entries, keep each byte and integer with the field it
        // was assigned to.
        LambdaBody closeBody = new LambdaBody((byte) 10);
        closeButtonLambda = new bd0(1657389086, false, closeBody);

        LambdaBody checkUpdateBody = new LambdaBody((byte) 12);
        checkUpdateButtonLambda = new bd0(-1661138614, false, checkUpdateBody);

        LambdaBody retryBody = new LambdaBody((byte) 9);
        retryButtonLambda = new bd0(1841858797, false, retryBody);

        LambdaBody installBody = new LambdaBody((byte) 7);
        installButtonLambda = new bd0(500855959, false, installBody);

        LambdaBody privacyBody = new LambdaBody((byte) 11);
        privacyPolicyLinkLambda = new bd0(2133795292, false, privacyBody);

        LambdaBody openSettingsBody = new LambdaBody((byte) 8);
        openAndroidSettingsButtonLambda = new bd0(-1617448211, false, openSettingsBody);

        LambdaBody understoodBody = new LambdaBody((byte) 13);
        understoodButtonLambda = new bd0(-1332936743, false, understoodBody);
    }

    private static final Unit closeButtonContent(kt3 TextButton, xe0 composeScope, int changed) {
        // Throws NullPointerException on a null scope before S or hn4.b is reached.
        TextButton.getClass();
        // allowSkip depends on bits 0 and 4 of changed: 16 stays 16 after masking, giving false,
        // while 17 and 0 both give true.
        boolean allowSkip = (changed & 0x11) != 16;
        int changedBit = changed & 1;
        ql1 composer = (ql1) composeScope;
        // When S returns true, the label goes to hn4.b together with the composer. The trailing 6,
        // 0 and 262142 are identical in every content method of these classes.
        if (composer.S(changedBit, allowSkip)) {
            hn4.b("Fermer", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            // The else branch emits no text and only calls V. The method still returns Unit.INSTANCE.
            composer.V();
        }
        return Unit.INSTANCE;
    }

    private static final Unit checkUpdateButtonContent(kt3 TextButton, xe0 composeScope, int changed) {
        TextButton.getClass();
        boolean allowSkip = (changed & 0x11) != 16;
        int changedBit = changed & 1;
        ql1 composer = (ql1) composeScope;
        if (composer.S(changedBit, allowSkip)) {
            // The accent is written as a Unicode escape; replacing it with the literal character
            // depends on the source file's encoding.
            hn4.b("Rechercher une mise \u00e0 jour", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }

    private static final Unit retryButtonContent(kt3 OutlinedButton, xe0 composeScope, int changed) {
        // Same null check and mask rules as closeButtonContent. The parameter named OutlinedButton
        // is used only for that check.
        OutlinedButton.getClass();
        boolean allowSkip = (changed & 0x11) != 16;
        int changedBit = changed & 1;
        ql1 composer = (ql1) composeScope;
        if (composer.S(changedBit, allowSkip)) {
            hn4.b("R\u00e9essayer", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }

    private static final Unit installButtonContent(kt3 Button, xe0 composeScope, int changed) {
        Button.getClass();
        boolean allowSkip = (changed & 0x11) != 16;
        int changedBit = changed & 1;
        ql1 composer = (ql1) composeScope;
        // The single word "Installer" is the only content. This method passes text and performs no
        // installation itself.
        if (composer.S(changedBit, allowSkip)) {
            hn4.b("Installer", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }

    private static final Unit privacyPolicyLinkContent(kt3 TextButton, xe0 composeScope, int changed) {
        // The scope is checked for null and then ignored, as in the other content methods.
        TextButton.getClass();
        boolean allowSkip = (changed & 0x11) != 16;
        int changedBit = changed & 1;
        ql1 composer = (ql1) composeScope;
        if (composer.S(changedBit, allowSkip)) {
            // The accented character here is also an escape, like the one in
            // checkUpdateButtonContent.
            hn4.b("Politique de confidentialit\u00e9", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }

    /**
     * Same structure as the other scoped content methods. Only the literal differs, and it carries
     * an escaped accent as well.
     */
    private static final Unit openAndroidSettingsButtonContent(kt3 OutlinedButton, xe0 composeScope, int changed) {
        OutlinedButton.getClass();
        boolean allowSkip = (changed & 0x11) != 16;
        int changedBit = changed & 1;
        ql1 composer = (ql1) composeScope;
        if (composer.S(changedBit, allowSkip)) {
            hn4.b("Ouvrir les r\u00e9glages Android", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }

    private static final Unit understoodButtonContent(kt3 TextButton, xe0 composeScope, int changed) {
        TextButton.getClass();
        // Like the rest, it ignores every bit of changed except 0 and 4, so changed 16 is the only
        // low pattern that turns allowSkip off.
        boolean allowSkip = (changed & 0x11) != 16;
        int changedBit = changed & 1;
        ql1 composer = (ql1) composeScope;
        if (composer.S(changedBit, allowSkip)) {
            hn4.b("Compris", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }

    /**
     * Each call* method passes its three arguments through unchanged and returns what the private
     * method returns, which is always Unit.INSTANCE.
     */
    public static Unit callUnderstoodButtonContent(kt3 layoutScope, xe0 composeScope, int i) {
        return understoodButtonContent(layoutScope, composeScope, i);
    }

    public static Unit callInstallButtonContent(kt3 layoutScope, xe0 composeScope, int i) {
        return installButtonContent(layoutScope, composeScope, i);
    }

    public static Unit callOpenAndroidSettingsButtonContent(kt3 layoutScope, xe0 composeScope, int i) {
        return openAndroidSettingsButtonContent(layoutScope, composeScope, i);
    }

    public static Unit callPrivacyPolicyLinkContent(kt3 layoutScope, xe0 composeScope, int i) {
        return privacyPolicyLinkContent(layoutScope, composeScope, i);
    }

    public static Unit callCloseButtonContent(kt3 layoutScope, xe0 composeScope, int i) {
        return closeButtonContent(layoutScope, composeScope, i);
    }

    public static Unit callCheckUpdateButtonContent(kt3 layoutScope, xe0 composeScope, int i) {
        return checkUpdateButtonContent(layoutScope, composeScope, i);
    }

    public static Unit callRetryButtonContent(kt3 layoutScope, xe0 composeScope, int i) {
        return retryButtonContent(layoutScope, composeScope, i);
    }

    /**
     * The getters are instance methods called on INSTANCE, but they read static fields, so all
     * callers share the same seven objects.
     */
    public final Function3 getUnderstoodButtonLambda() {
        return understoodButtonLambda;
    }

    public final Function3 getCheckUpdateButtonLambda() {
        return checkUpdateButtonLambda;
    }

    public final Function3 getPrivacyPolicyLinkLambda() {
        return privacyPolicyLinkLambda;
    }

    public final Function3 getCloseButtonLambda() {
        return closeButtonLambda;
    }

    public final Function3 getRetryButtonLambda() {
        return retryButtonLambda;
    }

    public final Function3 getOpenAndroidSettingsButtonLambda() {
        return openAndroidSettingsButtonLambda;
    }

    /**
     * Returns null if called while the class is still initializing, for example during INSTANCE's
     * own construction.
     */
    public final Function3 getInstallButtonLambda() {
        return installButtonLambda;
    }
}
