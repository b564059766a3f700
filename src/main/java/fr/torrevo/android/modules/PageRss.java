/*
 * Immutable value holding a list of ArticleRss and an optional suite string. Equality and hashing
 * cover both, using the list's own equality.
 */
package fr.torrevo.android.modules;

import java.util.List;

import unnamed.Equality;

public final class PageRss {
   private final List<ArticleRss> articles;
   private final String suite;

   /**
    * articles must be non-null, while suite may be null.
    */
   public PageRss(List<ArticleRss> articles, String suite) {
      articles.getClass();
      this.articles = articles;
      this.suite = suite;
   }

   public boolean equals(Object autre) {
      if (this == autre) {
         return true;
      } else if (!(autre instanceof PageRss)) {
         return false;
      } else {
         PageRss page = (PageRss)autre;
         if (!Equality.areEqual(this.articles, page.articles)) {
            return false;
         } else {
            return Equality.areEqual(this.suite, page.suite);
         }
      }
   }

   public final List<ArticleRss> getArticles() {
      return this.articles;
   }

   public final String getSuite() {
      return this.suite;
   }

   /**
    * A null suite contributes 0, so two pages with equal lists and null suites hash alike.
    */
   public int hashCode() {
      int hashArticles = this.articles.hashCode();
      String suite = this.suite;
      int hashSuite;
      if (suite == null) {
         hashSuite = 0;
      } else {
         hashSuite = suite.hashCode();
      }

      return hashArticles * 31 + hashSuite;
   }

   public String toString() {
      List articles = this.articles;
      String suite = this.suite;
      return "PageRss(articles=" + articles + ", suite=" + suite + ")";
   }
}
