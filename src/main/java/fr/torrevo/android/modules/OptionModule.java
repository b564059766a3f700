/*
 * An immutable option with id, label, group and exclusive flag. equals, hashCode and toString all
 * use the four fields, so two options with the same values are interchangeable as keys. The masked
 * constructor supplies defaults for group and flag before delegating to the main one.
 */
package fr.torrevo.android.modules;

import unnamed.DefaultConstructorMarker;
import unnamed.Equality;
import unnamed.HashUtils;

public final class OptionModule {
   private final String groupe;
   private final String id;
   private final boolean exclusif;
   private final String libelle;

   /**
    * All three strings must be non-null; exclusif has no constraint.
    */
   public OptionModule(String id, String libelle, String groupe, boolean exclusif) {
      id.getClass();
      libelle.getClass();
      groupe.getClass();
      this.id = id;
      this.libelle = libelle;
      this.groupe = groupe;
      this.exclusif = exclusif;
   }

   /** Une option non exclusive : une case à cocher. */
   public OptionModule(String id, String libelle, String groupe) {
      this(id, libelle, groupe, false);
   }

   // valeurs par défaut de groupe et exclusif selon le masque
   public OptionModule(String id, String libelle, String groupe, boolean exclusif, int masque, DefaultConstructorMarker marqueur) {
      // Bit 4 replaces groupe with "" and bit 8 replaces exclusif with false; other bits are
      // ignored. A mask of 12 applies both defaults whatever values were passed.
      this(id, libelle, (masque & 4) != 0 ? "" : groupe, (masque & 8) != 0 ? false : exclusif);
   }

   /**
    * Compares id, libelle, groupe, then exclusif, returning false at the first difference.
    */
   public boolean equals(Object autre) {
      if (this == autre) {
         return true;
      } else if (!(autre instanceof OptionModule)) {
         return false;
      } else {
         OptionModule option = (OptionModule)autre;
         if (!Equality.areEqual(this.id, option.id)) {
            return false;
         } else if (!Equality.areEqual(this.libelle, option.libelle)) {
            return false;
         } else if (!Equality.areEqual(this.groupe, option.groupe)) {
            return false;
         } else {
            return this.exclusif == option.exclusif;
         }
      }
   }

   public final boolean getExclusif() {
      return this.exclusif;
   }

   public final String getGroupe() {
      return this.groupe;
   }

   public final String getId() {
      return this.id;
   }

   public final String getLibelle() {
      return this.libelle;
   }

   /**
    * Folds the fields in the same order as equals with multiplier 31, keeping it consistent with
    * equals.
    */
   public int hashCode() {
      int hash = this.id.hashCode() * 31;
      hash = HashUtils.accumulate(this.libelle, hash, 31);
      hash = HashUtils.accumulate(this.groupe, hash, 31);
      return Boolean.hashCode(this.exclusif) + hash;
   }

   public String toString() {
      String id = this.id;
      String libelle = this.libelle;
      String groupe = this.groupe;
      boolean exclusif = this.exclusif;
      return "OptionModule(id=" + id + ", libelle=" + libelle + ", groupe=" + groupe + ", exclusif=" + exclusif + ")";
   }
}
