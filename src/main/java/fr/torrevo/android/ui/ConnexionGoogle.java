/*
 * Immutable bundle of a Lanceur, an in-progress flag and an optional error string; the constructor
 * rejects a null lanceur through getClass() but accepts a null erreur.
 */
package fr.torrevo.android.ui;

import unnamed.Lanceur;

public final class ConnexionGoogle {
   private final Lanceur lancer;
   private final boolean enCours;
   private final String erreur;

   public ConnexionGoogle(Lanceur lancer, boolean enCours, String erreur) {
      lancer.getClass();
      this.lancer = lancer;
      this.enCours = enCours;
      this.erreur = erreur;
   }

   public final Lanceur getLancer() {
      return this.lancer;
   }

   public final boolean getEnCours() {
      return this.enCours;
   }

   public final String getErreur() {
      return this.erreur;
   }
}
