/*
 * Process-wide singleton holding the latest summary text (null until set) and a busy flag, each
 * kept in an EtatObservable that the getters and setters read and write directly, so every caller
 * sees the same two values.
 */
package fr.torrevo.android.ui;

import unnamed.EtatObservable;
import unnamed.EtatsObservables;

final class DernierResume {
   public static final DernierResume INSTANCE = new DernierResume();
   private static final EtatObservable texte$delegate = EtatsObservables.creer(null);
   private static final EtatObservable enCours$delegate = EtatsObservables.creer(false);

   private DernierResume() {
   }

   public final String getTexte() {
      return (String) texte$delegate.getValue();
   }

   public final void setTexte(String texte) {
      texte$delegate.setValue(texte);
   }

   public final boolean getEnCours() {
      return (Boolean) enCours$delegate.getValue();
   }

   public final void setEnCours(boolean enCours) {
      enCours$delegate.setValue(enCours);
   }
}
