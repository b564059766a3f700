/*
 * Value pair of a required list of names and an optional prochain string, with equality, hash and
 * text form all derived from both fields.
 */
package fr.torrevo.android.ui;

import java.util.List;

import unnamed.Equality;

public final class EtatAgendas {
   private final List<String> noms;
   private final String prochain;

   public EtatAgendas(List<String> noms, String prochain) {
      noms.getClass();
      this.noms = noms;
      this.prochain = prochain;
   }

   public final List<String> getNoms() {
      return this.noms;
   }

   public final String getProchain() {
      return this.prochain;
   }

   @Override
   public String toString() {
      return "EtatAgendas(noms=" + this.noms + ", prochain=" + this.prochain + ")";
   }

   @Override
   public int hashCode() {
      int hash = this.noms.hashCode();
      String prochain = this.prochain;
      // The hash is 31 times the list's hash plus the hash of prochain, with null counted as 0,
      // matching equals so that equal states hash alike.
      return hash * 31 + (prochain == null ? 0 : prochain.hashCode());
   }

   @Override
   public boolean equals(Object autre) {
      if (this == autre) {
         return true;
      } else if (!(autre instanceof EtatAgendas)) {
         return false;
      } else {
         EtatAgendas agendas = (EtatAgendas) autre;
         if (!Equality.egaux(this.noms, agendas.noms)) {
            return false;
         } else {
            return Equality.egaux(this.prochain, agendas.prochain);
         }
      }
   }
}
