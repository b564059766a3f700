/*
 * Holds one shared composable lambda, built once in the static block from a LambdaComposable
 * wrapping a ComposableBody, and returns it from getLambda$_572722734$app. The static bridge
 * _lambda$_572722734$lambda$3 forwards to renderCancelButton, which draws the "Annuler" label
 * inside an outlined-button layout scope.
 */
package fr.torrevo.android.ui;

import kotlin.jvm.functions.Function3;

import unnamed.ComposableBody;
import unnamed.ComposeScope;
import unnamed.Composeur;
import unnamed.LambdaComposable;
import unnamed.LayoutScope;
import unnamed.Rien;
import unnamed.TextFunctions;

public final class ComposableSingletons$VieReglagesKt {
   public static final ComposableSingletons$VieReglagesKt INSTANCE = new ComposableSingletons$VieReglagesKt();
   private static Function3 lambda$_572722734;

   public static Rien _lambda$_572722734$lambda$3(LayoutScope $this$OutlinedButton, ComposeScope it, int $changed) {
      return renderCancelButton($this$OutlinedButton, it, $changed);
   }

   // Affiche le texte « Annuler », ou saute le groupe quand rien n'est à recomposer.
   private static final Rien renderCancelButton(LayoutScope $this$OutlinedButton, ComposeScope it, int $changed) {
      $this$OutlinedButton.getClass();
      // aRecomposer is false only when bits 0 and 4 of $changed read exactly 0b10000. For example,
      // $changed = 16 gives 16 & 0x11 = 16, so false, while $changed = 17 gives 17, so true.
      boolean aRecomposer = ($changed & 0x11) != 16;
      int premierBit = $changed & 1;
      Composeur composer = (Composeur) it;
      if (composer.doitExecuter(premierBit, aRecomposer)) {
         TextFunctions.texte("Annuler", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
      } else {
         composer.sauterGroupe();
      }

      return Rien.INSTANCE;
   }

   public final Function3 getLambda$_572722734$app() {
      return lambda$_572722734;
   }

   static {
      ComposableBody corps = new ComposableBody((byte) 11);
      lambda$_572722734 = new LambdaComposable(-572722734, false, corps);
   }
}
