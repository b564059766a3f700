/*
 * Keeps two shared callable objects, built once in the static block from LambdaFactory3 bytes 3
 * and 4 and keyed by the numbers in their field names. Their public entry points forward to
 * private bodies. Each body takes the skip branch or calls DetailsCartesKt.DetailTelephone or
 * DetailActivite with the composer and a zero argument.
 */
package fr.torrevo.android.ui;

import kotlin.jvm.functions.Function3;

import unnamed.bd0;
import unnamed.LambdaFactory3;
import unnamed.CardScope;
import kotlin.Unit;
import unnamed.ql1;
import unnamed.ComposeScope;

public final class ComposableSingletons$DetailsCartesKt {
   public static final ComposableSingletons$DetailsCartesKt INSTANCE;
   private static Function3 lambda$1860787415;
   private static Function3 lambda$86563136;

   static {
      ComposableSingletons$DetailsCartesKt instance = new ComposableSingletons$DetailsCartesKt();
      INSTANCE = instance;
      LambdaFactory3 phoneFactory = new LambdaFactory3((byte) 3);
      lambda$1860787415 = new bd0(1860787415, false, phoneFactory);
      LambdaFactory3 activityFactory = new LambdaFactory3((byte) 4);
      lambda$86563136 = new bd0(86563136, false, activityFactory);
   }

   // Static entry points for the lambda bodies below.
   public static Unit phoneDetail(CardScope scope, ComposeScope composer, int changed) {
      return phoneDetailBody(scope, composer, changed);
   }

   public static Unit activityDetail(CardScope scope, ComposeScope composer, int changed) {
      return activityDetailBody(scope, composer, changed);
   }

   /**
    * Uses the same 17/16 mask test as the LayoutScope bodies: changed = 16 passes (0, false) to S.
    * The CardScope argument is not forwarded, so DetailActivite receives only the composer and 0.
    */
   private static Unit activityDetailBody(CardScope scope, ComposeScope composer, int changed) {
      ql1 impl = (ql1) composer;
      if (!impl.S(changed & 1, (changed & 17) != 16)) {
         impl.V();
         return Unit.INSTANCE;
      } else {
         DetailsCartesKt.DetailActivite(impl, 0);
         return Unit.INSTANCE;
      }
   }

   private static Unit phoneDetailBody(CardScope scope, ComposeScope composer, int changed) {
      ql1 impl = (ql1) composer;
      if (!impl.S(changed & 1, (changed & 17) != 16)) {
         impl.V();
         return Unit.INSTANCE;
      } else {
         DetailsCartesKt.DetailTelephone(impl, 0);
         return Unit.INSTANCE;
      }
   }

   public final Function3 getLambda$86563136$app() {
      return lambda$86563136;
   }

   public final Function3 getLambda$1860787415$app() {
      return lambda$1860787415;
   }
}
