/*
 * Lists three length choices, each with a French display label. entries is built once from
 * values() when the class loads and is returned by getEntries.
 */
package fr.torrevo.android.modules;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LongueurFiche {
    COURT("Court et direct"),
    EQUILIBRE("Équilibré"),
    DETAILLE("Détaillé");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final String libelle;

    LongueurFiche(String libelle) {
        this.libelle = libelle;
    }

    public final String getLibelle() {
        return this.libelle;
    }

    public static EnumEntries getEntries() {
        return entries;
    }
}
