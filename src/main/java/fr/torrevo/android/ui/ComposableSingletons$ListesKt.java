/*
 * Supplies fixed French captions for list screens as shared wrapper objects. Each field is built
 * once, when the class initialises, by wrapping a gd0, fd0 or hd0 in a bd0, and the $app getters
 * hand it out. Each caption also has a private body. The body tests bits of changed and passes the
 * test result with bit 0 to S on the composer. That result decides whether the literal caption
 * goes to hn4.b or V is called, and every path returns Unit.INSTANCE. Public static XBody methods forward
 * one for one to those private bodies. Captions whose body takes a kt3 scope use a different bit
 * test from those taking only the composer.
 */
package fr.torrevo.android.ui;

import kotlin.jvm.functions.Function3;

import unnamed.bd0;
import unnamed.fd0;
import unnamed.gd0;
import unnamed.hd0;
import unnamed.hn4;
import unnamed.kt3;
import kotlin.Unit;
import unnamed.ql1;
import unnamed.wk1;
import unnamed.xe0;

/**
 * All state is static and there is only the one INSTANCE. Every caller therefore shares the same
 * wrapper objects, and nothing differs between instances.
 */
public final class ComposableSingletons$ListesKt {
   /**
    * The getters are instance methods, so callers reach the fields through this object. The
    * default constructor reads none of the fields, so creating INSTANCE before they are assigned
    * does not depend on their values.
    */
   public static final ComposableSingletons$ListesKt INSTANCE = new ComposableSingletons$ListesKt();
   /**
    * Fields are assigned once, in declaration order, during class initialisation, and nothing in
    * this class reassigns them. One bd0 type fills both wk1 and Function3 fields, so bd0 must be a
    * subtype of both. The boolean passed to bd0 is false in every field here; only the int and the
    * wrapped object differ.
    */
   private static wk1 optionalLinkLabel = new bd0(-958720789, false, new gd0((byte) 1));
   private static wk1 priceLabel = new bd0(-138726494, false, new gd0((byte) 3));
   /**
    * This Function3 field wraps an fd0. Its name-matched body below takes three arguments (scope,
    * composer, changed), which fits Function3's arity. The wk1 fields wrap gd0 and their matching
    * bodies take two.
    */
   private static Function3 deleteLabel = new bd0(-145899938, false, new fd0((byte) 20));
   private static Function3 keepLabel = new bd0(-301880480, false, new fd0((byte) 21));
   private static wk1 deleteConfirmPrompt = new bd0(1788094565, false, new gd0((byte) 5));
   private static Function3 clearLabel = new bd0(2133169203, false, new fd0((byte) 22));
   private static Function3 keepLabelSecondary = new bd0(2104668913, false, new fd0((byte) 23));
   private static wk1 clearListPrompt = new bd0(1027621708, false, new gd0((byte) 6));
   private static Function3 deleteLabelSecondary = new bd0(1650427434, false, new fd0((byte) 24));
   private static Function3 keepLabelTertiary = new bd0(31452520, false, new fd0((byte) 25));
   private static wk1 deleteListPrompt = new bd0(76206851, false, new gd0((byte) 7));
   private static Function3 validateLabelSecondary = new bd0(1898303893, false, new fd0((byte) 26));
   private static Function3 cancelLabelSecondary = new bd0(-1970108905, false, new fd0((byte) 27));
   private static wk1 editLabel = new bd0(746182108, false, new gd0((byte) 8));
   private static Function3 validateLabel = new bd0(-913571908, false, new fd0((byte) 28));
   private static Function3 cancelLabelTertiary = new bd0(-843924034, false, new fd0((byte) 29));
   private static wk1 renameListPrompt = new bd0(70157635, false, new gd0((byte) 9));
   /**
    * createLabel and cancelLabel wrap hd0 with selectors 0 and 1. The other Function3 fields wrap
    * fd0 with selectors 20 to 29, and the wk1 fields use gd0 with 1 to 9.
    */
   private static Function3 createLabel = new bd0(390821821, false, new hd0((byte) 0));
   private static Function3 cancelLabel = new bd0(460469695, false, new hd0((byte) 1));
   private static wk1 newListLabel = new bd0(1374551364, false, new gd0((byte) 2));
   private static wk1 sampleItemLabel = new bd0(1444694334, false, new gd0((byte) 4));

