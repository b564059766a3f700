/*
 * Holds the data behind the cards for one Moteur: weather and its failure flag, a Registre of home
 * entities with an error string, a Registre of images and the list of home groups. Scalar values
 * live in EtatObservable holders read and written through the getters and setters, while the two
 * registries are changed in place. Companion.partagees hands out one shared instance per engine,
 * remplacerMaison syncs the home registry with a fresh map, and majGroupes updates the groups in
 * memory and then on disk.
 */
package fr.torrevo.android.ui;

import android.content.Context;

import fr.torrevo.android.modules.DepotGroupes;
import fr.torrevo.android.modules.EntiteMaison;
import fr.torrevo.android.modules.GroupeMaison;
import fr.torrevo.android.modules.Meteo;
import fr.torrevo.android.modules.MeteoTel;
import fr.torrevo.android.moteur.Moteur;

import java.util.List;
import java.util.Map;

import unnamed.Equality;
import unnamed.EtatObservable;
import unnamed.EtatsObservables;
import unnamed.ListesVides;
import unnamed.MarqueurConstructeur;
import unnamed.OutilsCollections;
import unnamed.Registre;

public final class DonneesCartes {
   public static final int $stable = 8;
   private final Moteur moteur;
   private final EtatObservable meteo$delegate;
   private final EtatObservable meteoEchec$delegate;
   private final Registre maison;
   private final EtatObservable maisonErreur$delegate;
   private Registre images;
   private final EtatObservable groupes$delegate;
   /**
    * Last instance handed out by Companion.partagees; it is volatile and only written inside that
    * method's synchronized block.
    */
   private static volatile DonneesCartes derniere;
   public static final DonneesCartes.Companion Companion = new DonneesCartes.Companion(null);

   public DonneesCartes(Moteur moteur) {
      moteur.getClass();
      this.moteur = moteur;
      // Weather starts from MeteoTel's cached value rather than from null.
      this.meteo$delegate = EtatsObservables.creer(MeteoTel.INSTANCE.enCache());
      this.meteoEchec$delegate = EtatsObservables.creer(false);
      this.maison = new Registre();
      this.maisonErreur$delegate = EtatsObservables.creer(null);
      this.images = new Registre();
      this.groupes$delegate = EtatsObservables.creer(ListesVides.INSTANCE);
   }

   public final Moteur getMoteur() {
      return this.moteur;
   }

   public final Meteo getMeteo() {
      return (Meteo) this.meteo$delegate.getValue();
   }

   public final void setMeteo(Meteo meteo) {
      this.meteo$delegate.setValue(meteo);
   }

   public final boolean getMeteoEchec() {
      return (Boolean) this.meteoEchec$delegate.getValue();
   }

   public final void setMeteoEchec(boolean echec) {
      this.meteoEchec$delegate.setValue(echec);
   }

   public final Registre getMaison() {
      return this.maison;
   }

   public final String getMaisonErreur() {
      return (String) this.maisonErreur$delegate.getValue();
   }

   public final void setMaisonErreur(String erreur) {
      this.maisonErreur$delegate.setValue(erreur);
   }

   public final Registre getImages() {
      return this.images;
   }

   public final List<GroupeMaison> getGroupes() {
      return (List<GroupeMaison>) this.groupes$delegate.getValue();
   }

   public final void setGroupes(List<GroupeMaison> groupes) {
      groupes.getClass();
      this.groupes$delegate.setValue(groupes);
   }

   // Retire les entités disparues, puis ne remplace que celles qui ont changé.
   public final void remplacerMaison(Map<String, EntiteMaison> neuves) {
      neuves.getClass();

      // Iterates over a list copy of the keys, so removing from the registry does not disturb the
      // loop. For example, a registry {a, b} with neuves {b, c} drops a here, and the next loop
      // adds c.
      for (String cle : (List<String>) OutilsCollections.versListe(this.maison.cles)) {
         if (!neuves.containsKey(cle)) {
            this.maison.remove(cle);
         }
      }

      for (Map.Entry<String, EntiteMaison> entree : neuves.entrySet()) {
         String que = entree.getKey();
         EntiteMaison entite = entree.getValue();
         // Writes only the entries that differ by Equality.egaux, so unchanged keys are left
         // untouched; in the {b, c} example, b is put only if its entity changed.
         if (!Equality.egaux(this.maison.get(que), entite)) {
            this.maison.put(que, entite);
         }
      }
   }

   public final void majGroupes(Context contexte, List<GroupeMaison> groupes) {
      contexte.getClass();
      groupes.getClass();
      this.setGroupes(groupes);
      // The in-memory groups are set first, and then DepotGroupes writes the same list through the
      // given context; if that write fails, the memory state has already been updated.
      new DepotGroupes(contexte).ecrire(groupes);
   }

   /** Companion.partagees for the Kotlin callers, which read the name Companion as the nested class. */
   public static DonneesCartes partagees(Moteur moteur) {
      return Companion.partagees(moteur);
   }

   public static final class Companion {
      public Companion(MarqueurConstructeur marqueur) {
         this();
      }

      private Companion() {
      }

      // Réutilise l'instance partagée tant qu'elle appartient au même moteur.
      public final DonneesCartes partagees(Moteur moteur) {
         moteur.getClass();
         synchronized (this) {
            DonneesCartes cartes = DonneesCartes.derniere;
            // A new instance replaces the shared one whenever the stored one is missing or belongs
            // to a different engine, compared by reference. Calling with engine A, then B, then A
            // again therefore builds three instances.
            if (cartes == null || cartes.getMoteur() != moteur) {
               cartes = new DonneesCartes(moteur);
               DonneesCartes.derniere = cartes;
            }

            return cartes;
         }
      }
   }
}
