/*
 * Pure rules for the restricted-settings guide. It holds the text of its three steps and the check
 * that decides when the guide is needed. The check looks at the SDK level, current access, the
 * app-op mode and the installer against a fixed set of store package names.
 */
package fr.torrevo.android.modules;

import java.util.List;
import java.util.Set;

import unnamed.ArrayHelpers;
import unnamed.ListUtils;
import unnamed.StringsKt;

public final class ParametresRestreintsLogique {
   public static final ParametresRestreintsLogique INSTANCE;
   private static final Set<String> BOUTIQUES;

   private ParametresRestreintsLogique() {
   }

   /**
    * The last step names the access through getTitre, so every access gets the same first two
    * steps.
    */
   public final List<String> etapes(AccesRestreint acces) {
      acces.getClass();
      return ListUtils.listOf(new String[]{"Touche « Infos de Mia » ci-dessous.", "En haut à droite, touche ⋮ puis « Autoriser les paramètres restreints », et confirme.", "Reviens ici et touche « Continuer » pour " + acces.getTitre() + '.'});
   }

   /**
    * True only when access is missing, the SDK is 33 or above, mode is not 0 and the installer is
    * known but not in BOUTIQUES. For example, version 34 with no access, mode null and an unlisted
    * installer gives true. The same with com.android.vending, a null installer or version 32 gives
    * false.
    */
   public final boolean guideNecessaire(int version, boolean accesDonne, Integer mode, String installateur) {
      boolean necessaire = false;
      if (!accesDonne && version >= 33) {
         if (mode != null && mode == 0) {
            return false;
         }

         // installée hors d'une boutique connue
         if (installateur != null && !StringsKt.isBlank(installateur) && !BOUTIQUES.contains(installateur)) {
            necessaire = true;
         }
      }

      return necessaire;
   }

   static {
      ParametresRestreintsLogique instance = new ParametresRestreintsLogique();
      INSTANCE = instance;
      BOUTIQUES = ArrayHelpers.toSet(new String[]{"com.android.vending", "com.hihonor.appmarket", "com.huawei.appmarket", "com.sec.android.app.samsungapps"});
   }
}
