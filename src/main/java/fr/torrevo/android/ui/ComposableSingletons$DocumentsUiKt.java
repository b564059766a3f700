/*
 * Holds fourteen prebuilt callable objects for the document texts: captions such as "Scanner un
 * document", "Ranger" and "Créer", field labels for title, due date and read text, and delete and
 * reminder prompts. The static initializer creates each object once as a bd0 keyed by the number
 * in its field name, with a LambdaFactory2 or LambdaFactory3 chosen by a byte. Getters return
 * those shared objects, and public static entry points forward to private bodies. Each body either
 * sends one constant French string to TextFunctions.text or calls V and returns Unit.INSTANCE.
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
import unnamed.ComposableFunction;
import unnamed.ComposeScope;

public final class ComposableSingletons$DocumentsUiKt {
   /**
    * Assigned before the fields are built, so it exists once the class is initialized. The
    * instance getters below are reached only through this object.
    */
   public static final ComposableSingletons$DocumentsUiKt INSTANCE;
   /**
    * Fields typed Function3 back the LayoutScope captions, and fields typed ComposableFunction
    * back the scope-less labels and prompts. Each is set once in the static block, and its name's
    * number, with an underscore read as a minus sign, is the bd0 key.
    */
   private static Function3 _lambda$_1511643115;
   private static ComposableFunction _lambda$_1878163922;
   private static Function3 _lambda$_1097116797;
   private static Function3 _lambda$_150078911;
   private static ComposableFunction lambda$1481334428;
   private static ComposableFunction lambda$1456533867;
   private static ComposableFunction _lambda$_426399724;
   private static ComposableFunction _lambda$_860363405;
   private static Function3 _lambda$_989632418;
   private static Function3 _lambda$_436106461;
   private static Function3 _lambda$_980979035;
   private static ComposableFunction _lambda$_667123222;
   private static Function3 _lambda$_1745358770;
   private static ComposableFunction _lambda$_777633197;

   static {
      ComposableSingletons$DocumentsUiKt instance = new ComposableSingletons$DocumentsUiKt();
      INSTANCE = instance;
      // LambdaFactory3 bytes 5 to 11 and LambdaFactory2 bytes 19 to 25 are used here. They follow
      // on from the 0 to 4 and 15 to 18 taken by the DepensesUi and DetailsCartes holders, so new
      // entries need an unused byte.
      LambdaFactory3 scanFactory = new LambdaFactory3((byte) 5);
      _lambda$_1511643115 = new bd0(-1511643115, false, scanFactory);
      LambdaFactory2 findFactory = new LambdaFactory2((byte) 23);
      _lambda$_1878163922 = new bd0(-1878163922, false, findFactory);
      LambdaFactory3 storeFactory = new LambdaFactory3((byte) 10);
      _lambda$_1097116797 = new bd0(-1097116797, false, storeFactory);
      LambdaFactory3 cancelDocumentFactory = new LambdaFactory3((byte) 11);
      _lambda$_150078911 = new bd0(-150078911, false, cancelDocumentFactory);
      LambdaFactory2 fileDocumentFactory = new LambdaFactory2((byte) 24);
      lambda$1481334428 = new bd0(1481334428, false, fileDocumentFactory);
      LambdaFactory2 titleFactory = new LambdaFactory2((byte) 25);
      lambda$1456533867 = new bd0(1456533867, false, titleFactory);
      // Bytes are not assigned in field order: the due-date factory uses 19 while the earlier find
      // factory uses 23. Match factories by byte value, not by position in this block.
      LambdaFactory2 dueDateFactory = new LambdaFactory2((byte) 19);
      _lambda$_426399724 = new bd0(-426399724, false, dueDateFactory);
      LambdaFactory2 spokenTextFactory = new LambdaFactory2((byte) 20);
      _lambda$_860363405 = new bd0(-860363405, false, spokenTextFactory);
      LambdaFactory3 closeFactory = new LambdaFactory3((byte) 6);
      _lambda$_989632418 = new bd0(-989632418, false, closeFactory);
      LambdaFactory3 createFactory = new LambdaFactory3((byte) 7);
      _lambda$_436106461 = new bd0(-436106461, false, createFactory);
      LambdaFactory3 cancelReminderFactory = new LambdaFactory3((byte) 8);
      _lambda$_980979035 = new bd0(-980979035, false, cancelReminderFactory);
      LambdaFactory2 createReminderFactory = new LambdaFactory2((byte) 21);
      _lambda$_667123222 = new bd0(-667123222, false, createReminderFactory);
      LambdaFactory3 keepFactory = new LambdaFactory3((byte) 9);
      _lambda$_1745358770 = new bd0(-1745358770, false, keepFactory);
      LambdaFactory2 deleteDocumentFactory = new LambdaFactory2((byte) 22);
      _lambda$_777633197 = new bd0(-777633197, false, deleteDocumentFactory);
   }

   // Static entry points for the lambda bodies below.
   public static Unit fileDocumentLabel(ComposeScope composer, int changed) {
      return fileDocumentLabelBody(composer, changed);
   }

   public static Unit keepButton(LayoutScope scope, ComposeScope composer, int changed) {
      return keepButtonBody(scope, composer, changed);
   }

   public static Unit storeButton(LayoutScope scope, ComposeScope composer, int changed) {
      return storeButtonBody(scope, composer, changed);
   }

   public static Unit dueDateLabel(ComposeScope composer, int changed) {
      return dueDateLabelBody(composer, changed);
   }

   public static Unit deleteDocumentText(ComposeScope composer, int changed) {
      return deleteDocumentTextBody(composer, changed);
   }

   public static Unit createButton(LayoutScope scope, ComposeScope composer, int changed) {
      return createButtonBody(scope, composer, changed);
   }

   public static Unit titleLabel(ComposeScope composer, int changed) {
      return titleLabelBody(composer, changed);
   }

   public static Unit findDocumentText(ComposeScope composer, int changed) {
      return findDocumentTextBody(composer, changed);
   }

   public static Unit createReminderText(ComposeScope composer, int changed) {
      return createReminderTextBody(composer, changed);
   }

   public static Unit spokenTextLabel(ComposeScope composer, int changed) {
      return spokenTextLabelBody(composer, changed);
   }

   /**
    * "Annuler" appears twice in this class and twice in DepensesUi, each time with its own object
    * and key. Editing one caption leaves the others as they are.
    */
   public static Unit cancelDocumentButton(LayoutScope scope, ComposeScope composer, int changed) {
      return cancelDocumentButtonBody(scope, composer, changed);
   }

   public static Unit cancelReminderButton(LayoutScope scope, ComposeScope composer, int changed) {
      return cancelReminderButtonBody(scope, composer, changed);
   }

   public static Unit closeButton(LayoutScope scope, ComposeScope composer, int changed) {
      return closeButtonBody(scope, composer, changed);
   }

   public static Unit scanDocumentButton(LayoutScope scope, ComposeScope composer, int changed) {
      return scanDocumentButtonBody(scope, composer, changed);
   }

   /**
    * With changed = 16, (changed & 17) equals 16, so S receives (0, false). With changed = 1 it
    * receives (1, true). If S returns false, V is called and nothing is passed to
    * TextFunctions.text.
    */
   private static Unit cancelDocumentButtonBody(LayoutScope scope, ComposeScope composer, int changed) {
      ql1 impl = (ql1) composer;
      if (!impl.S(changed & 1, (changed & 17) != 16)) {
         impl.V();
         return Unit.INSTANCE;
      } else {
         // The call passes 6, 0 and 262142 after the composer, like every unstyled body in these
         // holders. Only the style slot and the last number differ in the styled scan caption.
         TextFunctions.text("Annuler", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 6, 0, 262142);
         return Unit.INSTANCE;
      }
   }

   private static Unit cancelReminderButtonBody(LayoutScope scope, ComposeScope composer, int changed) {
      ql1 impl = (ql1) composer;
      if (!impl.S(changed & 1, (changed & 17) != 16)) {
         impl.V();
         return Unit.INSTANCE;
      } else {
         TextFunctions.text("Annuler", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 6, 0, 262142);
         return Unit.INSTANCE;
      }
   }

   /**
    * Same mask test as the other LayoutScope bodies. Only the "Fermer" string sets this body apart
    * from cancelDocumentButtonBody.
    */
   private static Unit closeButtonBody(LayoutScope scope, ComposeScope composer, int changed) {
      ql1 impl = (ql1) composer;
      if (!impl.S(changed & 1, (changed & 17) != 16)) {
         impl.V();
         return Unit.INSTANCE;
      } else {
         TextFunctions.text("Fermer", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 6, 0, 262142);
         return Unit.INSTANCE;
      }
   }

   private static Unit createButtonBody(LayoutScope scope, ComposeScope composer, int changed) {
      ql1 impl = (ql1) composer;
      if (!impl.S(changed & 1, (changed & 17) != 16)) {
         impl.V();
         return Unit.INSTANCE;
      } else {
         TextFunctions.text("Créer", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 6, 0, 262142);
         return Unit.INSTANCE;
      }
   }

   /**
    * With changed = 2, (changed & 3) is 2, so S receives (0, false). With changed = 0 it receives
    * (0, true). Either way the return value is Unit.INSTANCE.
    */
   private static Unit createReminderTextBody(ComposeScope composer, int changed) {
      ql1 impl = (ql1) composer;
      if (!impl.S(changed & 1, (changed & 3) != 2)) {
         impl.V();
         return Unit.INSTANCE;
      } else {
         // The question text is all this body provides; it creates no reminder.
         TextFunctions.text("Créer ce rappel ?", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 6, 0, 262142);
         return Unit.INSTANCE;
      }
   }

   private static Unit dueDateLabelBody(ComposeScope composer, int changed) {
      ql1 impl = (ql1) composer;
      if (!impl.S(changed & 1, (changed & 3) != 2)) {
         impl.V();
         return Unit.INSTANCE;
      } else {
         // The label says the date is optional and uses JJ/MM/AAAA, but nothing here parses or
         // checks it.
         TextFunctions.text("Échéance (JJ/MM/AAAA, facultatif)", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 6, 0, 262142);
         return Unit.INSTANCE;
      }
   }

   private static Unit deleteDocumentTextBody(ComposeScope composer, int changed) {
      ql1 impl = (ql1) composer;
      if (!impl.S(changed & 1, (changed & 3) != 2)) {
         impl.V();
         return Unit.INSTANCE;
      } else {
         // Only the prompt text; the delete step is not triggered from this body.
         TextFunctions.text("Supprimer ce document ?", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 6, 0, 262142);
         return Unit.INSTANCE;
      }
   }

   private static Unit fileDocumentLabelBody(ComposeScope composer, int changed) {
      ql1 impl = (ql1) composer;
      if (!impl.S(changed & 1, (changed & 3) != 2)) {
         impl.V();
         return Unit.INSTANCE;
      } else {
         // The label string is passed exactly as written. Changing it changes only what the
         // file-document label shows.
         TextFunctions.text("Range ce document", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 6, 0, 262142);
         return Unit.INSTANCE;
      }
   }

   private static Unit findDocumentTextBody(ComposeScope composer, int changed) {
      ql1 impl = (ql1) composer;
      if (!impl.S(changed & 1, (changed & 3) != 2)) {
         impl.V();
         return Unit.INSTANCE;
      } else {
         TextFunctions.text("Retrouver un document", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 6, 0, 262142);
         return Unit.INSTANCE;
      }
   }

   private static Unit keepButtonBody(LayoutScope scope, ComposeScope composer, int changed) {
      ql1 impl = (ql1) composer;
      if (!impl.S(changed & 1, (changed & 17) != 16)) {
         impl.V();
         return Unit.INSTANCE;
      } else {
         TextFunctions.text("Garder", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 6, 0, 262142);
         return Unit.INSTANCE;
      }
   }

   /**
    * The composer cast fails with ClassCastException for any composer that is not a ql1, as in
    * every body here.
    */
   private static Unit scanDocumentButtonBody(LayoutScope scope, ComposeScope composer, int changed) {
      ql1 impl = (ql1) composer;
      if (!impl.S(changed & 1, (changed & 17) != 16)) {
         impl.V();
         return Unit.INSTANCE;
      } else {
         // Like the photograph button in DepensesUi, this body passes textStyles.buttonStyle from
         // the ThemeColors returned by impl.j for ColorsLocal.key. With that style argument it
         // ends in 131070 rather than 262142.
         TextFunctions.text("Scanner un document", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((ThemeColors) impl.j(ColorsLocal.key)).textStyles.buttonStyle, impl, 6, 0, 131070);
         return Unit.INSTANCE;
      }
   }

   private static Unit spokenTextLabelBody(ComposeScope composer, int changed) {
      ql1 impl = (ql1) composer;
      if (!impl.S(changed & 1, (changed & 3) != 2)) {
         impl.V();
         return Unit.INSTANCE;
      } else {
         // The label marks the read text as optional, and nothing in this body enforces content.
         TextFunctions.text("Texte lu (facultatif)", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 6, 0, 262142);
         return Unit.INSTANCE;
      }
   }

   private static Unit storeButtonBody(LayoutScope scope, ComposeScope composer, int changed) {
      ql1 impl = (ql1) composer;
      if (!impl.S(changed & 1, (changed & 17) != 16)) {
         impl.V();
         return Unit.INSTANCE;
      } else {
         // "Ranger" comes from storeButton, while fileDocumentLabel supplies the separate "Range
         // ce document" text.
         TextFunctions.text("Ranger", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 6, 0, 262142);
         return Unit.INSTANCE;
      }
   }

   private static Unit titleLabelBody(ComposeScope composer, int changed) {
      ql1 impl = (ql1) composer;
      if (!impl.S(changed & 1, (changed & 3) != 2)) {
         impl.V();
         return Unit.INSTANCE;
      } else {
         TextFunctions.text("Titre", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 6, 0, 262142);
         return Unit.INSTANCE;
      }
   }

   /**
    * Each getter returns the object built in the static block, so repeated calls give the same
    * instance and never rebuild it.
    */
   public final Function3 getLambda$_150078911$app() {
      return _lambda$_150078911;
   }

   public final Function3 getLambda$_980979035$app() {
      return _lambda$_980979035;
   }

   public final Function3 getLambda$_989632418$app() {
      return _lambda$_989632418;
   }

   public final Function3 getLambda$_436106461$app() {
      return _lambda$_436106461;
   }

   /**
    * Getters typed ComposableFunction return the scope-less labels and prompts, while those typed
    * Function3 return the LayoutScope captions.
    */
   public final ComposableFunction getLambda$_667123222$app() {
      return _lambda$_667123222;
   }

   public final ComposableFunction getLambda$_777633197$app() {
      return _lambda$_777633197;
   }

   public final ComposableFunction getLambda$_426399724$app() {
      return _lambda$_426399724;
   }

   public final ComposableFunction getLambda$1481334428$app() {
      return lambda$1481334428;
   }

   public final ComposableFunction getLambda$_1878163922$app() {
      return _lambda$_1878163922;
   }

   public final Function3 getLambda$_1745358770$app() {
      return _lambda$_1745358770;
   }

   public final Function3 getLambda$_1511643115$app() {
      return _lambda$_1511643115;
   }

   public final ComposableFunction getLambda$_860363405$app() {
      return _lambda$_860363405;
   }

   public final Function3 getLambda$_1097116797$app() {
      return _lambda$_1097116797;
   }

   public final ComposableFunction getLambda$1456533867$app() {
      return lambda$1456533867;
   }
}
