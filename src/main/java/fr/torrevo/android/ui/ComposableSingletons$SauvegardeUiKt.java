/*
 * Supplies the fixed French labels shown in dialogs about an online backup, its passphrase and
 * logging out, each as a composable body that is built once and then shared. The static
 * initializer wraps each block object in a ComposableLambdaWrapper whose numeric first argument
 * matches the number in the field name. The getters return those same instances on every call, so
 * no caller ever receives a fresh wrapper. Each public static method forwards unchanged to a
 * private body, and every body follows one pattern: it masks the changed bits, asks the engine
 * whether to run, and then either emits one text or skips to the end of its group.
 */
package fr.torrevo.android.ui;

import kotlin.jvm.functions.Function3;

import unnamed.ActionLambda;
import unnamed.ButtonLambda;
import unnamed.ComposableFunction;
import unnamed.ComposableLambdaWrapper;
import unnamed.ComposeScope;
import unnamed.ComposerEngine;
import unnamed.LayoutScope;
import unnamed.TextFunctions;
import unnamed.TextLambda;
import unnamed.UnitResult;

public final class ComposableSingletons$SauvegardeUiKt {
   /**
    * The getters are reached through this instance, but the fields they return are static, so
    * every holder of any reference to the class sees the same wrapper objects.
    */
   public static final ComposableSingletons$SauvegardeUiKt INSTANCE = new ComposableSingletons$SauvegardeUiKt();
   /**
    * These fields are assigned only in the static initializer and never reassigned in this class,
    * so each wrapper exists once per class load and is ready before any static method or getter
    * can run.
    */
   private static ComposableFunction _lambda$_781783550;
   /**
    * Each field's declared type follows the arity of the body with the same number. Function3
    * fields pair with the bodies that take a LayoutScope, a composer and the changed bits, and
    * ComposableFunction fields pair with the two-argument bodies.
    */
   private static Function3 _lambda$_1091412351;
   private static ComposableFunction _lambda$_544900602;
   private static Function3 _lambda$_1089733952;
   private static Function3 _lambda$_971292478;
   private static ComposableFunction _lambda$_424780729;
   private static ComposableFunction _lambda$_365559992;
   private static Function3 _lambda$_969614079;
   private static Function3 _lambda$_851172605;
   private static ComposableFunction _lambda$_304660856;
   private static ComposableFunction _lambda$_245440119;
   private static Function3 lambda$1329796641;
   private static Function3 _lambda$_403075726;
   private static ComposableFunction _lambda$_1653661555;
   private static Function3 _lambda$_779236608;
   private static Function3 _lambda$_1069074899;
   private static ComposableFunction lambda$532272492;
   private static Function3 _lambda$_516077826;
   private static ComposableFunction _lambda$_503336940;
   private static ComposableFunction _lambda$_1608564945;

