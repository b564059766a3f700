/*
 * Two module states, PRET and DROIT_MANQUANT, with $ENTRIES built from values().
 */
package fr.torrevo.android.ui;

import unnamed.EntreesEnum;
import unnamed.OutilsEnum;

public enum EtatModule {
   PRET,
   DROIT_MANQUANT;

   private static final EntreesEnum $ENTRIES = OutilsEnum.entrees(values());
}
