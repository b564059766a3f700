/*
 * Two vision modes, each with the French label shown to the user. The entries list is built once
 * from values().
 */
package fr.torrevo.android.modules;

import unnamed.EnumEntries;
import unnamed.EnumEntriesKt;

public enum ModeVision {
    IDENTIFIER("Qu'est-ce que c'est ?"),
    TRADUIRE("Traduire");

    private final String libelle;

    ModeVision(String libelle) {
        this.libelle = libelle;
    }

    public final String getLibelle() {
        return this.libelle;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
