/*
 * Defines four states in the order ATTENTE, EN_COURS, OK, ECHEC, and their ordinals follow that
 * declaration order.
 */
package fr.torrevo.android.banc;

import unnamed.EnumEntries;
import unnamed.EnumEntriesKt;

public enum Statut {
    ATTENTE,
    EN_COURS,
    OK,
    ECHEC;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
