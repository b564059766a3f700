/*
 * Supplies four fixed French captions: two identical cancel labels, a save label and a prompt.
 * Each is wrapped once in a static bd0 when the class initialises and handed out through $app
 * getters. As in the other caption holder, a body tests bits of changed and passes the result with
 * bit 0 to S on the composer. The literal goes to hn4.b or V is called, and every path returns
 * Unit.INSTANCE.
 */
package fr.torrevo.android.ui;

import kotlin.jvm.functions.Function3;

import unnamed.bd0;
import unnamed.gd0;
import unnamed.hd0;
import unnamed.hn4;
import unnamed.kt3;
import kotlin.Unit;
import unnamed.ql1;
import unnamed.wk1;
import unnamed.xe0;

public final class ComposableSingletons$MemoireJournalUiKt {
   public static final ComposableSingletons$MemoireJournalUiKt INSTANCE = new ComposableSingletons$MemoireJournalUiKt();
   /**
    * The hd0 selectors 2 to 4 and the gd0 selector 10 used here pick up after the values used in
    * the lists class. No two fields across these two classes pass the same wrapper type and
    * selector.
    */
   private static Function3 cancelLabelSecondary = new bd0(467174858, false, new hd0((byte) 2));
   private static Function3 saveLabel = new bd0(1129109191, false, new hd0((byte) 3));
   private static Function3 cancelLabel = new bd0(-518253751, false, new hd0((byte) 4));
   private static wk1 rememberSummaryLabel = new bd0(-1379614753, false, new gd0((byte) 10));

   /**
    * Public forwards reach the private bodies, which could not otherwise be called from outside
    * this class.
    */
   public static Unit rememberSummaryLabelBody(xe0 composer, int changed) {
      return rememberSummaryLabelBody$lambda$6(composer, changed);
   }

   public static Unit saveLabelBody(kt3 scope, xe0 composer, int changed) {
      return saveLabelBody$lambda$0(scope, composer, changed);
   }

   public static Unit cancelLabelSecondaryBody(kt3 scope, xe0 composer, int changed) {
      return cancelLabelSecondaryBody$lambda$4(scope, composer, changed);
   }

   public static Unit cancelLabelBody(kt3 scope, xe0 composer, int changed) {
      return cancelLabelBody$lambda$2(scope, composer, changed);
   }

   // Each body draws its text only when the composer asks for it, otherwise it skips.
   private static final Unit cancelLabelBody$lambda$2(kt3 scope, xe0 composer, int changed) {
      // Three-argument test: false only when bit 4 is set and bit 0 is clear. So changed 16 gives
      // false and changed 17 gives true.
      boolean hasChanges = (changed & 0x11) != 16;
      int lowBit = changed & 1;
      ql1 composerImpl = (ql1)composer;
      if (composerImpl.S(lowBit, hasChanges)) {
         hn4.b("Annuler", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 262142);
      } else {
         // V is the only call made when S returns false; the caption is not passed on.
         composerImpl.V();
      }

      return Unit.INSTANCE;
   }

   /**
    * Same code as cancelLabelBody, differing only in the field it backs. Both "Annuler" captions
    * must be edited together.
    */
   private static final Unit cancelLabelSecondaryBody$lambda$4(kt3 scope, xe0 composer, int changed) {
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
    * Two-argument body: the mask-3 test makes changed 2 false and changed 0, 1 or 3 true before S
    * decides.
    */
   private static final Unit rememberSummaryLabelBody$lambda$6(xe0 composer, int changed) {
      boolean hasChanges = (changed & 3) != 2;
      int lowBit = changed & 1;
      ql1 composerImpl = (ql1)composer;
      if (composerImpl.S(lowBit, hasChanges)) {
         // Apart from the literal, the hn4.b arguments match every other caption body, so styling
         // changes repeat in each.
         hn4.b("Ce que Mia doit retenir", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 262142);
      } else {
         composerImpl.V();
      }

      return Unit.INSTANCE;
   }

   /**
    * Same 0x11 test as the cancel bodies; only the "Enregistrer" literal differs.
    */
   private static final Unit saveLabelBody$lambda$0(kt3 scope, xe0 composer, int changed) {
      boolean hasChanges = (changed & 0x11) != 16;
      int lowBit = changed & 1;
      ql1 composerImpl = (ql1)composer;
      if (composerImpl.S(lowBit, hasChanges)) {
         hn4.b("Enregistrer", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 262142);
      } else {
         composerImpl.V();
      }

      return Unit.INSTANCE;
   }

   /**
    * Getters return the single object set at class initialisation, identical on every call.
    */
   public final Function3 getCancelLabel$app() {
      return cancelLabel;
   }

   public final Function3 getCancelLabelSecondary$app() {
      return cancelLabelSecondary;
   }

   public final Function3 getSaveLabel$app() {
      return saveLabel;
   }

   public final wk1 getRememberSummaryLabel$app() {
      return rememberSummaryLabel;
   }
}
