/*
 * The two reminder kinds, each with a French label, which the settings page shows.
 */
package fr.torrevo.android.modules;

import unnamed.e61;
import unnamed.fm2;

/** Les genres de rappel gérés par l'app. */
public enum GenreRappel { MEDICAMENT("Médicament"),
EAU("Hydratation");

    private static final e61 $ENTRIES = fm2.i(values());

GenreRappel(String libelle) {
        this.libelle = libelle;
    }

    private final String libelle;

    public final String getLibelle() {
        return this.libelle;
    }

    public static e61 getEntries() {
        return $ENTRIES;
    }
}
