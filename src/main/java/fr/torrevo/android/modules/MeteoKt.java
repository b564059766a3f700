/*
 * Maps a numeric weather code to a sky category and tells whether an hour of the day counts as
 * night. Codes in the same category share one case. Any code not listed falls to the default.
 */
package fr.torrevo.android.modules;

public abstract class MeteoKt {

    // Codes météo WMO regroupés par type de ciel.
    public static final CielMeteo cielDe(int code) {
        switch (code) {
            case 0:
            case 1:
                return CielMeteo.SOLEIL;
            case 2:
                return CielMeteo.ECLAIRCIES;
            case 45:
            case 48:
                return CielMeteo.BROUILLARD;
            case 51:
            case 53:
            case 55:
            case 56:
            case 57:
            case 61:
            case 63:
            case 65:
            case 66:
            case 67:
                return CielMeteo.PLUIE;
            case 71:
            case 73:
            case 75:
            case 77:
            case 85:
            case 86:
                return CielMeteo.NEIGE;
            case 80:
            case 81:
            case 82:
                return CielMeteo.AVERSES;
            case 95:
            case 96:
            case 99:
                return CielMeteo.ORAGE;
            default:
                // Code 3 and every unlisted code, including negative or unknown ones, count as
                // cloudy.
                return CielMeteo.NUAGES;
        }
    }

    public static final boolean heureDeNuit(int i) {
        // Hours 0 to 6 and 18 upward are night: 6 gives true, 7 gives false, 18 gives true. Values
        // outside 0–23 also give true.
        return i < 7 || i >= 18;
    }
}
