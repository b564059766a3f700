// The Dalvevio account figures (Dalvevio client): whether there is an account, the credits, the
// credits used today and the daily cap (0 or less: none). Kotlin files name it
// fr.dalvevio.client.CompteDalvevio.
package unnamed;

import org.json.JSONObject;

public final class Compte {
    public final boolean avecCompte;
    public final long credits;
    public final long utilises;
    public final long plafond;

    public Compte(boolean avecCompte, long credits, long utilises, long plafond) {
        this.avecCompte = avecCompte;
        this.credits = credits;
        this.utilises = utilises;
        this.plafond = plafond;
    }

    /** Lit la réponse JSON de IDalvevio.compte(). */
    public static Compte depuisJson(JSONObject json) {
        return new Compte(json.optBoolean("avecCompte"), json.optLong("credits"),
            json.optLong("utilises"), json.optLong("plafond"));
    }
}
