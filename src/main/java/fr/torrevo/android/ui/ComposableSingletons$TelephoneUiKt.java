/*
 * Supplies shared composable bodies for an information dialog about reading health data and for a
 * call prompt with "Appeler" and "Annuler" buttons. Four wrappers are built once in the static
 * initializer. The dialog body applies the theme around the info wrapper, and the info body opens
 * a padded column node holding a styled title and an explanatory paragraph. The two button bodies
 * use the same three-argument mask test as the other label bodies.
 */
package fr.torrevo.android.ui;

import kotlin.jvm.functions.Function3;

import unnamed.AlignmentLambda;
import unnamed.Alignments;
import unnamed.ButtonLambda;
import unnamed.ColumnLayout;
import unnamed.ColumnPolicy;
import unnamed.ComposableFunction;
import unnamed.ComposableLambdaWrapper;
import unnamed.ComposeScope;
import unnamed.ComposerEngine;
import unnamed.HealthLambda;
import unnamed.LayoutScope;
import unnamed.LocalMap;
import unnamed.ModifierCompanion;
import unnamed.ModifierMaterializer;
import unnamed.ModifierUtils;
import unnamed.NodeFactory;
import unnamed.NodeSetters;
import unnamed.NodeUpdater;
import unnamed.PaddingUtils;
import unnamed.SpacedArrangement;
import unnamed.TextFunctions;
import unnamed.ThemeFunctions;
import unnamed.ThemeValues;
import unnamed.UiModifier;
import unnamed.UiNode;
import unnamed.UnitResult;

public final class ComposableSingletons$TelephoneUiKt {
   public static final ComposableSingletons$TelephoneUiKt INSTANCE = new ComposableSingletons$TelephoneUiKt();
   /**
    * This field is private and has no getter. It is read only by the dialog body, which hands it
    * to applyTheme, so the info content is reached only through the dialog.
    */
   private static ComposableFunction lambda$1693772048;
   private static ComposableFunction _lambda$_944905924;
   private static Function3 lambda$1752569264;
   private static Function3 _lambda$_280824782;

   static {
      // HealthLambda selectors 5 and 6 and ButtonLambda selectors 9 and 10 build four distinct
      // blocks. None of these ButtonLambda values repeats the 0 to 7 used by the backup labels.
      HealthLambda healthInfoBlock = new HealthLambda((byte) 5);
      lambda$1693772048 = new ComposableLambdaWrapper(1693772048, false, healthInfoBlock);
      HealthLambda healthDialogBlock = new HealthLambda((byte) 6);
      _lambda$_944905924 = new ComposableLambdaWrapper(-944905924, false, healthDialogBlock);
      ButtonLambda callButtonBlock = new ButtonLambda((byte) 9);
      lambda$1752569264 = new ComposableLambdaWrapper(1752569264, false, callButtonBlock);
      ButtonLambda cancelButtonBlock = new ButtonLambda((byte) 10);
      _lambda$_280824782 = new ComposableLambdaWrapper(-280824782, false, cancelButtonBlock);
   }

   public static UnitResult healthDialogContent(ComposeScope composer, int changed) {
      return lambda__944905924$lambda$0(composer, changed);
   }

   public static UnitResult healthInfoContent(ComposeScope composer, int changed) {
      return lambda_1693772048$lambda$0(composer, changed);
   }

   public static UnitResult cancelButtonText(LayoutScope scope, ComposeScope composer, int changed) {
      return lambda__280824782$lambda$0(scope, composer, changed);
   }

   public static UnitResult callButtonText(LayoutScope scope, ComposeScope composer, int changed) {
      return lambda_1752569264$lambda$0(scope, composer, changed);
   }