   static {
      // Each pair of lines builds a block object from a byte selector and wraps it under the key
      // that matches its field. The second wrapper argument is false for every wrapper in this
      // class.
      TextLambda emptyBlock = new TextLambda((byte) 20);
      _lambda$_781783550 = new ComposableLambdaWrapper(-781783550, false, emptyBlock);
      // ActionLambda and TextLambda both use the selectors 28 and 29, so a selector identifies a
      // block only together with its class, never by its value alone.
      ActionLambda cancelRestoreChoiceBlock = new ActionLambda((byte) 28);
      _lambda$_1091412351 = new ComposableLambdaWrapper(-1091412351, false, cancelRestoreChoiceBlock);
      TextLambda restoreChoiceTitleBlock = new TextLambda((byte) 22);
      _lambda$_544900602 = new ComposableLambdaWrapper(-544900602, false, restoreChoiceTitleBlock);
      ActionLambda eraseButtonBlock = new ActionLambda((byte) 29);
      _lambda$_1089733952 = new ComposableLambdaWrapper(-1089733952, false, eraseButtonBlock);
      // Within this class, each ButtonLambda selector from 0 to 7 and each TextLambda selector
      // from 20 to 29 is used exactly once. Construction order does not follow selector order, and
      // 21 comes last.
      ButtonLambda cancelEraseBlock = new ButtonLambda((byte) 0);
      _lambda$_971292478 = new ComposableLambdaWrapper(-971292478, false, cancelEraseBlock);
      TextLambda eraseTitleBlock = new TextLambda((byte) 23);
      _lambda$_424780729 = new ComposableLambdaWrapper(-424780729, false, eraseTitleBlock);
      TextLambda eraseDescriptionBlock = new TextLambda((byte) 24);
      _lambda$_365559992 = new ComposableLambdaWrapper(-365559992, false, eraseDescriptionBlock);
      ButtonLambda logoutButtonBlock = new ButtonLambda((byte) 1);
      _lambda$_969614079 = new ComposableLambdaWrapper(-969614079, false, logoutButtonBlock);
      ButtonLambda cancelLogoutBlock = new ButtonLambda((byte) 2);
      _lambda$_851172605 = new ComposableLambdaWrapper(-851172605, false, cancelLogoutBlock);
      TextLambda logoutTitleBlock = new TextLambda((byte) 25);
      _lambda$_304660856 = new ComposableLambdaWrapper(-304660856, false, logoutTitleBlock);
      TextLambda logoutDescriptionBlock = new TextLambda((byte) 26);
      _lambda$_245440119 = new ComposableLambdaWrapper(-245440119, false, logoutDescriptionBlock);
      ButtonLambda replaceButtonBlock = new ButtonLambda((byte) 3);
      // This key is positive, like 532272492 below. Both of their fields and getters carry the
      // number without the leading underscore that the negative keys have.
      lambda$1329796641 = new ComposableLambdaWrapper(1329796641, false, replaceButtonBlock);
      ButtonLambda cancelReplaceBlock = new ButtonLambda((byte) 4);
      _lambda$_403075726 = new ComposableLambdaWrapper(-403075726, false, cancelReplaceBlock);
      TextLambda replaceTitleBlock = new TextLambda((byte) 27);
      _lambda$_1653661555 = new ComposableLambdaWrapper(-1653661555, false, replaceTitleBlock);
      ButtonLambda restoreButtonBlock = new ButtonLambda((byte) 5);
      _lambda$_779236608 = new ComposableLambdaWrapper(-779236608, false, restoreButtonBlock);
      ButtonLambda laterButtonBlock = new ButtonLambda((byte) 6);
      _lambda$_1069074899 = new ComposableLambdaWrapper(-1069074899, false, laterButtonBlock);
      TextLambda newerBackupTitleBlock = new TextLambda((byte) 28);
      lambda$532272492 = new ComposableLambdaWrapper(532272492, false, newerBackupTitleBlock);
      ButtonLambda cancelPassphraseBlock = new ButtonLambda((byte) 7);
      _lambda$_516077826 = new ComposableLambdaWrapper(-516077826, false, cancelPassphraseBlock);
      TextLambda passphraseLabelBlock = new TextLambda((byte) 29);
      _lambda$_503336940 = new ComposableLambdaWrapper(-503336940, false, passphraseLabelBlock);
      TextLambda confirmPassphraseLabelBlock = new TextLambda((byte) 21);
      _lambda$_1608564945 = new ComposableLambdaWrapper(-1608564945, false, confirmPassphraseLabelBlock);
   }

   /**
    * Like every public forwarder here, it passes its arguments through untouched and returns
    * whatever the body returns, which is always UnitResult.VALUE.
    */
   public static UnitResult eraseButtonText(LayoutScope scope, ComposeScope composer, int changed) {
      return lambda__1089733952$lambda$0(scope, composer, changed);
   }

   /**
    * This is the two-argument form, with no LayoutScope, matching the ComposableFunction field
    * with the same number.
    */
   public static UnitResult replaceTitleText(ComposeScope composer, int changed) {
      return lambda__1653661555$lambda$0(composer, changed);
   }

