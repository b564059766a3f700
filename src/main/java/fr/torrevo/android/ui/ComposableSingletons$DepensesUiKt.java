/*
 * Holds eight prebuilt callable objects for the expense texts, which are French field labels, a
 * delete prompt and button captions. The static initializer builds each object once as a bd0 from
 * a numeric key and a factory, and the instance getters return those same objects on every call.
 * Each public static entry point forwards to a private body. Given the caller's composer and
 * change mask, that body either passes one constant string to TextFunctions.text or calls V and
 * returns Unit.INSTANCE.
 */
package fr.torrevo.android.ui;

import kotlin.jvm.functions.Function3;

import unnamed.bd0;
import unnamed.ThemeColors;
import unnamed.LambdaFactory2;
import unnamed.ColorsLocal;
import unnamed.LambdaFactory3;
import unnamed.TextFunctions;
import unnamed.LayoutScope;
import kotlin.Unit;
import unnamed.ql1;
import unnamed.SharedLambdaFactory;
import unnamed.ComposableFunction;
import unnamed.ComposeScope;

public final class ComposableSingletons$DepensesUiKt {
   /**
    * Created and assigned first in the static block, before any field is filled. The $app getters
    * are instance methods, so callers reach the shared objects through this instance.
    */
   public static final ComposableSingletons$DepensesUiKt INSTANCE;
   /**
    * Each field is written once in the static block and never reassigned in this class. The number
    * in a field's name equals the key given to its bd0, and a leading underscore stands for a
    * minus sign: _lambda$_700625697 is built with -700625697.
    */
   private static Function3 lambda$1021441552;
   private static Function3 lambda$993698820;
   private static ComposableFunction _lambda$_700625697;
   private static Function3 lambda$2089639671;
   private static Function3 _lambda$_1717280519;
   private static ComposableFunction _lambda$_1704539633;
   private static ComposableFunction lambda$637582342;
   private static ComposableFunction lambda$1801163527;

   static {
      ComposableSingletons$DepensesUiKt instance = new ComposableSingletons$DepensesUiKt();
      INSTANCE = instance;
      // Factory bytes used here are 29 for SharedLambdaFactory, 0 to 2 for LambdaFactory3 and 15
      // to 18 for LambdaFactory2. Across the DepensesUi, DetailsCartes and DocumentsUi holders, no
      // byte repeats within one factory type, so pick an unused one when adding an entry.
      SharedLambdaFactory photographFactory = new SharedLambdaFactory((byte) 29);
      // The second bd0 argument is false for every entry in these holders, and only the key and
      // factory vary.
      lambda$1021441552 = new bd0(1021441552, false, photographFactory);
      LambdaFactory3 cancelFactory = new LambdaFactory3((byte) 0);
      lambda$993698820 = new bd0(993698820, false, cancelFactory);
      LambdaFactory2 deleteExpenseFactory = new LambdaFactory2((byte) 15);
      _lambda$_700625697 = new bd0(-700625697, false, deleteExpenseFactory);
      LambdaFactory3 saveFactory = new LambdaFactory3((byte) 1);
      lambda$2089639671 = new bd0(2089639671, false, saveFactory);
      LambdaFactory3 cancelDialogFactory = new LambdaFactory3((byte) 2);
      _lambda$_1717280519 = new bd0(-1717280519, false, cancelDialogFactory);
      LambdaFactory2 merchantFactory = new LambdaFactory2((byte) 16);
      _lambda$_1704539633 = new bd0(-1704539633, false, merchantFactory);
      LambdaFactory2 dateFactory = new LambdaFactory2((byte) 17);
      lambda$637582342 = new bd0(637582342, false, dateFactory);
      LambdaFactory2 totalFactory = new LambdaFactory2((byte) 18);
      lambda$1801163527 = new bd0(1801163527, false, totalFactory);
   }

   // Static entry points for the lambda bodies below.
   public static Unit dateLabel(ComposeScope composer, int changed) {
      return dateLabelBody(composer, changed);
   }

   /**
    * The bodies behind entry points that take a LayoutScope test the mask with 17 and 16 rather
    * than 3 and 2.
    */
   public static Unit cancelButton(LayoutScope scope, ComposeScope composer, int changed) {
      return cancelButtonBody(scope, composer, changed);
   }

   public static Unit photographButton(LayoutScope scope, ComposeScope composer, int changed) {
      return photographButtonBody(scope, composer, changed);
   }

   /**
    * Shows the same "Annuler" caption as cancelButton but is backed by a separate object and key,
    * so either caption can change without touching the other.
    */
   public static Unit cancelDialogButton(LayoutScope scope, ComposeScope composer, int changed) {
      return cancelDialogButtonBody(scope, composer, changed);
   }

   public static Unit merchantLabel(ComposeScope composer, int changed) {
      return merchantLabelBody(composer, changed);
   }

   public static Unit deleteExpenseText(ComposeScope composer, int changed) {
      return deleteExpenseTextBody(composer, changed);
   }

   public static Unit totalTtcLabel(ComposeScope composer, int changed) {
      return totalTtcLabelBody(composer, changed);
   }