   private static final UnitResult lambda_1693772048$lambda$0(ComposeScope composer, int changed) {
      boolean active = (changed & 3) != 2;
      int forceFlag = changed & 1;
      ComposerEngine engine = (ComposerEngine) composer;
      if (engine.shouldExecute(forceFlag, active)) {
         // The padding of 24 is chained onto a full-width modifier, which starts from the empty
         // modifier.
         UiModifier paddedModifier = PaddingUtils.padding(ModifierUtils.fillWidth(ModifierCompanion.EMPTY), 24.0F);
         // The column spaces its children 12 apart with start alignment. The AlignmentLambda built
         // with selector 19 goes into the spacing arrangement.
         ColumnPolicy measurePolicy = ColumnLayout.measurePolicy(
               new SpacedArrangement(12.0F, true, new AlignmentLambda((byte) 19)), Alignments.START, engine, 6);
         // The key hash, the current local map and the materialized modifier are captured before
         // the node starts, then written into it by the setters below.
         int hashCode = Long.hashCode(engine.compoundKeyHash);
         LocalMap localMap = engine.currentLocalMap();
         UiModifier materialized = ModifierMaterializer.materialize(engine, paddedModifier);
         UiNode.COMPANION.getClass();
         // Column layout node: create it when inserting, otherwise reuse the existing one
         engine.startReusableNode();
         // The inserting flag picks the path: a new node is created from the factory, or otherwise
         // the existing node is reused in place.
         if (engine.inserting) {
            engine.createNode(NodeFactory.CONSTRUCTOR);
         } else {
            engine.useNode();
         }
         // The measure policy, local map and key hash are set before NodeUpdater.update, and the
         // modifier only after it.
         NodeUpdater.set(engine, NodeSetters.SET_MEASURE_POLICY, measurePolicy);
         NodeUpdater.set(engine, NodeSetters.SET_LOCAL_MAP, localMap);
         // Boxed so the setter receives an Integer object.
         Integer boxedHash = hashCode;
         NodeUpdater.set(engine, NodeSetters.SET_KEY_HASH, boxedHash);
         NodeUpdater.update(engine);
         NodeUpdater.set(engine, NodeSetters.SET_MODIFIER, materialized);
         // The title takes its style from engine.consume(LOCAL_THEME), cast to ThemeValues. It is
         // the only style set in this file and the only call passing 131070 instead of 262142.
         TextFunctions.text("Mia et tes donn\u00e9es de sant\u00e9", null, 0L, null, 0L, null, 0L, null, null, 0L, 0,
               false, 0, 0, null, ((ThemeValues) engine.consume(ThemeFunctions.LOCAL_THEME)).typography.titleStyle,
               engine, 6, 0, 131070);
         // The paragraph passes 0 where every other text call passes 6, and it has no style.
         TextFunctions.text("Mia lit, en lecture seule, tes pas, ta distance, ton sommeil et ta fr\u00e9quence cardiaque dans Health Connect, pour r\u00e9pondre \u00e0 tes questions et remplir la carte Activit\u00e9. Ces donn\u00e9es restent sur ce t\u00e9l\u00e9phone : elles ne sont ni envoy\u00e9es, ni partag\u00e9es. Tu peux retirer l'acc\u00e8s \u00e0 tout moment dans Health Connect.",
               null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, engine, 0, 0, 262142);
         // Closes the node opened by startReusableNode. Both texts are emitted between that start
         // and this end.
         engine.end(true);
      } else {
         engine.skipToGroupEnd();
      }
      return UnitResult.VALUE;
   }

   private static final UnitResult lambda_1752569264$lambda$0(LayoutScope scope, ComposeScope composer, int changed) {
      scope.getClass();
      boolean active = (changed & 0x11) != 16;
      int forceFlag = changed & 1;
      ComposerEngine engine = (ComposerEngine) composer;
      if (engine.shouldExecute(forceFlag, active)) {
         TextFunctions.text("Appeler", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
               engine, 6, 0, 262142);
      } else {
         engine.skipToGroupEnd();
      }
      return UnitResult.VALUE;
   }

   private static final UnitResult lambda__280824782$lambda$0(LayoutScope scope, ComposeScope composer, int changed) {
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

   private static final UnitResult lambda__944905924$lambda$0(ComposeScope composer, int changed) {
      boolean active = (changed & 3) != 2;
      int forceFlag = changed & 1;
      ComposerEngine engine = (ComposerEngine) composer;
      if (engine.shouldExecute(forceFlag, active)) {
         // Passes the info wrapper as the fourth argument, with three nulls and the fixed values
         // 3072 and 7. The info body's title reads its style from LOCAL_THEME.
         ThemeFunctions.applyTheme(null, null, null, lambda$1693772048, engine, 3072, 7);
      } else {
         engine.skipToGroupEnd();
      }
      return UnitResult.VALUE;
   }

   /**
    * Only the cancel, call and dialog wrappers have getters here.
    */
   public final Function3 getLambda$_280824782$app() {
      return _lambda$_280824782;
   }

   public final ComposableFunction getLambda$_944905924$app() {
      return _lambda$_944905924;
   }

   public final Function3 getLambda$1752569264$app() {
      return lambda$1752569264;
   }
}
