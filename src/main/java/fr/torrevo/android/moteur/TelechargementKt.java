/*
 * Formats byte counts as French-style gigabyte strings for display.
 */
package fr.torrevo.android.moteur;

import java.util.Arrays;
import java.util.Locale;

import unnamed.NumberParser;

/**
 * Outils d'affichage des tailles de téléchargement.
 */
public abstract class TelechargementKt {

    /**
     * Des octets en gigaoctets, à la française : une décimale, sans le « ,0 » final.
     */
    public static final String enGo(long octets) {
        // Uses decimal gigabytes, so 1 500 000 000 gives "1,5 Go", and 2 000 000 000 gives "2,0
        // Go", which then becomes "2 Go".
        double go = (double) octets / 1_000_000_000.0;
        return NumberParser.replace(String.format(Locale.FRANCE, "%.1f Go", Arrays.copyOf(new Object[]{go}, 1)), ",0 Go", " Go");
    }
}
