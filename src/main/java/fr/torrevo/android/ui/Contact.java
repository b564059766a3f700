/*
 * Value holder pairing a required name with an optional number, with equals, hashCode and toString
 * all based on both fields, so two contacts with the same pair compare equal.
 */
package fr.torrevo.android.ui;

import unnamed.Equality;
import unnamed.StringFormatHelper;

public final class Contact {
   private final String nom;
   private final String numero;

   public Contact(String nom, String numero) {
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
      return StringFormatHelper.concatener("Contact(nom=", this.nom, ", numero=", this.numero, ")");
   }

   @Override
   public int hashCode() {
      int hash = this.nom.hashCode();
      String numero = this.numero;
      // Combines the hashes as 31 times the name's hash plus the number's hash, with a null number
      // counting as 0; for example, a null number leaves nom.hashCode() * 31.
      return hash * 31 + (numero == null ? 0 : numero.hashCode());
   }

   @Override
   public boolean equals(Object autre) {
      if (this == autre) {
         return true;
      } else if (!(autre instanceof Contact)) {
         return false;
      } else {
         Contact contact = (Contact) autre;
         if (!Equality.egaux(this.nom, contact.nom)) {
            return false;
         } else {
            return Equality.egaux(this.numero, contact.numero);
         }
      }
   }
}
