/*
 * Two-value enum of parcel tracking states, each carrying a French display label; entries exposes
 * the constants as a list built once from values() at class load.
 */
package fr.torrevo.android.modules;

import unnamed.EnumEntryList;
import unnamed.RuntimeHelpers;

// État de suivi d'un colis.
public enum StatutColis {

    EN_COURS("En cours"),

    LIVRE("Livré");

    private final String libelle;

    private static final EnumEntryList entries;

    private StatutColis(String libelle) {
        this.libelle = libelle;
    }

    public static EnumEntryList getEntries() {
        return entries;
    }

    static {
        // values() returns a fresh array in declaration order; it is computed only once here.
        StatutColis[] valeurs = values();
        entries = RuntimeHelpers.enumEntries(valeurs);
    }
}
