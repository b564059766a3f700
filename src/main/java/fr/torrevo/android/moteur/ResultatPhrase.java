/*
 * Six outcomes, OK first and ERREUR last; ENTRIES wraps values() once so they can be listed.
 */
package fr.torrevo.android.moteur;

import unnamed.EnumEntries;
import unnamed.EnumEntriesKt;

/** Résultat du traitement d'une phrase. */
public enum ResultatPhrase {

    OK, TROP_COURTE, MAUVAISE, DEJA_EXISTANTE, AUCUN_EN_TETE, ERREUR;
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
