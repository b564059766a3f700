/*
 * Value holder for a favourite, pairing a required name with an optional number. equals, hashCode
 * and toString all use both fields; it has the same shape as Contact but is a distinct type, so a
 * Favori never equals a Contact.
 */
package fr.torrevo.android.ui;

import unnamed.Equality;
import unnamed.StringFormatHelper;

public final class Favori {
   private final String nom;
   private final String numero;

   public Favori(String nom, String numero) {
      nom.getClass();
      this.nom = nom;
      this.numero = numero;
   }

   public final String getNom() {
      return this.nom;
   }

   public final String getNumero() {
      return this.numero;
   }

   @Override
   public String toString() {
      return StringFormatHelper.concatener("Favori(nom=", this.nom, ", numero=", this.numero, ")");
   }

   @Override
   public int hashCode() {
      int hash = this.nom.hashCode();
      String numero = this.numero;
      // A null number contributes 0, so the hash is then just 31 times the name's hash.
      return hash * 31 + (numero == null ? 0 : numero.hashCode());
   }

   @Override
   public boolean equals(Object autre) {
      if (this == autre) {
         return true;
      } else if (!(autre instanceof Favori)) {
         return false;
      } else {
         Favori favori = (Favori) autre;
         if (!Equality.egaux(this.nom, favori.nom)) {
            return false;
         } else {
            return Equality.egaux(this.numero, favori.numero);
         }
      }
   }
}