   /**
    * These public forwards are needed because the bodies are private and could not otherwise be
    * called from outside this class. Each forward adds nothing beyond the call.
    */
   public static Unit deleteListPromptBody(xe0 composer, int changed) {
      return deleteListPromptBody$lambda$26(composer, changed);
   }

   public static Unit newListLabelBody(xe0 composer, int changed) {
      return newListLabelBody$lambda$15(composer, changed);
   }

   public static Unit deleteLabelBody(kt3 scope, xe0 composer, int changed) {
      return deleteLabelBody$lambda$11(scope, composer, changed);
   }

   public static Unit clearListPromptBody(xe0 composer, int changed) {
      return clearListPromptBody$lambda$28(composer, changed);
   }

   public static Unit createLabelBody(kt3 scope, xe0 composer, int changed) {
      return createLabelBody$lambda$16(scope, composer, changed);
   }

   public static Unit keepLabelSecondaryBody(kt3 scope, xe0 composer, int changed) {
      return keepLabelSecondaryBody$lambda$10(scope, composer, changed);
   }

   public static Unit clearLabelBody(kt3 scope, xe0 composer, int changed) {
      return clearLabelBody$lambda$0(scope, composer, changed);
   }

   public static Unit validateLabelBody(kt3 scope, xe0 composer, int changed) {
      return validateLabelBody$lambda$18(scope, composer, changed);
   }

   public static Unit keepLabelTertiaryBody(kt3 scope, xe0 composer, int changed) {
      return keepLabelTertiaryBody$lambda$21(scope, composer, changed);
   }

   public static Unit cancelLabelBody(kt3 scope, xe0 composer, int changed) {
      return cancelLabelBody$lambda$0(scope, composer, changed);
   }

   public static Unit cancelLabelSecondaryBody(kt3 scope, xe0 composer, int changed) {
      return cancelLabelSecondaryBody$lambda$0(scope, composer, changed);
   }

   public static Unit priceLabelBody(xe0 composer, int changed) {
      return priceLabelBody$lambda$9(composer, changed);
   }

   public static Unit renameListPromptBody(xe0 composer, int changed) {
      return renameListPromptBody$lambda$25(composer, changed);
   }

   public static Unit validateLabelSecondaryBody(kt3 scope, xe0 composer, int changed) {
      return validateLabelSecondaryBody$lambda$20(scope, composer, changed);
   }

   public static Unit deleteLabelSecondaryBody(kt3 scope, xe0 composer, int changed) {
      return deleteLabelSecondaryBody$lambda$22(scope, composer, changed);
   }

   public static Unit cancelLabelTertiaryBody(kt3 scope, xe0 composer, int changed) {
      return cancelLabelTertiaryBody$lambda$0(scope, composer, changed);
   }

   public static Unit keepLabelBody(kt3 scope, xe0 composer, int changed) {
      return keepLabelBody$lambda$12(scope, composer, changed);
   }

   public static Unit optionalLinkLabelBody(xe0 composer, int changed) {
      return optionalLinkLabelBody$lambda$7(composer, changed);
   }

   public static Unit deleteConfirmPromptBody(xe0 composer, int changed) {
      return deleteConfirmPromptBody$lambda$30(composer, changed);
   }

   public static Unit editLabelBody(xe0 composer, int changed) {
      return editLabelBody$lambda$24(composer, changed);
   }

   public static Unit sampleItemLabelBody(xe0 composer, int changed) {
      return sampleItemLabelBody$lambda$14(composer, changed);
   }

   // Each body draws its text only when the composer asks for it, otherwise it skips.
   private static final Unit clearListPromptBody$lambda$28(xe0 composer, int changed) {
      // The test is false only when the low two bits of changed are exactly binary 10. So changed
      // 2 or 6 gives false, while 0, 1 and 3 give true. S receives this flag together with bit 0,
      // and only S's result picks the branch.
      boolean hasChanges = (changed & 3) != 2;
      // Only bit 0 of changed is passed to S; every higher bit is dropped here.
      int lowBit = changed & 1;
      // The cast throws ClassCastException for any xe0 that is not a ql1, so every caller must
      // pass a ql1.
      ql1 composerImpl = (ql1)composer;
      if (composerImpl.S(lowBit, hasChanges)) {
         // Apart from the caption literal, every hn4.b call in this class passes identical
         // arguments. Changing anything but the text therefore means editing each body separately.
         hn4.b("Vider la liste ?", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 262142);
      } else {
         // When S returns false, hn4.b is not called and V is the only call made.
         composerImpl.V();
      }

      // Both branches return the same Unit.INSTANCE, so the result never tells the caller which branch
      // ran.
      return Unit.INSTANCE;
   }

