/*
 * Gender choices for a profile, each with a French display label. getEntries exposes the constants
 * built from values().
 */
package fr.torrevo.android.modules;

import unnamed.e61;
import unnamed.fm2;

public enum GenreFiche { HOMME("Homme"),
FEMME("Femme"),
AUTRE("Autre"),
NON_PRECISE("Ne pas préciser");

    private static final e61 $ENTRIES = fm2.i(values());

GenreFiche(String libelle) {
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
