/*
 * Three orders for a group, paired with one in OrdreSurGroupe; ENTRIES keeps declaration order.
 */
package fr.torrevo.android.modules;

import unnamed.EnumEntries;
import unnamed.EnumEntriesKt;

public enum OrdreGroupe {
   ALLUMER,
   ETEINDRE,
   ETAT;

   private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
