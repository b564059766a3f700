/*
 * Four voice states, REPOS, ECOUTE, REFLEXION and REPONSE, with $ENTRIES built from values().
 */
package fr.torrevo.android.ui;

import unnamed.EntreesEnum;
import unnamed.OutilsEnum;

public enum EtatVoix {
   REPOS,
   ECOUTE,
   REFLEXION,
   REPONSE;

   private static final EntreesEnum $ENTRIES = OutilsEnum.entrees(values());
}
