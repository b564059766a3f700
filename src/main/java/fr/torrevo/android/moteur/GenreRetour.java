/*
 * Three kinds of user feedback, each pairing a short code with a French display label. getEntries
 * exposes them in declaration order.
 */
package fr.torrevo.android.moteur;

import unnamed.EnumEntries;
import unnamed.EnumEntriesKt;

public enum GenreRetour {
    PROBLEME("bug", "Problème"),
    IDEE("idee", "Idée"),
    AUTRE("autre", "Autre");

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String code;
    private final String libelle;

    GenreRetour(String code, String libelle) {
        this.code = code;
        this.libelle = libelle;
    }

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getLibelle() {
        return this.libelle;
    }
}
