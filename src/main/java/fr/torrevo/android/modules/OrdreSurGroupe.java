/*
 * Immutable pairing of a GroupeMaison with an OrdreGroupe. Equality uses the group's equals and
 * identity for the enum order, and hashCode combines both, so instances work as map keys. Neither
 * part may be null.
 */
package fr.torrevo.android.modules;

import unnamed.Equality;

public final class OrdreSurGroupe {
   private final GroupeMaison groupe;
   private final OrdreGroupe ordre;

   /**
    * Both arguments are required; a null throws before any field is set.
    */
   public OrdreSurGroupe(GroupeMaison groupe, OrdreGroupe ordre) {
      groupe.getClass();
      ordre.getClass();
      this.groupe = groupe;
      this.ordre = ordre;
   }

   public boolean equals(Object autre) {
      if (this == autre) {
         return true;
      } else if (!(autre instanceof OrdreSurGroupe)) {
         return false;
      } else {
         OrdreSurGroupe ordreSurGroupe = (OrdreSurGroupe)autre;
         if (!Equality.areEqual(this.groupe, ordreSurGroupe.groupe)) {
            return false;
         } else {
            return this.ordre == ordreSurGroupe.ordre;
         }
      }
   }

   public final GroupeMaison getGroupe() {
      return this.groupe;
   }

   public final OrdreGroupe getOrdre() {
      return this.ordre;
   }

   /**
    * Group hash times 31 plus the order's hash, matching the fields equals compares.
    */
   public int hashCode() {
      return this.groupe.hashCode() * 31 + this.ordre.hashCode();
   }

   public String toString() {
      GroupeMaison groupe = this.groupe;
      OrdreGroupe ordre = this.ordre;
      return "OrdreSurGroupe(groupe=" + groupe + ", ordre=" + ordre + ")";
   }
}
