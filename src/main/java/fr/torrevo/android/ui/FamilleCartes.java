/*
 * Sorts ModuleMia values into six card families, each with a display title and a fixed set of
 * modules built once when the enum is initialised. Companion.de maps a module back to its family
 * by scanning the families in entry order and returning the first whose set contains it, falling
 * back to QUOTIDIEN.
 */
package fr.torrevo.android.ui;

import fr.torrevo.android.modules.ModuleMia;

import java.util.Iterator;
import java.util.Set;

import unnamed.EnsemblesKt;
import unnamed.EntreesEnum;
import unnamed.MarqueurConstructeur;
import unnamed.OutilsEnum;

public enum FamilleCartes {
   QUOTIDIEN("Quotidien", EnsemblesKt.versEnsemble(new ModuleMia[]{ModuleMia.AGENDA, ModuleMia.TACHES, ModuleMia.LISTES, ModuleMia.REVEIL, ModuleMia.RAPPELS, ModuleMia.BRIEFING, ModuleMia.ECHEANCES, ModuleMia.COLIS, ModuleMia.PROGRAMME_TV, ModuleMia.CUISINE, ModuleMia.ANNIVERSAIRES, ModuleMia.CONSEILS, ModuleMia.LIEUX, ModuleMia.AGENDAS_TEL})),
   MAISON("Maison", EnsemblesKt.versEnsemble(new ModuleMia[]{ModuleMia.MAISON, ModuleMia.METEO, ModuleMia.MUSIQUE, ModuleMia.ECOUTE, ModuleMia.ROUTINES})),
   MESSAGES("Messages et infos", EnsemblesKt.versEnsemble(new ModuleMia[]{ModuleMia.MAILS, ModuleMia.NOTIFICATIONS, ModuleMia.RESEAUX, ModuleMia.FACEBOOK, ModuleMia.RSS1001, ModuleMia.MESSAGES, ModuleMia.CONTACTS, ModuleMia.RESUME_NOTIFS, ModuleMia.REPONSES})),
   TELEPHONE("Téléphone et santé", EnsemblesKt.versEnsemble(new ModuleMia[]{ModuleMia.SANTE, ModuleMia.TELEPHONE, ModuleMia.RECENTS, ModuleMia.MEDICAMENTS, ModuleMia.ACCES_RAPIDE, ModuleMia.VOITURE, ModuleMia.HEY_MIA})),
   SOUVENIRS("Photos et souvenirs", EnsemblesKt.versEnsemble(new ModuleMia[]{ModuleMia.ALBUM, ModuleMia.VISION, ModuleMia.MEMOIRE, ModuleMia.JOURNAL, ModuleMia.MEMOS, ModuleMia.PAROLE, ModuleMia.PHOTO})),
   PAPIERS("Travail et papiers", EnsemblesKt.versEnsemble(new ModuleMia[]{ModuleMia.TRAVAIL, ModuleMia.DRIVE, ModuleMia.DOCUMENTS, ModuleMia.DEPENSES}));

   /**
    * Built from values(); getEntries returns it, and it sets the order in which de searches the
    * families.
    */
   private static final EntreesEnum $ENTRIES = OutilsEnum.entrees(values());
   public static final FamilleCartes.Companion Companion = new FamilleCartes.Companion(null);
   private final String titre;
   private final Set<ModuleMia> modules;

   private FamilleCartes(String titre, Set<? extends ModuleMia> modules) {
      this.titre = titre;
      // The cast only narrows the static type; the field keeps the very set passed in.
      this.modules = (Set<ModuleMia>) modules;
   }

   public final String getTitre() {
      return this.titre;
   }

   public final Set<ModuleMia> getModules() {
      return this.modules;
   }

   public static EntreesEnum getEntries() {
      return $ENTRIES;
   }

   /** Pour Kotlin, qui lit FamilleCartes.de sur la classe. */
   public static FamilleCartes de(ModuleMia m) {
      return Companion.de(m);
   }

   public static final class Companion {
      public Companion(MarqueurConstructeur marqueur) {
         this();
      }

      private Companion() {
      }

      // Famille contenant le module, QUOTIDIEN par défaut.
      public final FamilleCartes de(ModuleMia m) {
         // Families are checked in the order given by getEntries, so if a module were in two sets,
         // the earlier family would win.
         Iterator iterateur = FamilleCartes.getEntries().iterator();
         FamilleCartes trouvee = null;

         while (iterateur.hasNext()) {
            FamilleCartes famille = (FamilleCartes) iterateur.next();
            // A null module never matches, so de(null) returns QUOTIDIEN. For example, de(METEO)
            // stops at MAISON, while a module found in none of the sets also falls back to
            // QUOTIDIEN.
            if (m != null && famille.getModules().contains(m)) {
               trouvee = famille;
               break;
            }
         }

         if (trouvee == null) {
            return FamilleCartes.QUOTIDIEN;
         }

         return trouvee;
      }
   }
}
