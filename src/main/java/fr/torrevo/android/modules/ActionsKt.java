/*
 * Helper predicates sort an Action by its concrete type into the places group or the lists group,
 * and a formatter writes an hour and minute. The predicates only test instanceof, so a new Action
 * subtype belongs to neither group until it is added here.
 */
package fr.torrevo.android.modules;

import unnamed.StringHelpers;

public abstract class ActionsKt {
   public static final boolean estDeLieux(Action $this$estDeLieux) {
      // Lieux and Navigation always count as places actions; Web counts only when its request is
      // flagged explicit.
      return $this$estDeLieux instanceof Action.Lieux
            || $this$estDeLieux instanceof Action.Navigation
            || $this$estDeLieux instanceof Action.Web && ((Action.Web) $this$estDeLieux).getDemande().getExplicite();
   }

   public static final boolean estDeListe(Action $this$estDeListe) {
      return $this$estDeListe instanceof Action.AjouterListe
            || $this$estDeListe instanceof Action.LireListe
            || $this$estDeListe instanceof Action.CocherListe
            || $this$estDeListe instanceof Action.SupprimerListe
            || $this$estDeListe instanceof Action.CreerListe
            || $this$estDeListe instanceof Action.LireListeNommee
            || $this$estDeListe instanceof Action.MesListes
            || $this$estDeListe instanceof Action.AjouterListeNommee
            || $this$estDeListe instanceof Action.CocherListeNommee
            || $this$estDeListe instanceof Action.SupprimerDansListe
            || $this$estDeListe instanceof Action.SupprimerListeEntiere
            || $this$estDeListe instanceof Action.RenommerListe
            || $this$estDeListe instanceof Action.ModifierElementListe
            || $this$estDeListe instanceof Action.NoterQuoi
            || $this$estDeListe instanceof Action.NoterDernier
            || $this$estDeListe instanceof Action.ListeIncomprise;
   }

   /**
    * Minutes are padded to two digits and omitted when zero or negative. For example, (7, 5) gives
    * "7 h 05" and (7, 0) gives "7 h".
    */
   public static final String heureLisible(int h, int mi) {
      String reste = mi > 0 ? String.format(" %02d", mi) : "";
      return StringHelpers.concat(h, " h", reste);
   }
}