   private static final Unit cancelLabelBody$lambda$0(kt3 scope, xe0 composer, int changed) {
      // The mask 0x11 keeps bits 0 and 4, and the test is false only when bit 4 is set and bit 0
      // is clear. So changed 16 gives false, while 0, 1 and 17 give true. Unlike the two-argument
      // bodies, bit 1 plays no part here: changed 2 gives true.
      boolean hasChanges = (changed & 0x11) != 16;
      int lowBit = changed & 1;
      ql1 composerImpl = (ql1)composer;
      if (composerImpl.S(lowBit, hasChanges)) {
         hn4.b("Annuler", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 262142);
      } else {
         composerImpl.V();
      }

      return Unit.INSTANCE;
   }

   /**
    * Same code as cancelLabelBody, differing only in the field it backs. Changing this caption
    * means editing all three "Annuler" bodies.
    */
   private static final Unit cancelLabelSecondaryBody$lambda$0(kt3 scope, xe0 composer, int changed) {
      boolean hasChanges = (changed & 0x11) != 16;
      int lowBit = changed & 1;
      ql1 composerImpl = (ql1)composer;
      if (composerImpl.S(lowBit, hasChanges)) {
         hn4.b("Annuler", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 262142);
      } else {
         composerImpl.V();
      }

      return Unit.INSTANCE;
   }

   /**
    * Third copy of the "Annuler" body, using the same 0x11 test.
    */
   private static final Unit cancelLabelTertiaryBody$lambda$0(kt3 scope, xe0 composer, int changed) {
      boolean hasChanges = (changed & 0x11) != 16;
      int lowBit = changed & 1;
      ql1 composerImpl = (ql1)composer;
      if (composerImpl.S(lowBit, hasChanges)) {
         hn4.b("Annuler", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 262142);
      } else {
         composerImpl.V();
      }

      return Unit.INSTANCE;
   }

   /**
    * Three-argument body, so the 0x11 test applies, not the mask-3 test used by the "Vider la
    * liste ?" prompt above.
    */
   private static final Unit clearLabelBody$lambda$0(kt3 scope, xe0 composer, int changed) {
      boolean hasChanges = (changed & 0x11) != 16;
      int lowBit = changed & 1;
      ql1 composerImpl = (ql1)composer;
      if (composerImpl.S(lowBit, hasChanges)) {
         hn4.b("Vider", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 262142);
      } else {
         composerImpl.V();
      }

      return Unit.INSTANCE;
   }

   /**
    * Backs createLabel, which wraps hd0 rather than fd0. The body itself follows the same 0x11
    * pattern as the fd0-backed ones.
    */
   private static final Unit createLabelBody$lambda$16(kt3 scope, xe0 composer, int changed) {
      boolean hasChanges = (changed & 0x11) != 16;
      int lowBit = changed & 1;
      ql1 composerImpl = (ql1)composer;
      if (composerImpl.S(lowBit, hasChanges)) {
         hn4.b("Créer", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 262142);
      } else {
         composerImpl.V();
      }

      return Unit.INSTANCE;
   }

   /**
    * Two-argument body: changed 2 skips hn4.b, while changed 16 still reaches it because only the
    * low two bits are tested.
    */
   private static final Unit deleteConfirmPromptBody$lambda$30(xe0 composer, int changed) {
      boolean hasChanges = (changed & 3) != 2;
      int lowBit = changed & 1;
      ql1 composerImpl = (ql1)composer;
      if (composerImpl.S(lowBit, hasChanges)) {
         hn4.b("Supprimer ?", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 262142);
      } else {
         composerImpl.V();
      }

      return Unit.INSTANCE;
   }

   /**
    * Same code as deleteLabelSecondaryBody; the two "Supprimer" captions must be kept in step by
    * hand.
    */
   private static final Unit deleteLabelBody$lambda$11(kt3 scope, xe0 composer, int changed) {
      boolean hasChanges = (changed & 0x11) != 16;
      int lowBit = changed & 1;
      ql1 composerImpl = (ql1)composer;
      if (composerImpl.S(lowBit, hasChanges)) {
         hn4.b("Supprimer", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 262142);
      } else {
         composerImpl.V();
      }

      return Unit.INSTANCE;
   }

