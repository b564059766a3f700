/*
 * Holds, as a singleton, a ComposableBlock with key -2025425198 whose content lambda emits nothing
 * and only skips when it may.
 */
package fr.torrevo.android.ui.graphiques;

import kotlin.jvm.functions.Function3;

import unnamed.ComposableBlock;
import unnamed.ComposeScope;
import unnamed.ComposerRuntime;
import unnamed.LayoutScope;
import unnamed.UnitValue;

public final class ComposableSingletons$AnneauProgressionKt {
   public static final ComposableSingletons$AnneauProgressionKt INSTANCE = new ComposableSingletons$AnneauProgressionKt();
   private static Function3 _lambda$_2025425198;

   static {
      Function3<LayoutScope, ComposeScope, Integer, UnitValue> contenu =
            (scope, composer, changed) -> emptyContent(scope, composer, changed);
      _lambda$_2025425198 = new ComposableBlock(-2025425198, false, contenu);
   }

   public static UnitValue emptyContent(LayoutScope scope, ComposeScope $composer, int $changed) {
      return lambda__2025425198$lambda$0(scope, $composer, $changed);
   }

   private static final UnitValue lambda__2025425198$lambda$0(LayoutScope scope, ComposeScope $composer, int $changed) {
      // The lambda may be skipped only when bit 4 of $changed is set and bit 0 is clear; any other
      // combination makes it run.
      boolean doitExecuter = ($changed & 0x11) != 16;
      int forceBit = $changed & 1;
      ComposerRuntime composer = (ComposerRuntime) $composer;
      // Whether it runs or skips, the content emits nothing, so the block acts as an empty slot.
      if (!composer.shouldExecute(forceBit, doitExecuter)) {
         composer.skipToGroupEnd();
      }
      return UnitValue.INSTANCE;
   }

   public final Function3 getLambda$_2025425198$app() {
      return _lambda$_2025425198;
   }
}
