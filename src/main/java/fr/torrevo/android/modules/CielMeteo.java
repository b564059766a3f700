/*
 * Eight sky conditions for the weather display as enum constants; $ENTRIES is built once from
 * values() at class load.
 */
package fr.torrevo.android.modules;

import unnamed.EnumEntries;
import unnamed.EnumEntriesKt;

/**
 * Le type de ciel de l'affichage météo, exprimé en enum plutôt qu'en libellé en clair.
 */
public enum CielMeteo {
    SOLEIL,
    ECLAIRCIES,
    NUAGES,
    BROUILLARD,
    PLUIE,
    AVERSES,
    NEIGE,
    ORAGE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
