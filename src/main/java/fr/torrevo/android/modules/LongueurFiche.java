/*
 * Lists three length choices, each with a French display label. entries is built once from
 * values() when the class loads and is returned by getEntries.
 */
package fr.torrevo.android.modules;

import unnamed.e61;
import unnamed.fm2;

public enum LongueurFiche {
    COURT("Court et direct"),
    EQUILIBRE("Équilibré"),
    DETAILLE("Détaillé");

    private static final e61 entries = fm2.i(values());
    private final String libelle;

    LongueurFiche(String libelle) {
        this.libelle = libelle;
    }

    public final String getLibelle() {
        return this.libelle;
    }

    public static e61 getEntries() {
        return entries;
    }
}
