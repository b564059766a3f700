/*
 * Diet choices for the profile sheet, each with a French display label. getEntries exposes the
 * shared entrees value, built once from values().
 */
package fr.torrevo.android.modules;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RegimeFiche {
    AUCUN("Aucun"),
    VEGETARIEN("Végétarien"),
    VEGAN("Végan"),
    SANS_GLUTEN("Sans gluten"),
    SANS_PORC("Sans porc");

    private static final EnumEntries entrees = EnumEntriesKt.enumEntries(values());
    private final String libelle;

    RegimeFiche(String str) {
        this.libelle = str;
    }

    public static EnumEntries getEntries() {
        return entrees;
    }

    public final String getLibelle() {
        return this.libelle;
    }
}
