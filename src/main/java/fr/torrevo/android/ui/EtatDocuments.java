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
   private static final EtatObservable brouillon;
   private static final EtatObservable occupe;
   private static final EtatObservable message;
   private static final EtatObservable aOuvrir;

   private EtatDocuments() {
   }

   public final EtatObservable getBrouillon() {
      return brouillon;
   }

   public final EtatObservable getOccupe() {
      return occupe;
   }

   public final EtatObservable getMessage() {
      return message;
   }

   public final EtatObservable getAOuvrir() {
      return aOuvrir;
   }

   static {
      brouillon = EtatsObservables.creer(null);
      occupe = EtatsObservables.creer(false);
      message = EtatsObservables.creer("");
      aOuvrir = EtatsObservables.creer(null);
   }
}
