/*
 * Immutable web search request holding the query text and an explicite flag, with value-style
 * equality, hashing and printing.
 */
package fr.torrevo.android.modules;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

// --- Requête web ---

public final class DemandeWeb {

   private final String requete;
   private final boolean explicite;

   public DemandeWeb(String requete, boolean explicite) {
      // The query must not be null, so hashCode can use it directly.
      this.requete = Objects.requireNonNull(requete);
      this.explicite = explicite;
   }

   public final String getRequete() { return requete; }

   public final boolean getExplicite() { return explicite; }

   @Override public boolean equals(Object o) {
      if (this == o) return true;
      if (!(o instanceof DemandeWeb)) return false;
      DemandeWeb web = (DemandeWeb) o;
      if (!Intrinsics.areEqual(requete, web.requete)) return false;
      return explicite == web.explicite;
   }

   @Override public int hashCode() {
      // Example: requete "a" (hash 97) with explicite true gives 97 * 31 + 1231 = 4238.
      return Boolean.hashCode(explicite) + requete.hashCode() * 31;
   }

   @Override public String toString() {
      return "DemandeWeb(requete=" + requete + ", explicite=" + explicite + ')';
   }
}
