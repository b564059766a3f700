/*
 * Per-instance state of an article feed, each field kept in its own EtatObservable and exposed
 * through typed getters and setters. It holds the loaded articles, a suite string, flags for first
 * load, loading more and refreshing, and an optional error. Each EtatFlux owns separate holders,
 * so two feeds do not share state.
 */
package fr.torrevo.android.ui;

import fr.torrevo.android.modules.ArticleRss;

import java.util.List;

import unnamed.EtatObservable;
import unnamed.EtatsObservables;
import unnamed.ListesVides;

final class EtatFlux {
   /**
    * Starts from ListesVides.INSTANCE, and setArticles rejects null through getClass(), so no null
    * list is stored through the setter.
    */
   private final EtatObservable articles$delegate = EtatsObservables.creer(ListesVides.INSTANCE);
   private final EtatObservable suite$delegate = EtatsObservables.creer(null);
   /**
    * premiere starts true, while plus and rafraichit start false, so a new instance reads as a
    * first load that is neither loading more nor refreshing.
    */
   private final EtatObservable premiere$delegate = EtatsObservables.creer(true);
   private final EtatObservable plus$delegate = EtatsObservables.creer(false);
   private final EtatObservable rafraichit$delegate = EtatsObservables.creer(false);
   /**
    * erreur and suite both start null, and their setters accept null, which clears them.
    */
   private final EtatObservable erreur$delegate = EtatsObservables.creer(null);

   public final List<ArticleRss> getArticles() {
      return (List<ArticleRss>) this.articles$delegate.getValue();
   }

   public final void setArticles(List<ArticleRss> articles) {
      articles.getClass();
      this.articles$delegate.setValue(articles);
   }

   public final String getSuite() {
      return (String) this.suite$delegate.getValue();
   }

   public final void setSuite(String suite) {
      this.suite$delegate.setValue(suite);
   }

   public final boolean getPremiere() {
      return (Boolean) this.premiere$delegate.getValue();
   }

   public final void setPremiere(boolean premiere) {
      this.premiere$delegate.setValue(premiere);
   }

   public final boolean getPlus() {
      return (Boolean) this.plus$delegate.getValue();
   }

   public final void setPlus(boolean plus) {
      this.plus$delegate.setValue(plus);
   }

   public final boolean getRafraichit() {
      return (Boolean) this.rafraichit$delegate.getValue();
   }

   public final void setRafraichit(boolean rafraichit) {
      this.rafraichit$delegate.setValue(rafraichit);
   }

   public final String getErreur() {
      return (String) this.erreur$delegate.getValue();
   }

   public final void setErreur(String erreur) {
      this.erreur$delegate.setValue(erreur);
   }
}
