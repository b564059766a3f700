/*
 * Gender choices for a profile, each with a French display label. getEntries exposes the constants
 * built from values().
 */
package fr.torrevo.android.modules;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum GenreFiche { HOMME("Homme"),
FEMME("Femme"),
AUTRE("Autre"),
NON_PRECISE("Ne pas préciser");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

GenreFiche(String libelle) {
        this.libelle = libelle;
    }

    private final String libelle;

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getLibelle() {
        return this.libelle;
    }
}
