/*
 * Creates seven lambda objects once, when the class loads, and returns each through a getter, so
 * every caller gets the same instance. Each one is a bd0 built from its own int key, false, and an
 * fd0 or cd0 carrying a byte selector. Seven public static methods each forward to a private
 * render method. That method tests bits of its int argument through the ql1 composer's S, then
 * either draws a fixed French label (an image for addIcon) or calls V.
 */
package fr.torrevo.android.ui;

import fr.torrevo.android.R;

import kotlin.jvm.functions.Function3;

import unnamed.bd0;
import unnamed.cd0;
import unnamed.fd0;
import unnamed.g64;
import unnamed.hn4;
import unnamed.jr2;
import unnamed.kt3;
import kotlin.Unit;
import unnamed.ql1;
import unnamed.wk1;
import unnamed.xe0;
import unnamed.yc;
import unnamed.yv1;

public final class ComposableSingletons$FicheUiKt {
    /**
     * This shared instance is how callers reach the getters, because the getters are instance
     * methods while the fields they return are static.
     */
    public static final ComposableSingletons$FicheUiKt INSTANCE = new ComposableSingletons$FicheUiKt();
    // Composable lambdas of FicheUi, created once and shared.
    private static Function3 clearButtonLambda = new bd0(-1029477819, false, new fd0((byte) 12));
    private static Function3 cancelButtonLambda = new bd0(-318894539, false, new fd0((byte) 14));
    /**
     * Three fields are typed wk1 and built on cd0; the other four are Function3 built on fd0. The
     * render methods come in the same two shapes: with a kt3 scope, and without one.
     */
    private static wk1 addIconLambda = new bd0(-746454527, false, new cd0((byte) 27));
    private static Function3 validateButtonLambda = new bd0(1086297139, false, new fd0((byte) 13));
    private static wk1 addInterestCenterButtonLambda = new bd0(119395205, false, new cd0((byte) 26));
    private static Function3 closeButtonLambda = new bd0(1465738886, false, new fd0((byte) 15));
    private static wk1 knowledgeAboutMeButtonLambda = new bd0(1553504909, false, new cd0((byte) 28));

    /**
     * Returns the field as it is, and nothing in this class reassigns it, so each call yields the
     * object created at class load.
     */
    public final Function3 getClearButtonLambda() {
        return clearButtonLambda;
    }

    public final Function3 getCancelButtonLambda() {
        return cancelButtonLambda;
    }

    public final wk1 getAddIconLambda() {
        return addIconLambda;
    }

    public final Function3 getValidateButtonLambda() {
        return validateButtonLambda;
    }

    public final wk1 getAddInterestCenterButtonLambda() {
        return addInterestCenterButtonLambda;
    }

    public final Function3 getCloseButtonLambda() {
        return closeButtonLambda;
    }

    public final wk1 getKnowledgeAboutMeButtonLambda() {
        return knowledgeAboutMeButtonLambda;
    }

    public static Unit addInterestCenterButton(xe0 composer, int i) {
        return renderAddInterestCenterButton(composer, i);
    }

    private static Unit renderAddInterestCenterButton(xe0 composer, int i) {
        ql1 composerImpl = (ql1) composer;
        // Passes bit 0 of i, and whether bits 0 and 1 together differ from 2. For i = 2 that is 0
        // and false, since 2 & 3 == 2; for i = 3 it is 1 and true. The boolean S returns chooses
        // between drawing the label and calling V.
        if (composerImpl.S(i & 1, (i & 3) != 2)) {
            // The label means "Add an interest center". Every hn4.b call in this class passes the
            // same trailing arguments, so only the text changes between methods.
            hn4.b("Ajouter un centre d'intérêt", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 262142);
        } else {
            composerImpl.V();
        }
        // Both branches return the same Unit.INSTANCE value, so the result never shows which branch ran.
        return Unit.INSTANCE;
    }

    public static Unit validateButton(kt3 scope, xe0 composer, int i) {
        return renderValidateButton(scope, composer, i);
    }

    private static Unit renderValidateButton(kt3 scope, xe0 composer, int i) {
        ql1 composerImpl = (ql1) composer;
        // The variants that take a scope mask with 17, which tests bits 0 and 4 instead of 0 and
        // 1. For i = 16, 16 & 17 == 16, so the flag is false. For i = 17 the masked value is 17,
        // so the flag is true, and i & 1 is 1.
        if (composerImpl.S(i & 1, (i & 17) != 16)) {
            hn4.b("Valider", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 262142);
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
            hn4.b("Annuler", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 262142);
        } else {
            composerImpl.V();
        }
        return Unit.INSTANCE;
    }

    public static Unit addIcon(xe0 composer, int i) {
        return renderAddIcon(composer, i);
    }

    private static Unit renderAddIcon(xe0 composer, int i) {
        ql1 composerImpl = (ql1) composer;
        if (composerImpl.S(i & 1, (i & 3) != 2)) {
            // Draws an image instead of text. It passes the ic_ajouter drawable resolved by yc.H
            // with this composer, "Ajouter" ("Add") as the second argument, and the value of
            // g64.o(jr2.f, 24.0F).
            yv1.b(yc.H(R.drawable.ic_ajouter, composerImpl, 0), "Ajouter", g64.o(jr2.f, 24.0F), 0L, composerImpl, 440, 8);
        } else {
            composerImpl.V();
        }
        return Unit.INSTANCE;
    }

    public static Unit clearButton(kt3 scope, xe0 composer, int i) {
        return renderClearButton(scope, composer, i);
    }

    private static Unit renderClearButton(kt3 scope, xe0 composer, int i) {
        ql1 composerImpl = (ql1) composer;
        if (composerImpl.S(i & 1, (i & 17) != 16)) {
            // "Effacer" means "Clear"; apart from the text, this method matches the validate and
            // cancel methods.
            hn4.b("Effacer", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 262142);
        } else {
            composerImpl.V();
        }
        return Unit.INSTANCE;
    }

    public static Unit closeButton(kt3 scope, xe0 composer, int i) {
        return renderCloseButton(scope, composer, i);
    }

    private static Unit renderCloseButton(kt3 scope, xe0 composer, int i) {
        ql1 composerImpl = (ql1) composer;
        if (composerImpl.S(i & 1, (i & 17) != 16)) {
            hn4.b("Fermer", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 262142);
        } else {
            composerImpl.V();
        }
        return Unit.INSTANCE;
    }

    public static Unit knowledgeAboutMeButton(xe0 composer, int i) {
        return renderKnowledgeAboutMeButton(composer, i);
    }

    private static Unit renderKnowledgeAboutMeButton(xe0 composer, int i) {
        ql1 composerImpl = (ql1) composer;
        // Uses the same mask-3 check as addIcon and addInterestCenterButton; only the label string
        // differs.
        if (composerImpl.S(i & 1, (i & 3) != 2)) {
            hn4.b("Ce que Mia sait de moi", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 262142);
        } else {
            composerImpl.V();
        }
        return Unit.INSTANCE;
    }
}