   public static UnitResult eraseTitleText(ComposeScope composer, int changed) {
      return lambda__424780729$lambda$0(composer, changed);
   }

   public static UnitResult cancelLogoutButtonText(LayoutScope scope, ComposeScope composer, int changed) {
      return lambda__851172605$lambda$0(scope, composer, changed);
   }

   public static UnitResult cancelReplaceButtonText(LayoutScope scope, ComposeScope composer, int changed) {
      return lambda__403075726$lambda$0(scope, composer, changed);
   }

   public static UnitResult newerBackupTitleText(ComposeScope composer, int changed) {
      return lambda_532272492$lambda$0(composer, changed);
   }

   public static UnitResult restoreButtonText(LayoutScope scope, ComposeScope composer, int changed) {
      return lambda__779236608$lambda$0(scope, composer, changed);
   }

   public static UnitResult logoutButtonText(LayoutScope scope, ComposeScope composer, int changed) {
      return lambda__969614079$lambda$0(scope, composer, changed);
   }

   public static UnitResult passphraseLabelText(ComposeScope composer, int changed) {
      return lambda__503336940$lambda$0(composer, changed);
   }

   public static UnitResult confirmPassphraseLabelText(ComposeScope composer, int changed) {
      return lambda__1608564945$lambda$0(composer, changed);
   }

   public static UnitResult restoreChoiceTitleText(ComposeScope composer, int changed) {
      return lambda__544900602$lambda$0(composer, changed);
   }

   public static UnitResult logoutTitleText(ComposeScope composer, int changed) {
      return lambda__304660856$lambda$0(composer, changed);
   }

   /**
    * The body emits "Remplacer" only when the engine agrees to run. Example: changed = 16 masks to
    * 16, so active is false and forceFlag is 0. changed = 17 masks to 17, so active is true and
    * forceFlag is 1.
    */
   private static final UnitResult lambda_1329796641$lambda$0(LayoutScope scope, ComposeScope composer, int changed) {
      // Calling getClass on a null scope throws NullPointerException, so a null scope fails here
      // before the composer is touched. The scope is not used otherwise.
      scope.getClass();
      // Only bits 0 and 4 matter here, and active is false only when bit 4 is set and bit 0 is
      // clear. Any other bits in changed are ignored by this test.
      boolean active = (changed & 0x11) != 16;
      int forceFlag = changed & 1;
      // The cast requires the composer to be a ComposerEngine. Any other ComposeScope makes it
      // throw ClassCastException before anything is emitted.
      ComposerEngine engine = (ComposerEngine) composer;
      // Bit 0 is passed on its own alongside the masked result, so the engine receives both values
      // and makes the run-or-skip decision itself.
      if (engine.shouldExecute(forceFlag, active)) {
         // The literal is the only argument that varies among the label bodies. The trailing 6, 0
         // and 262142 are the same in every text call of this class.
         TextFunctions.text("Remplacer", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
               engine, 6, 0, 262142);
      } else {
         // Exactly one of the two engine calls happens per invocation: either the text is emitted,
         // or the engine is told to skip to its group end.
         engine.skipToGroupEnd();
      }
      return UnitResult.VALUE;
   }

   /**
    * Two-argument bodies mask with 3 instead of 0x11. changed = 2 masks to 2, so active is false.
    * changed = 0, 1 or 3 makes it true, and bit 0 again becomes forceFlag.
    */
   private static final UnitResult lambda_532272492$lambda$0(ComposeScope composer, int changed) {
      boolean active = (changed & 3) != 2;
      int forceFlag = changed & 1;
      ComposerEngine engine = (ComposerEngine) composer;
      if (engine.shouldExecute(forceFlag, active)) {
         // The accented letter is written as a Unicode escape, so the string is the same whatever
         // encoding the source file is read with.
         TextFunctions.text("Sauvegarde plus r\u00e9cente en ligne", null, 0L, null, 0L, null, 0L, null, null, 0L, 0,
               false, 0, 0, null, null, engine, 6, 0, 262142);
      } else {
         engine.skipToGroupEnd();
      }
      return UnitResult.VALUE;
   }

