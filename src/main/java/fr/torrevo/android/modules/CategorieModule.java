/*
 * Fixed set of seven module categories, each carrying the French display label returned by
 * getLibelle; getEntries exposes them in declaration order.
 */
package fr.torrevo.android.modules;

import unnamed.EnumEntries;
import unnamed.EnumEntriesKt;

public enum CategorieModule {
    QUOTIDIEN("Quotidien"),
    ORGANISATION("Organisation"),
    COMMUNICATION("Communication"),
    MAISON("Maison"),
    SANTE("Santé"),
    MEDIAS("Photos et médias"),
    OUTILS("Outils");

    /**
     * Created once at class load from values().
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String libelle;

    CategorieModule(String libelle) {
        this.libelle = libelle;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getLibelle() {
        return libelle;
    }
}
