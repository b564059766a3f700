/*
 * Kinds of deadline, each with a French display label returned by getLibelle. getEntries exposes
 * $ENTRIES, which is built from values().
 */
package fr.torrevo.android.modules;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum GenreEcheance { RENOUVELLEMENT("Renouvellement"),
FACTURE("Facture"),
GARANTIE("Fin de garantie"),
RESILIATION("Résiliation"),
AUTRE("Autre");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

GenreEcheance(String libelle) {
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
