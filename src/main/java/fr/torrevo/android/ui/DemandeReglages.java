/*
 * Singleton that carries a request to open settings: ouvrir stores the target module in the shared
 * module slot, then switches navigation to the REGLAGES tab. ajouterEcheance also sets the
 * ajoutEcheance flag to true before opening ECHEANCES, so the flag is already set when the tab
 * change happens.
 */
package fr.torrevo.android.ui;

import fr.torrevo.android.modules.ModuleMia;

import unnamed.EtatObservable;
import unnamed.EtatsObservables;

public final class DemandeReglages {
   public static final DemandeReglages INSTANCE = new DemandeReglages();
   private static final EtatObservable module = EtatsObservables.creer(null);
   private static final EtatObservable ajoutEcheance = EtatsObservables.creer(false);

   private DemandeReglages() {
   }

   public final EtatObservable getModule() {
      return module;
   }

   public final EtatObservable getAjoutEcheance() {
      return ajoutEcheance;
   }

   public static void ouvrir(ModuleMia m) {
      m.getClass();
      module.setValue(m);
      NavigationMia.INSTANCE.ouvrir(Onglet.REGLAGES);
   }

   public static void ajouterEcheance() {
      ajoutEcheance.setValue(true);
      ouvrir(ModuleMia.ECHEANCES);
   }
}
