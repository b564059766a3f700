/*
 * Provides twelve shared text lambdas for managing tabs. Five are titles and labels such as
 * rename, columns, name and an empty-tab message; seven are button and checkbox labels for
 * deleting, cancelling, closing and renaming. The static block builds each once by wrapping a body
 * in a bd0 with a distinct integer and false: LambdaBodyAlt for the five texts without a scope,
 * and LambdaBody for the seven with one. Private content methods ask S, using bits of the changed
 * mask, and then either pass a fixed French literal to hn4.b or call V. Public call* methods
 * forward to them, and the getters return the built objects.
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

public final class ComposableSingletons$OngletsKt {

    /**
     * Static initializers run top to bottom, so INSTANCE exists before any lambda field is
     * assigned. The getters return non-null only after the static block completes.
     */
    public static final ComposableSingletons$OngletsKt INSTANCE = new ComposableSingletons$OngletsKt();
    /**
     * The five wk1 fields hold texts whose content methods take only the composer and the mask.
     * The seven Function3 fields hold texts whose content methods also take a scope.
     */
    private static wk1 emptyCardsMessageLambda;
    private static Function3 deleteButtonLambda;
    private static Function3 cancelDialogButtonLambda;
    private static wk1 nameLabelLambda;
    private static Function3 deleteCardsOptionLambda;
    private static Function3 closeTabButtonLambda;
    private static Function3 renameButtonLambda;
    private static wk1 renameTabTitleLambda;
    private static wk1 renameActionLambda;
    private static Function3 cancelDeleteButtonLambda;
    private static Function3 cancelButtonLambda;
    private static wk1 columnsLabelLambda;

    // The text lambdas are created once and shared by every composition.
    static {
        // LambdaBodyAlt bytes run from 14 to 18 and LambdaBody bytes from 14 to 20. Equal numbers
        // such as 14 occur in both, but they go to different classes, so each field still receives
        // its own body.
        LambdaBodyAlt renameActionBody = new LambdaBodyAlt((byte) 14);
        renameActionLambda = new bd0(-1259717469, false, renameActionBody);

        LambdaBodyAlt columnsBody = new LambdaBodyAlt((byte) 17);
        columnsLabelLambda = new bd0(1683684684, false, columnsBody);

        // The statement order here differs from the field declaration order. The fields are only
        // read through the getters, so reordering these assignments has no visible effect within
        // this class.
        LambdaBody deleteBody = new LambdaBody((byte) 16);
        deleteButtonLambda = new bd0(-947229231, false, deleteBody);

        LambdaBody cancelBody = new LambdaBody((byte) 17);
        cancelButtonLambda = new bd0(1175418592, false, cancelBody);

        // The bd0 integers in this block are all different. A new entry needs its own integer and
        // its own byte within its body class.
        LambdaBodyAlt emptyCardsBody = new LambdaBodyAlt((byte) 18);
        emptyCardsMessageLambda = new bd0(-105018778, false, emptyCardsBody);

        LambdaBody deleteCardsBody = new LambdaBody((byte) 18);
        deleteCardsOptionLambda = new bd0(-1532014818, false, deleteCardsBody);

        // Three "Annuler" lambdas are built here, under bytes 15, 17 and 19. Each is a separate
        // object, so changing one label leaves the other two as they are.
        LambdaBody cancelDeleteBody = new LambdaBody((byte) 19);
        cancelDeleteButtonLambda = new bd0(-1728698700, false, cancelDeleteBody);

        LambdaBody closeTabBody = new LambdaBody((byte) 20);
        closeTabButtonLambda = new bd0(933726407, false, closeTabBody);

        LambdaBody renameButtonBody = new LambdaBody((byte) 14);
        renameButtonLambda = new bd0(-2090927346, false, renameButtonBody);

        LambdaBody cancelDialogBody = new LambdaBody((byte) 15);
        cancelDialogButtonLambda = new bd0(1165455376, false, cancelDialogBody);

        // renameTabTitle and nameLabel use LambdaBodyAlt bytes 15 and 16. Those are different
        // constructions from LambdaBody bytes 15 and 16 used above.
        LambdaBodyAlt renameTabTitleBody = new LambdaBodyAlt((byte) 15);
        renameTabTitleLambda = new bd0(1750548757, false, renameTabTitleBody);

        LambdaBodyAlt nameLabelBody = new LambdaBodyAlt((byte) 16);
        nameLabelLambda = new bd0(2030180400, false, nameLabelBody);
    }

    private static final Unit renameActionContent(xe0 composeScope, int changed) {
        // Two-bit test for content without a scope: changed 2 gives 2 & 3 = 2, so allowSkip is
        // false; 0, 1 and 3 give true.
        boolean allowSkip = (changed & 3) != 2;
        int changedBit = changed & 1;
        ql1 composer = (ql1) composeScope;
        if (composer.S(changedBit, allowSkip)) {
            // The same "Renommer" literal appears in renameButtonContent. Editing one copy does
            // not update the other.
            hn4.b("Renommer", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }

    private static final Unit columnsLabelContent(xe0 composeScope, int changed) {
        boolean allowSkip = (changed & 3) != 2;
        int changedBit = changed & 1;
        ql1 composer = (ql1) composeScope;
        if (composer.S(changedBit, allowSkip)) {
            // Only the label text is emitted; no column count is read or set in this method.
            hn4.b("Colonnes", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }

    private static final Unit cancelDialogButtonContent(kt3 TextButton, xe0 composeScope, int changed) {
        // Throws NullPointerException on a null scope; otherwise the TextButton parameter is not
        // used.
        TextButton.getClass();
        // changed 16 masks to 16, so allowSkip is false; 17 masks to 17, so it is true; changedBit
        // is 1 for odd values only.
        boolean allowSkip = (changed & 0x11) != 16;
        int changedBit = changed & 1;
        ql1 composer = (ql1) composeScope;
        if (composer.S(changedBit, allowSkip)) {
            // "Annuler" also appears in cancelButtonContent and cancelDeleteButtonContent, each
            // built into its own lambda.
            hn4.b("Annuler", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }

    private static final Unit cancelButtonContent(kt3 OutlinedButton, xe0 composeScope, int changed) {
        // Same null check as the other scoped methods, applied to an OutlinedButton-named scope.
        OutlinedButton.getClass();
        boolean allowSkip = (changed & 0x11) != 16;
        int changedBit = changed & 1;
        ql1 composer = (ql1) composeScope;
        if (composer.S(changedBit, allowSkip)) {
            hn4.b("Annuler", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            // No text is produced on this path, only the call to V.
            composer.V();
        }
        return Unit.INSTANCE;
    }

    private static final Unit emptyCardsMessageContent(xe0 composeScope, int changed) {
        boolean allowSkip = (changed & 3) != 2;
        int changedBit = changed & 1;
        ql1 composer = (ql1) composeScope;
        if (composer.S(changedBit, allowSkip)) {
            // The trailing period is part of the literal and is passed to hn4.b as is.
            hn4.b("Il ne contient aucune carte.", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }

    private static final Unit deleteButtonContent(kt3 OutlinedButton, xe0 composeScope, int changed) {
        // The scope is null-checked and then unused, as in deleteCardsOptionContent.
        OutlinedButton.getClass();
        boolean allowSkip = (changed & 0x11) != 16;
        int changedBit = changed & 1;
        ql1 composer = (ql1) composeScope;
        if (composer.S(changedBit, allowSkip)) {
            // The label alone is emitted; no deletion happens in this method.
            hn4.b("Supprimer", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }

    private static final Unit cancelDeleteButtonContent(kt3 TextButton, xe0 composeScope, int changed) {
        TextButton.getClass();
        // Same mask rule as cancelDialogButtonContent, and the same "Annuler" text, kept in a
        // separate lambda.
        boolean allowSkip = (changed & 0x11) != 16;
        int changedBit = changed & 1;
        ql1 composer = (ql1) composeScope;
        if (composer.S(changedBit, allowSkip)) {
            hn4.b("Annuler", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }

    private static final Unit deleteCardsOptionContent(kt3 Checkbox, xe0 composeScope, int changed) {
        // The parameter named Checkbox is used only for the null check, like every other scope
        // here.
        Checkbox.getClass();
        boolean allowSkip = (changed & 0x11) != 16;
        int changedBit = changed & 1;
        ql1 composer = (ql1) composeScope;
        if (composer.S(changedBit, allowSkip)) {
            // The label reads as a full phrase; it is still just a string for hn4.b.
            hn4.b("Supprimer aussi les cartes", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }

    private static final Unit nameLabelContent(xe0 composeScope, int changed) {
        // Same two-bit rule as the other methods without a scope: only changed 2 turns allowSkip
        // off.
        boolean allowSkip = (changed & 3) != 2;
        int changedBit = changed & 1;
        ql1 composer = (ql1) composeScope;
        if (composer.S(changedBit, allowSkip)) {
            hn4.b("Nom", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }

    private static final Unit renameButtonContent(kt3 Button, xe0 composeScope, int changed) {
        // Scoped counterpart of renameActionContent. It has the same text but uses the 0x11 mask.
        Button.getClass();
        boolean allowSkip = (changed & 0x11) != 16;
        int changedBit = changed & 1;
        ql1 composer = (ql1) composeScope;
        if (composer.S(changedBit, allowSkip)) {
            hn4.b("Renommer", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }

    private static final Unit renameTabTitleContent(xe0 composeScope, int changed) {
        // As with renameActionContent, allowSkip is false only when the low two bits are 10.
        boolean allowSkip = (changed & 3) != 2;
        int changedBit = changed & 1;
        ql1 composer = (ql1) composeScope;
        if (composer.S(changedBit, allowSkip)) {
            // The apostrophe in this literal needs no escaping inside a Java string.
            hn4.b("Renommer l'onglet", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }

    private static final Unit closeTabButtonContent(kt3 TextButton, xe0 composeScope, int changed) {
        // Also null-checks its scope. Its "Fermer" text matches closeButtonContent in the update
        // screen, but the two live in different classes.
        TextButton.getClass();
        boolean allowSkip = (changed & 0x11) != 16;
        int changedBit = changed & 1;
        ql1 composer = (ql1) composeScope;
        if (composer.S(changedBit, allowSkip)) {
            hn4.b("Fermer", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }

    /**
     * Each call* method forwards its arguments unchanged to the private method with the matching
     * name and returns Unit.INSTANCE from it.
     */
    public static Unit callRenameTabTitleContent(xe0 composeScope, int i) {
        return renameTabTitleContent(composeScope, i);
    }

    public static Unit callCancelButtonContent(kt3 layoutScope, xe0 composeScope, int i) {
        return cancelButtonContent(layoutScope, composeScope, i);
    }

    /**
     * nameLabelContent takes no scope, so this wrapper takes only the composer and the mask.
     */
    public static Unit callNameLabelContent(xe0 composeScope, int i) {
        return nameLabelContent(composeScope, i);
    }

    public static Unit callDeleteCardsOptionContent(kt3 layoutScope, xe0 composeScope, int i) {
        return deleteCardsOptionContent(layoutScope, composeScope, i);
    }

    public static Unit callRenameButtonContent(kt3 layoutScope, xe0 composeScope, int i) {
        return renameButtonContent(layoutScope, composeScope, i);
    }

    public static Unit callCancelDialogButtonContent(kt3 layoutScope, xe0 composeScope, int i) {
        return cancelDialogButtonContent(layoutScope, composeScope, i);
    }

    /**
     * These wrappers for content without a scope mirror the scoped ones, minus the layout
     * parameter.
     */
    public static Unit callColumnsLabelContent(xe0 composeScope, int i) {
        return columnsLabelContent(composeScope, i);
    }

    public static Unit callEmptyCardsMessageContent(xe0 composeScope, int i) {
        return emptyCardsMessageContent(composeScope, i);
    }

    public static Unit callRenameActionContent(xe0 composeScope, int i) {
        return renameActionContent(composeScope, i);
    }

    public static Unit callCancelDeleteButtonContent(kt3 layoutScope, xe0 composeScope, int i) {
        return cancelDeleteButtonContent(layoutScope, composeScope, i);
    }

    /**
     * Forwards to deleteButtonContent, passing the scope and mask through unchanged.
     */
    public static Unit callDeleteButtonContent(kt3 layoutScope, xe0 composeScope, int i) {
        return deleteButtonContent(layoutScope, composeScope, i);
    }

    public static Unit callCloseTabButtonContent(kt3 layoutScope, xe0 composeScope, int i) {
        return closeTabButtonContent(layoutScope, composeScope, i);
    }

    /**
     * Each getter returns the static field assigned in the static block, so every caller shares
     * one object per label.
     */
    public final wk1 getEmptyCardsMessageLambda() {
        return emptyCardsMessageLambda;
    }

    public final wk1 getRenameActionLambda() {
        return renameActionLambda;
    }

    public final Function3 getCancelDeleteButtonLambda() {
        return cancelDeleteButtonLambda;
    }

    public final Function3 getCloseTabButtonLambda() {
        return closeTabButtonLambda;
    }

    public final Function3 getRenameButtonLambda() {
        return renameButtonLambda;
    }

    public final Function3 getDeleteButtonLambda() {
        return deleteButtonLambda;
    }

    public final Function3 getCancelDialogButtonLambda() {
        return cancelDialogButtonLambda;
    }

    /**
     * cancelButtonLambda is one of three "Annuler" lambdas; pick the getter by which caller needs
     * it, not by the text.
     */
    public final Function3 getCancelButtonLambda() {
        return cancelButtonLambda;
    }

    public final wk1 getColumnsLabelLambda() {
        return columnsLabelLambda;
    }

    public final wk1 getRenameTabTitleLambda() {
        return renameTabTitleLambda;
    }

    public final wk1 getNameLabelLambda() {
        return nameLabelLambda;
    }

    /**
     * Like the others, it returns null if read during class initialization, before the static
     * block has assigned the field.
     */
    public final Function3 getDeleteCardsOptionLambda() {
        return deleteCardsOptionLambda;
    }
}
