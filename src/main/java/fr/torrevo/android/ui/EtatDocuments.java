/*
 * Singleton holding four shared EtatObservable slots, created once in the static block: brouillon
 * and aOuvrir start null, occupe starts false and message starts as an empty string. The getters
 * return the holders rather than their values, so every caller shares and changes the same state.
 */
package fr.torrevo.android.ui;

import unnamed.EtatObservable;
import unnamed.EtatsObservables;

public final class EtatDocuments {
   public static final EtatDocuments INSTANCE = new EtatDocuments();
   public static final EtatObservable<BrouillonDocument> brouillon;
   public static final EtatObservable<Boolean> occupe;
   public static final EtatObservable<String> message;
   public static final EtatObservable<Long> aOuvrir;

   private EtatDocuments() {
   }

   public final EtatObservable<BrouillonDocument> getBrouillon() {
      return brouillon;
   }

   public final EtatObservable<Boolean> getOccupe() {
      return occupe;
   }

   public final EtatObservable<String> getMessage() {
      return message;
   }

   public final EtatObservable<Long> getAOuvrir() {
      return aOuvrir;
   }

   static {
      brouillon = EtatsObservables.creer(null);
      occupe = EtatsObservables.creer(false);
      message = EtatsObservables.creer("");
      aOuvrir = EtatsObservables.creer(null);
   }
}
