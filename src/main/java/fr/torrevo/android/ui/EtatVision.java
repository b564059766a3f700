/*
 * Singleton of five shared EtatObservable slots: image starting null, mode starting at
 * ModeVision.IDENTIFIER, reponse and mesure starting as empty strings, and occupe starting false.
 * All are created in the static block and returned as holders, so callers read and write the same
 * state.
 */
package fr.torrevo.android.ui;

import fr.torrevo.android.modules.ModeVision;

import unnamed.EtatObservable;
import unnamed.EtatsObservables;

public final class EtatVision {
   public static final EtatVision INSTANCE = new EtatVision();
   private static final EtatObservable image;
   private static final EtatObservable mode;
   private static final EtatObservable reponse;
   private static final EtatObservable mesure;
   private static final EtatObservable occupe;

   private EtatVision() {
   }

   public final EtatObservable getImage() {
      return image;
   }

   public final EtatObservable getMode() {
      return mode;
   }

   public final EtatObservable getReponse() {
      return reponse;
   }

   public final EtatObservable getMesure() {
      return mesure;
   }

   public final EtatObservable getOccupe() {
      return occupe;
   }

   static {
      image = EtatsObservables.creer(null);
      mode = EtatsObservables.creer(ModeVision.IDENTIFIER);
      reponse = EtatsObservables.creer("");
      mesure = EtatsObservables.creer("");
      occupe = EtatsObservables.creer(false);
   }
}
