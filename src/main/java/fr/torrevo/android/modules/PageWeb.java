/*
 * Immutable record of a URL, a title, a text body and a FaitsPage, none of which may be null.
 * equals and hashCode cover all four fields in the same order, so two pages with identical content
 * compare equal. toString prints the full text, so it can be long.
 */
package fr.torrevo.android.modules;

import unnamed.Equality;
import unnamed.HashUtils;

public final class PageWeb {
   private final FaitsPage faits;
   private final String texte;
   private final String titre;
   private final String url;

   /**
    * Each argument is checked for null before any field is assigned.
    */
   public PageWeb(String url, String titre, String texte, FaitsPage faits) {
      url.getClass();
      titre.getClass();
      texte.getClass();
      faits.getClass();
      this.url = url;
      this.titre = titre;
      this.texte = texte;
      this.faits = faits;
   }

   public boolean equals(Object autre) {
      if (this == autre) {
         return true;
      } else if (!(autre instanceof PageWeb)) {
         return false;
      } else {
         PageWeb page = (PageWeb)autre;
         if (!Equality.areEqual(this.url, page.url)) {
            return false;
         } else if (!Equality.areEqual(this.titre, page.titre)) {
            return false;
         } else if (!Equality.areEqual(this.texte, page.texte)) {
            return false;
         } else {
            return Equality.areEqual(this.faits, page.faits);
         }
      }
   }

   public final FaitsPage getFaits() {
      return this.faits;
   }

   public final String getTexte() {
      return this.texte;
   }

   public final String getTitre() {
      return this.titre;
   }

   public final String getUrl() {
      return this.url;
   }

   /**
    * Folds url, titre and texte with multiplier 31 and then adds the FaitsPage hash.
    */
   public int hashCode() {
      int hash = this.url.hashCode() * 31;
      hash = HashUtils.accumulate(this.titre, hash, 31);
      hash = HashUtils.accumulate(this.texte, hash, 31);
      return this.faits.hashCode() + hash;
   }

   public String toString() {
      String url = this.url;
      String titre = this.titre;
      String texte = this.texte;
      FaitsPage faits = this.faits;
      return "PageWeb(url=" + url + ", titre=" + titre + ", texte=" + texte + ", faits=" + faits + ")";
   }
}