   /**
    * The "Plus tard" label pairs with the Restaurer button body, keyed -779236608.
    */
   private static final UnitResult lambda__1069074899$lambda$0(LayoutScope scope, ComposeScope composer, int changed) {
      scope.getClass();
      boolean active = (changed & 0x11) != 16;
      int forceFlag = changed & 1;
      ComposerEngine engine = (ComposerEngine) composer;
      if (engine.shouldExecute(forceFlag, active)) {
         TextFunctions.text("Plus tard", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
               engine, 6, 0, 262142);
      } else {
         engine.skipToGroupEnd();
      }
      return UnitResult.VALUE;
   }

   /**
    * The "Effacer" label is the confirm action of the erase dialog, whose title and description
    * bodies are keyed -424780729 and -365559992.
    */
   private static final UnitResult lambda__1089733952$lambda$0(LayoutScope scope, ComposeScope composer, int changed) {
      scope.getClass();
      boolean active = (changed & 0x11) != 16;
      int forceFlag = changed & 1;
      ComposerEngine engine = (ComposerEngine) composer;
      if (engine.shouldExecute(forceFlag, active)) {
         TextFunctions.text("Effacer", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
               engine, 6, 0, 262142);
      } else {
         engine.skipToGroupEnd();
      }
      return UnitResult.VALUE;
   }

   /**
    * This is one of five bodies that emit the identical "Annuler" text. Each sits behind its own
    * wrapper key, so changing one label leaves the other four unchanged.
    */
   private static final UnitResult lambda__1091412351$lambda$0(LayoutScope scope, ComposeScope composer, int changed) {
      scope.getClass();
      boolean active = (changed & 0x11) != 16;
      int forceFlag = changed & 1;
      ComposerEngine engine = (ComposerEngine) composer;
      if (engine.shouldExecute(forceFlag, active)) {
         TextFunctions.text("Annuler", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
               engine, 6, 0, 262142);
      } else {
         engine.skipToGroupEnd();
      }
      return UnitResult.VALUE;
   }

   /**
    * This label uses the same mask-3 test as the "Phrase de passe" label body. Only the literal
    * differs.
    */
   private static final UnitResult lambda__1608564945$lambda$0(ComposeScope composer, int changed) {
      boolean active = (changed & 3) != 2;
      int forceFlag = changed & 1;
      ComposerEngine engine = (ComposerEngine) composer;
      if (engine.shouldExecute(forceFlag, active)) {
         TextFunctions.text("M\u00eame phrase, pour confirmer", null, 0L, null, 0L, null, 0L, null, null, 0L, 0,
               false, 0, 0, null, null, engine, 6, 0, 262142);
      } else {
         engine.skipToGroupEnd();
      }
      return UnitResult.VALUE;
   }

   /**
    * This title text ends with a question mark and pairs with the Remplacer and Annuler buttons
    * keyed 1329796641 and -403075726.
    */
   private static final UnitResult lambda__1653661555$lambda$0(ComposeScope composer, int changed) {
      boolean active = (changed & 3) != 2;
      int forceFlag = changed & 1;
      ComposerEngine engine = (ComposerEngine) composer;
      if (engine.shouldExecute(forceFlag, active)) {
         TextFunctions.text("Remplacer par la sauvegarde ?", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false,
               0, 0, null, null, engine, 6, 0, 262142);
      } else {
         engine.skipToGroupEnd();
      }
      return UnitResult.VALUE;
   }

   private static final UnitResult lambda__245440119$lambda$0(ComposeScope composer, int changed) {
      boolean active = (changed & 3) != 2;
      int forceFlag = changed & 1;
      ComposerEngine engine = (ComposerEngine) composer;
      if (engine.shouldExecute(forceFlag, active)) {
         // The whole paragraph is passed as one string, so any line wrapping is left to the text
         // call.
         TextFunctions.text("La sauvegarde en ligne reste intacte. Les envois s'arr\u00eatent jusqu'\u00e0 ta prochaine connexion.",
               null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, engine, 6, 0, 262142);
      } else {
         engine.skipToGroupEnd();
      }
      return UnitResult.VALUE;
   }

