/*
 * Enum of the 1001rss tab columns, each with a display title; $ENTRIES is built once, at class
 * load, by fm2.i from values().
 */
package fr.torrevo.android.ui;

import unnamed.e61;
import unnamed.fm2;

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

    private static final e61 $ENTRIES = fm2.i(values());
    private final String titre;

    private OngletRss(String titre) {
        this.titre = titre;
    }

    public static e61 getEntries() { return $ENTRIES; }

    public final String getTitre() { return titre; }
}
