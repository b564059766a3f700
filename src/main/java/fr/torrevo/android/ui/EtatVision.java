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
   public static final EtatObservable<byte[]> image;
   public static final EtatObservable<fr.torrevo.android.modules.ModeVision> mode;
   public static final EtatObservable<String> reponse;
   public static final EtatObservable<String> mesure;
   public static final EtatObservable<Boolean> occupe;

   private EtatVision() {
   }

   public final EtatObservable<byte[]> getImage() {
      return image;
   }

   public final EtatObservable<fr.torrevo.android.modules.ModeVision> getMode() {
      return mode;
   }

   public final EtatObservable<String> getReponse() {
      return reponse;
   }

   public final EtatObservable<String> getMesure() {
      return mesure;
   }

   public final EtatObservable<Boolean> getOccupe() {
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