   /**
    * The logout title differs from the logout button label only by the trailing " ?".
    */
   private static final UnitResult lambda__304660856$lambda$0(ComposeScope composer, int changed) {
      boolean active = (changed & 3) != 2;
      int forceFlag = changed & 1;
      ComposerEngine engine = (ComposerEngine) composer;
      if (engine.shouldExecute(forceFlag, active)) {
         TextFunctions.text("Se d\u00e9connecter ?", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
               null, null, engine, 6, 0, 262142);
      } else {
         engine.skipToGroupEnd();
      }
      return UnitResult.VALUE;
   }

   private static final UnitResult lambda__365559992$lambda$0(ComposeScope composer, int changed) {
      boolean active = (changed & 3) != 2;
      int forceFlag = changed & 1;
      ComposerEngine engine = (ComposerEngine) composer;
      if (engine.shouldExecute(forceFlag, active)) {
         // This is the longest literal in the class. Like the others, it is emitted with no style
         // argument.
         TextFunctions.text("Les donn\u00e9es chiffr\u00e9es et la phrase de passe sont supprim\u00e9es de Supabase et de ce t\u00e9l\u00e9phone. Tes donn\u00e9es ici ne changent pas. Tu pourras cr\u00e9er une nouvelle phrase.",
               null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, engine, 6, 0, 262142);
      } else {
         engine.skipToGroupEnd();
      }
      return UnitResult.VALUE;
   }

   /**
    * This "Annuler" body is the one paired with the replace dialog.
    */
   private static final UnitResult lambda__403075726$lambda$0(LayoutScope scope, ComposeScope composer, int changed) {
      scope.getClass();
      boolean active = (changed & 0x11) != 16;
      int forceFlag = changed & 1;
      ComposerEngine engine = (ComposerEngine) composer;
      if (engine.shouldExecute(forceFlag, active)) {
         TextFunctions.text("Annuler", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
               engine, 6, 0, 262142);
      } else {
         engine.skipToGroupEnd();
      }
      return UnitResult.VALUE;
   }

   /**
    * The erase dialog's title is emitted under the mask-3 test, so changed = 2 skips it.
    */
   private static final UnitResult lambda__424780729$lambda$0(ComposeScope composer, int changed) {
      boolean active = (changed & 3) != 2;
      int forceFlag = changed & 1;
      ComposerEngine engine = (ComposerEngine) composer;
      if (engine.shouldExecute(forceFlag, active)) {
         TextFunctions.text("Effacer la sauvegarde en ligne ?", null, 0L, null, 0L, null, 0L, null, null, 0L, 0,
               false, 0, 0, null, null, engine, 6, 0, 262142);
      } else {
         engine.skipToGroupEnd();
      }
      return UnitResult.VALUE;
   }

   /**
    * The passphrase field label. Its companion confirmation label is keyed -1608564945.
    */
   private static final UnitResult lambda__503336940$lambda$0(ComposeScope composer, int changed) {
      boolean active = (changed & 3) != 2;
      int forceFlag = changed & 1;
      ComposerEngine engine = (ComposerEngine) composer;
      if (engine.shouldExecute(forceFlag, active)) {
         TextFunctions.text("Phrase de passe", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
               null, engine, 6, 0, 262142);
      } else {
         engine.skipToGroupEnd();
      }
      return UnitResult.VALUE;
   }

   /**
    * This "Annuler" body is the one paired with the passphrase entry.
    */
   private static final UnitResult lambda__516077826$lambda$0(LayoutScope scope, ComposeScope composer, int changed) {
      scope.getClass();
      boolean active = (changed & 0x11) != 16;
      int forceFlag = changed & 1;
      ComposerEngine engine = (ComposerEngine) composer;
      if (engine.shouldExecute(forceFlag, active)) {
         TextFunctions.text("Annuler", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
               engine, 6, 0, 262142);
      } else {
         engine.skipToGroupEnd();
      }
      return UnitResult.VALUE;
   }

