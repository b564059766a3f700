/*
 * Singleton keeping one volatile string, empty at the start; the setter rejects null through
 * getClass() before storing.
 */
package fr.torrevo.android.ui;

public final class OngletAccueil {

    private OngletAccueil() {}

    public static final OngletAccueil INSTANCE = new OngletAccueil();

    private static volatile String courant = "";
    public final String getCourant() { return courant; }
    public final void setCourant(String Valeur) {
        Valeur.getClass();
        courant = Valeur;
    }
}
