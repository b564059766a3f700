/*
 * Two access constants, MICRO and NOTIFICATIONS, with $ENTRIES built from values().
 */
package fr.torrevo.android.ui;

import unnamed.EntreesEnum;
import unnamed.OutilsEnum;

enum Droit {
   MICRO,
   NOTIFICATIONS;

   private static final EntreesEnum $ENTRIES = OutilsEnum.entrees(values());
}