   /**
    * The title asking what to restore. Its cancel button is the ActionLambda-backed wrapper keyed
    * -1091412351.
    */
   private static final UnitResult lambda__544900602$lambda$0(ComposeScope composer, int changed) {
      boolean active = (changed & 3) != 2;
      int forceFlag = changed & 1;
      ComposerEngine engine = (ComposerEngine) composer;
      if (engine.shouldExecute(forceFlag, active)) {
         TextFunctions.text("Restaurer quoi ?", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
               null, engine, 6, 0, 262142);
      } else {
         engine.skipToGroupEnd();
      }
      return UnitResult.VALUE;
   }

   /**
    * "Restaurer" shares the three-argument mask test with every other button label in the class.
    */
   private static final UnitResult lambda__779236608$lambda$0(LayoutScope scope, ComposeScope composer, int changed) {
      scope.getClass();
      boolean active = (changed & 0x11) != 16;
      int forceFlag = changed & 1;
      ComposerEngine engine = (ComposerEngine) composer;
      if (engine.shouldExecute(forceFlag, active)) {
         TextFunctions.text("Restaurer", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
               engine, 6, 0, 262142);
      } else {
         engine.skipToGroupEnd();
      }
      return UnitResult.VALUE;
   }

   // Empty content: only skips the group when nothing changed
   private static final UnitResult lambda__781783550$lambda$0(ComposeScope composer, int changed) {
      // Unlike the text bodies, there is no emit branch here. When shouldExecute returns true,
      // nothing is called and the method falls straight through to the return.
      boolean active = (changed & 3) != 2;
      int forceFlag = changed & 1;
      ComposerEngine engine = (ComposerEngine) composer;
      if (!engine.shouldExecute(forceFlag, active)) {
         engine.skipToGroupEnd();
      }
      return UnitResult.VALUE;
   }

   /**
    * This "Annuler" body is the one paired with the logout dialog.
    */
   private static final UnitResult lambda__851172605$lambda$0(LayoutScope scope, ComposeScope composer, int changed) {
      scope.getClass();
      boolean active = (changed & 0x11) != 16;
      int forceFlag = changed & 1;
      ComposerEngine engine = (ComposerEngine) composer;
      if (engine.shouldExecute(forceFlag, active)) {
         TextFunctions.text("Annuler", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
               engine, 6, 0, 262142);
      } else {
         engine.skipToGroupEnd();
      }
      return UnitResult.VALUE;
   }

   /**
    * The logout button label.
    */
   private static final UnitResult lambda__969614079$lambda$0(LayoutScope scope, ComposeScope composer, int changed) {
      scope.getClass();
      boolean active = (changed & 0x11) != 16;
      int forceFlag = changed & 1;
      ComposerEngine engine = (ComposerEngine) composer;
      if (engine.shouldExecute(forceFlag, active)) {
         TextFunctions.text("Se d\u00e9connecter", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
               null, null, engine, 6, 0, 262142);
      } else {
         engine.skipToGroupEnd();
      }
      return UnitResult.VALUE;
   }

   /**
    * This "Annuler" body is the one paired with the erase dialog.
    */
   private static final UnitResult lambda__971292478$lambda$0(LayoutScope scope, ComposeScope composer, int changed) {
      scope.getClass();
      boolean active = (changed & 0x11) != 16;
      int forceFlag = changed & 1;
      ComposerEngine engine = (ComposerEngine) composer;
      if (engine.shouldExecute(forceFlag, active)) {
         TextFunctions.text("Annuler", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
               engine, 6, 0, 262142);
      } else {
         engine.skipToGroupEnd();
      }
      return UnitResult.VALUE;
   }

