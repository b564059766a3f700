/*
 * The two reminder kinds, each with a French label, which the settings page shows.
 */
package fr.torrevo.android.modules;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** Les genres de rappel gérés par l'app. */
public enum GenreRappel { MEDICAMENT("Médicament"),
EAU("Hydratation");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

GenreRappel(String libelle) {
        this.libelle = libelle;
    }

    private final String libelle;

    public final String getLibelle() {
        return this.libelle;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
