/*
 * Diet choices for the profile sheet, each with a French display label. getEntries exposes the
 * shared entrees value, built once from values().
 */
package fr.torrevo.android.modules;

import unnamed.e61;
import unnamed.fm2;

public enum RegimeFiche {
    AUCUN("Aucun"),
    VEGETARIEN("Végétarien"),
    VEGAN("Végan"),
    SANS_GLUTEN("Sans gluten"),
    SANS_PORC("Sans porc");

    private static final e61 entrees = fm2.i(values());
    private final String libelle;

    RegimeFiche(String str) {
        this.libelle = str;
    }

    public static e61 getEntries() {
        return entrees;
    }

    public final String getLibelle() {
        return this.libelle;
    }
}
