/*
 * Defines three outcomes of a prise, each with a display label; getEntries returns all the
 * constants in declaration order: PRIS, PLUS_TARD, RATE.
 */
package fr.torrevo.android.modules;

import unnamed.EnumEntries;
import unnamed.EnumEntriesKt;

/** L'état d'une prise, avec son libellé. */
public enum EtatPrise {

    PRIS("Pris"),
    PLUS_TARD("Reporté"),
    RATE("Non répondu");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String libelle;

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getLibelle() {
        return libelle;
    }

    EtatPrise(String libelle) {
        this.libelle = libelle;
    }
}