   public static Unit saveButton(LayoutScope scope, ComposeScope composer, int changed) {
      return saveButtonBody(scope, composer, changed);
   }

   /**
    * The cast throws ClassCastException if the composer is not a ql1. With changed = 16, (changed
    * & 17) is 16, so S receives (0, false). With changed = 17 it receives (1, true). Whenever S
    * returns false, the body calls V and returns Unit.INSTANCE without reaching TextFunctions.text.
    */
   private static Unit photographButtonBody(LayoutScope scope, ComposeScope composer, int changed) {
      ql1 impl = (ql1) composer;
      if (!impl.S(changed & 1, (changed & 17) != 16)) {
         impl.V();
         return Unit.INSTANCE;
      } else {
         // Only this body and the scan button in DocumentsUi pass a style, read as
         // textStyles.buttonStyle from the ThemeColors that impl.j returns for ColorsLocal.key.
         // The call differs from the plain ones only in that slot and in the last argument, 131070
         // instead of 262142, so keep the two paired when editing.
         TextFunctions.text("Photographier un ticket", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((ThemeColors) impl.j(ColorsLocal.key)).textStyles.buttonStyle, impl, 6, 0, 131070);
         return Unit.INSTANCE;
      }
   }

   /**
    * Bodies without a scope parameter test (changed & 3) != 2. With changed = 2, S receives (0,
    * false). With changed = 3 it receives (1, true), and with changed = 0 it receives (0, true).
    */
   private static Unit totalTtcLabelBody(ComposeScope composer, int changed) {
      ql1 impl = (ql1) composer;
      if (!impl.S(changed & 1, (changed & 3) != 2)) {
         impl.V();
         return Unit.INSTANCE;
      } else {
         TextFunctions.text("Total TTC", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 6, 0, 262142);
         return Unit.INSTANCE;
      }
   }

   private static Unit saveButtonBody(LayoutScope scope, ComposeScope composer, int changed) {
      ql1 impl = (ql1) composer;
      if (!impl.S(changed & 1, (changed & 17) != 16)) {
         impl.V();
         return Unit.INSTANCE;
      } else {
         TextFunctions.text("Enregistrer", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 6, 0, 262142);
         return Unit.INSTANCE;
      }
   }

   private static Unit dateLabelBody(ComposeScope composer, int changed) {
      ql1 impl = (ql1) composer;
      if (!impl.S(changed & 1, (changed & 3) != 2)) {
         impl.V();
         return Unit.INSTANCE;
      } else {
         // The JJ/MM/AAAA text only names a format; nothing in this class checks what the user
         // types.
         TextFunctions.text("Date (JJ/MM/AAAA)", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 6, 0, 262142);
         return Unit.INSTANCE;
      }
   }

   private static Unit cancelButtonBody(LayoutScope scope, ComposeScope composer, int changed) {
      ql1 impl = (ql1) composer;
      if (!impl.S(changed & 1, (changed & 17) != 16)) {
         impl.V();
         return Unit.INSTANCE;
      } else {
         TextFunctions.text("Annuler", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 6, 0, 262142);
         return Unit.INSTANCE;
      }
   }

   private static Unit merchantLabelBody(ComposeScope composer, int changed) {
      ql1 impl = (ql1) composer;
      if (!impl.S(changed & 1, (changed & 3) != 2)) {
         impl.V();
         return Unit.INSTANCE;
      } else {
         TextFunctions.text("Commerçant", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 6, 0, 262142);
         return Unit.INSTANCE;
      }
   }

   private static Unit cancelDialogButtonBody(LayoutScope scope, ComposeScope composer, int changed) {
      ql1 impl = (ql1) composer;
      if (!impl.S(changed & 1, (changed & 17) != 16)) {
         impl.V();
         return Unit.INSTANCE;
      } else {
         TextFunctions.text("Annuler", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 6, 0, 262142);
         return Unit.INSTANCE;
      }
   }

   private static Unit deleteExpenseTextBody(ComposeScope composer, int changed) {
      ql1 impl = (ql1) composer;
      if (!impl.S(changed & 1, (changed & 3) != 2)) {
         impl.V();
         return Unit.INSTANCE;
      } else {
         // Only the prompt text is produced here; the body triggers no deletion itself.
         TextFunctions.text("Supprimer cette dépense ?", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 6, 0, 262142);
         return Unit.INSTANCE;
      }
   }

   public final Function3 getLambda$993698820$app() {
      return lambda$993698820;
   }

   public final Function3 getLambda$_1717280519$app() {
      return _lambda$_1717280519;
   }

   public final ComposableFunction getLambda$637582342$app() {
      return lambda$637582342;
   }

   public final ComposableFunction getLambda$_700625697$app() {
      return _lambda$_700625697;
   }

   public final ComposableFunction getLambda$_1704539633$app() {
      return _lambda$_1704539633;
   }

   public final Function3 getLambda$1021441552$app() {
      return lambda$1021441552;
   }

   public final Function3 getLambda$2089639671$app() {
      return lambda$2089639671;
   }

   public final ComposableFunction getLambda$1801163527$app() {
      return lambda$1801163527;
   }
}