   /**
    * Forwards to the "Remplacer" body. It is reachable here or through the Function3 getter keyed
    * 1329796641.
    */
   public static UnitResult replaceButtonText(LayoutScope scope, ComposeScope composer, int changed) {
      return lambda_1329796641$lambda$0(scope, composer, changed);
   }

   /**
    * Forwards to the "Annuler" body whose wrapper holds an ActionLambda rather than a
    * ButtonLambda.
    */
   public static UnitResult cancelRestoreChoiceButtonText(LayoutScope scope, ComposeScope composer, int changed) {
      return lambda__1091412351$lambda$0(scope, composer, changed);
   }

   public static UnitResult cancelEraseButtonText(LayoutScope scope, ComposeScope composer, int changed) {
      return lambda__971292478$lambda$0(scope, composer, changed);
   }

   public static UnitResult laterButtonText(LayoutScope scope, ComposeScope composer, int changed) {
      return lambda__1069074899$lambda$0(scope, composer, changed);
   }

   public static UnitResult cancelPassphraseButtonText(LayoutScope scope, ComposeScope composer, int changed) {
      return lambda__516077826$lambda$0(scope, composer, changed);
   }

   /**
    * Forwards to the body that emits nothing. The result is still UnitResult.VALUE.
    */
   public static UnitResult emptyContent(ComposeScope composer, int changed) {
      return lambda__781783550$lambda$0(composer, changed);
   }

   /**
    * Forwards to the logout paragraph body.
    */
   public static UnitResult logoutDescriptionText(ComposeScope composer, int changed) {
      return lambda__245440119$lambda$0(composer, changed);
   }

   public static UnitResult eraseDescriptionText(ComposeScope composer, int changed) {
      return lambda__365559992$lambda$0(composer, changed);
   }

   /**
    * Getters return the stored static field directly, so repeated calls yield the same object, and
    * the declared return type matches the field's type.
    */
   public final Function3 getLambda$_1069074899$app() {
      return _lambda$_1069074899;
   }

   public final Function3 getLambda$_1089733952$app() {
      return _lambda$_1089733952;
   }

   public final Function3 getLambda$_1091412351$app() {
      return _lambda$_1091412351;
   }

   /**
    * Returns the wrapper for the passphrase confirmation label.
    */
   public final ComposableFunction getLambda$_1608564945$app() {
      return _lambda$_1608564945;
   }

   public final ComposableFunction getLambda$_1653661555$app() {
      return _lambda$_1653661555;
   }

   public final ComposableFunction getLambda$_245440119$app() {
      return _lambda$_245440119;
   }

   public final ComposableFunction getLambda$_304660856$app() {
      return _lambda$_304660856;
   }

   public final ComposableFunction getLambda$_365559992$app() {
      return _lambda$_365559992;
   }

   public final Function3 getLambda$_403075726$app() {
      return _lambda$_403075726;
   }

   public final ComposableFunction getLambda$_424780729$app() {
      return _lambda$_424780729;
   }

   public final ComposableFunction getLambda$_503336940$app() {
      return _lambda$_503336940;
   }

   public final Function3 getLambda$_516077826$app() {
      return _lambda$_516077826;
   }

   public final ComposableFunction getLambda$_544900602$app() {
      return _lambda$_544900602;
   }

   public final Function3 getLambda$_779236608$app() {
      return _lambda$_779236608;
   }

   /**
    * Returns the wrapper around the empty block.
    */
   public final ComposableFunction getLambda$_781783550$app() {
      return _lambda$_781783550;
   }

   public final Function3 getLambda$_851172605$app() {
      return _lambda$_851172605;
   }

   public final Function3 getLambda$_969614079$app() {
      return _lambda$_969614079;
   }

   public final Function3 getLambda$_971292478$app() {
      return _lambda$_971292478;
   }

   /**
    * Returns the positive-key wrapper for the "Remplacer" button label. It is typed Function3 like
    * the other button wrappers.
    */
   public final Function3 getLambda$1329796641$app() {
      return lambda$1329796641;
   }

   public final ComposableFunction getLambda$532272492$app() {
      return lambda$532272492;
   }
}
