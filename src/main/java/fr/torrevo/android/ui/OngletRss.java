/*
 * Enum of the 1001rss tab columns, each with a display title; $ENTRIES is built once, at class
 * load, by EnumEntriesKt.enumEntries from values().
 */
package fr.torrevo.android.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Les colonnes de l'onglet 1001rss.
 */
enum OngletRss {
    MOI("Mon fil"),
    RADARS("Radars"),
    UNE("À la une"),
    TENDANCES("Tendances"),
    CATEGORIES("Catégories"),
    FAVORIS("Favoris");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String titre;

    private OngletRss(String titre) {
        this.titre = titre;
    }

    public static EnumEntries getEntries() { return $ENTRIES; }

    public final String getTitre() { return titre; }
}
