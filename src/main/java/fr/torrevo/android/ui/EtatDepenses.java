/*
 * Singleton holding three shared EtatObservable slots: brouillon starting null, occupe starting
 * false and message starting as an empty string. The getters return the holders themselves, so
 * callers read and write their values directly.
 */
package fr.torrevo.android.ui;

import unnamed.EtatObservable;
import unnamed.EtatsObservables;

public final class EtatDepenses {
   public static final EtatDepenses INSTANCE = new EtatDepenses();
   public static final EtatObservable<BrouillonDepense> brouillon;
   public static final EtatObservable<Boolean> occupe;
   public static final EtatObservable<String> message;

   private EtatDepenses() {
   }

   public final EtatObservable<BrouillonDepense> getBrouillon() {
      return brouillon;
   }

   public final EtatObservable<Boolean> getOccupe() {
      return occupe;
   }

   public final EtatObservable<String> getMessage() {
      return message;
   }

   static {
      brouillon = EtatsObservables.creer(null);
      occupe = EtatsObservables.creer(false);
      message = EtatsObservables.creer("");
   }
}