   private static final Unit deleteLabelSecondaryBody$lambda$22(kt3 scope, xe0 composer, int changed) {
      boolean hasChanges = (changed & 0x11) != 16;
      int lowBit = changed & 1;
      ql1 composerImpl = (ql1)composer;
      if (composerImpl.S(lowBit, hasChanges)) {
         hn4.b("Supprimer", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 262142);
      } else {
         composerImpl.V();
      }

      return Unit.INSTANCE;
   }

   /**
    * Mask-3 test as in the other prompts; the caption differs from the plain "Supprimer ?" prompt
    * only in its text.
    */
   private static final Unit deleteListPromptBody$lambda$26(xe0 composer, int changed) {
      boolean hasChanges = (changed & 3) != 2;
      int lowBit = changed & 1;
      ql1 composerImpl = (ql1)composer;
      if (composerImpl.S(lowBit, hasChanges)) {
         hn4.b("Supprimer la liste ?", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 262142);
      } else {
         composerImpl.V();
      }

      return Unit.INSTANCE;
   }

   private static final Unit editLabelBody$lambda$24(xe0 composer, int changed) {
      boolean hasChanges = (changed & 3) != 2;
      int lowBit = changed & 1;
      ql1 composerImpl = (ql1)composer;
      if (composerImpl.S(lowBit, hasChanges)) {
         hn4.b("Modifier", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 262142);
      } else {
         composerImpl.V();
      }

      return Unit.INSTANCE;
   }

   /**
    * First of three identical "Garder" bodies, each backing its own Function3 field.
    */
   private static final Unit keepLabelBody$lambda$12(kt3 scope, xe0 composer, int changed) {
      boolean hasChanges = (changed & 0x11) != 16;
      int lowBit = changed & 1;
      ql1 composerImpl = (ql1)composer;
      if (composerImpl.S(lowBit, hasChanges)) {
         hn4.b("Garder", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 262142);
      } else {
         composerImpl.V();
      }

      return Unit.INSTANCE;
   }

   private static final Unit keepLabelSecondaryBody$lambda$10(kt3 scope, xe0 composer, int changed) {
      boolean hasChanges = (changed & 0x11) != 16;
      int lowBit = changed & 1;
      ql1 composerImpl = (ql1)composer;
      if (composerImpl.S(lowBit, hasChanges)) {
         hn4.b("Garder", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 262142);
      } else {
         composerImpl.V();
      }

      return Unit.INSTANCE;
   }

   private static final Unit keepLabelTertiaryBody$lambda$21(kt3 scope, xe0 composer, int changed) {
      boolean hasChanges = (changed & 0x11) != 16;
      int lowBit = changed & 1;
      ql1 composerImpl = (ql1)composer;
      if (composerImpl.S(lowBit, hasChanges)) {
         hn4.b("Garder", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 262142);
      } else {
         composerImpl.V();
      }

      return Unit.INSTANCE;
   }

   /**
    * Two-argument body backing the wk1 field newListLabel; the low two bits decide as in the other
    * prompts.
    */
   private static final Unit newListLabelBody$lambda$15(xe0 composer, int changed) {
      boolean hasChanges = (changed & 3) != 2;
      int lowBit = changed & 1;
      ql1 composerImpl = (ql1)composer;
      if (composerImpl.S(lowBit, hasChanges)) {
         hn4.b("Nouvelle liste", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 262142);
      } else {
         composerImpl.V();
      }

      return Unit.INSTANCE;
   }

   /**
    * Mask-3 body whose caption marks the link as optional; any checks on the field itself are not
    * made here.
    */
   private static final Unit optionalLinkLabelBody$lambda$7(xe0 composer, int changed) {
      boolean hasChanges = (changed & 3) != 2;
      int lowBit = changed & 1;
      ql1 composerImpl = (ql1)composer;
      if (composerImpl.S(lowBit, hasChanges)) {
         hn4.b("Lien (facultatif)", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 262142);
      } else {
         composerImpl.V();
      }

      return Unit.INSTANCE;
   }

   /**
    * Two-argument body: changed 0, 1 or 3 lets S decide, and changed 2 makes the flag false.
    */
   private static final Unit priceLabelBody$lambda$9(xe0 composer, int changed) {
      boolean hasChanges = (changed & 3) != 2;
      int lowBit = changed & 1;
      ql1 composerImpl = (ql1)composer;
      if (composerImpl.S(lowBit, hasChanges)) {
         hn4.b("Prix", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 262142);
      } else {
         composerImpl.V();
      }

      return Unit.INSTANCE;
   }

