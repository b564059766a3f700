/*
 * Two origins, CONTACT and AGENDA; ENTRIES keeps them in declaration order.
 */
package fr.torrevo.android.modules;

import unnamed.EnumEntries;
import unnamed.EnumEntriesKt;

public enum OrigineAnniversaire {
   CONTACT,
   AGENDA;

   private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
