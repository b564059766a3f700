/*
 * Kinds of deadline, each with a French display label returned by getLibelle. getEntries exposes
 * $ENTRIES, which is built from values().
 */
package fr.torrevo.android.modules;

import unnamed.e61;
import unnamed.fm2;

public enum GenreEcheance { RENOUVELLEMENT("Renouvellement"),
FACTURE("Facture"),
GARANTIE("Fin de garantie"),
RESILIATION("Résiliation"),
AUTRE("Autre");

    private static final e61 $ENTRIES = fm2.i(values());

GenreEcheance(String libelle) {
        this.libelle = libelle;
    }

    private final String libelle;

    public static e61 getEntries() {
        return $ENTRIES;
    }

    public final String getLibelle() {
        return this.libelle;
    }
}