   private static final Unit renameListPromptBody$lambda$25(xe0 composer, int changed) {
      boolean hasChanges = (changed & 3) != 2;
      int lowBit = changed & 1;
      ql1 composerImpl = (ql1)composer;
      if (composerImpl.S(lowBit, hasChanges)) {
         hn4.b("Renommer la liste", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 262142);
      } else {
         composerImpl.V();
      }

      return Unit.INSTANCE;
   }

   /**
    * The caption ends in the single ellipsis character …, not three dots. Replacing it changes the
    * string length.
    */
   private static final Unit sampleItemLabelBody$lambda$14(xe0 composer, int changed) {
      boolean hasChanges = (changed & 3) != 2;
      int lowBit = changed & 1;
      ql1 composerImpl = (ql1)composer;
      if (composerImpl.S(lowBit, hasChanges)) {
         hn4.b("Bricolage, Anniversaire de Chloé…", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 262142);
      } else {
         composerImpl.V();
      }

      return Unit.INSTANCE;
   }

   /**
    * Same code as validateLabelSecondaryBody, with the 0x11 test and the "Valider" literal.
    */
   private static final Unit validateLabelBody$lambda$18(kt3 scope, xe0 composer, int changed) {
      boolean hasChanges = (changed & 0x11) != 16;
      int lowBit = changed & 1;
      ql1 composerImpl = (ql1)composer;
      if (composerImpl.S(lowBit, hasChanges)) {
         hn4.b("Valider", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 262142);
      } else {
         composerImpl.V();
      }

      return Unit.INSTANCE;
   }

   private static final Unit validateLabelSecondaryBody$lambda$20(kt3 scope, xe0 composer, int changed) {
      boolean hasChanges = (changed & 0x11) != 16;
      int lowBit = changed & 1;
      ql1 composerImpl = (ql1)composer;
      if (composerImpl.S(lowBit, hasChanges)) {
         hn4.b("Valider", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 262142);
      } else {
         composerImpl.V();
      }

      return Unit.INSTANCE;
   }

   /**
    * Each getter returns the same object on every call, because its field is set once at class
    * initialisation. Callers typed for Function3 get the three-argument captions, while wk1
    * getters return the two-argument ones.
    */
   public final Function3 getCancelLabel$app() {
      return cancelLabel;
   }

   public final Function3 getCancelLabelSecondary$app() {
      return cancelLabelSecondary;
   }

   public final Function3 getCancelLabelTertiary$app() {
      return cancelLabelTertiary;
   }

   /**
    * Returns the wk1-typed prompt field, so callers see it as a wk1 and not as a Function3.
    */
   public final wk1 getClearListPrompt$app() {
      return clearListPrompt;
   }

   public final Function3 getClearLabel$app() {
      return clearLabel;
   }

   public final Function3 getCreateLabel$app() {
      return createLabel;
   }

   public final wk1 getDeleteConfirmPrompt$app() {
      return deleteConfirmPrompt;
   }

   public final Function3 getDeleteLabel$app() {
      return deleteLabel;
   }

   public final wk1 getDeleteListPrompt$app() {
      return deleteListPrompt;
   }

   public final Function3 getDeleteLabelSecondary$app() {
      return deleteLabelSecondary;
   }

   public final wk1 getEditLabel$app() {
      return editLabel;
   }

   public final Function3 getKeepLabel$app() {
      return keepLabel;
   }

   public final Function3 getKeepLabelSecondary$app() {
      return keepLabelSecondary;
   }

   public final Function3 getKeepLabelTertiary$app() {
      return keepLabelTertiary;
   }

   public final wk1 getNewListLabel$app() {
      return newListLabel;
   }

   public final wk1 getOptionalLinkLabel$app() {
      return optionalLinkLabel;
   }

   public final Function3 getValidateLabel$app() {
      return validateLabel;
   }

   public final Function3 getValidateLabelSecondary$app() {
      return validateLabelSecondary;
   }

   public final wk1 getPriceLabel$app() {
      return priceLabel;
   }

   public final wk1 getRenameListPrompt$app() {
      return renameListPrompt;
   }

   public final wk1 getSampleItemLabel$app() {
      return sampleItemLabel;
   }
}
