/*
 * Lists the five dialog constants; $ENTRIES is built once from values().
 */
package fr.torrevo.android.ui;

import unnamed.EntreesEnum;
import unnamed.OutilsEnum;

enum Dialogue {
   CREER,
   SAISIR,
   RESTAURER_CHOIX,
   EFFACER,
   DECONNECTER;

   private static final EntreesEnum $ENTRIES = OutilsEnum.entrees(values());
}
