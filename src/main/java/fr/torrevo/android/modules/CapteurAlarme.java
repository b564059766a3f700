/*
 * Holds one alarm sensor as four strings (id, name, state, class) and derives from state and class
 * whether it raises an alert and which French label to show. The state picks the path in
 * getDetail: "on" and "off" get class-specific labels, "unavailable" and "unknown" both map to
 * "Indisponible", and any other state is shown as is. Equality, hashing and toString cover all
 * four fields, so two sensors match only when every field matches.
 */
package fr.torrevo.android.modules;

import unnamed.Equality;
import unnamed.HashUtils;
import unnamed.Lists;
import unnamed.StringBuilders;
import unnamed.StringFormatHelper;

public final class CapteurAlarme {
    /**
     * Identifier; read only by equals, hashCode and toString, never by the alert or label logic.
     */
    private final String id;

    private final String nom;

    /**
     * Raw state string, tested against "on", "off", "unavailable" and "unknown"; other values pass
     * through getDetail unchanged.
     */
    private final String etat;

    private final String classe;
    public CapteurAlarme(String id, String nom, String etat, String classe) {
        this.id = id;
        this.nom = nom;
        this.etat = etat;
        this.classe = classe;
    }

    public final String getNom() {
        return this.nom;
    }

    /**
     * True only when the state is exactly "on" and the class is one of the eight listed; for
     * example etat "on" with classe "door" gives false, while getDetail still reports "Ouvert".
     */
    public final boolean getAlerte() {
        return Equality.areEqual(this.etat, "on") && Lists.listOf(new String[]{"battery", "tamper", "problem", "power", "plug", "smoke", "gas", "safety"}).contains(this.classe);
    }

    // Human-readable label of the state, depending on the sensor class
    public final String getDetail() {
        String etat = this.etat;
        String classe;
        // Dispatches on the state's hash code, then each case confirms with equals, so a different
        // string sharing that hash falls back to returning the raw state.
        switch (etat.hashCode()) {
            case 3551:
                if(!etat.equals("on")) {
                    return this.etat;
                }

                // Opening-type classes (opening, garage_door, window, door) read "Ouvert"; a class
                // outside this switch, such as "motion", gets the generic "Actif".
                classe = this.classe;
                switch (classe) {
                    case "battery":
                        return "Batterie faible";
                    case "plug":
                        return "Secteur coup\u00e9";
                    case "power":
                        return "Secteur coup\u00e9";
                    case "opening":
                        return "Ouvert";
                    case "garage_door":
                        return "Ouvert";
                    case "problem":
                        return "D\u00e9faut";
                    case "tamper":
                        return "Autoprotection";
                    case "window":
                        return "Ouvert";
                    case "door":
                        return "Ouvert";
                    default:
                        return "Actif";
                }

            case 109935:
                if(!etat.equals("off")) {
                    return this.etat;
                }

                // Mirrors the "on" table for the idle state; battery, problem and tamper all read
                // "OK" here.
                classe = this.classe;
                switch (classe) {
                    case "battery":
                        return "OK";
                    case "plug":
                        return "Secteur pr\u00e9sent";
                    case "power":
                        return "Secteur pr\u00e9sent";
                    case "opening":
                        return "Ferm\u00e9";
                    case "garage_door":
                        return "Ferm\u00e9";
                    case "problem":
                        return "OK";
                    case "tamper":
                        return "OK";
                    case "window":
                        return "Ferm\u00e9";
                    case "door":
                        return "Ferm\u00e9";
                    default:
                        return "Inactif";
                }
            // Unavailable and unknown states share the same "Indisponible" label.
            case -665462704:
                if(etat.equals("unavailable")) {
                    return "Indisponible";
                }

                return this.etat;
            case -284840886:
                if(etat.equals("unknown")) {
                    return "Indisponible";
                }

                return this.etat;
        }
        // Any state other than the four known values is returned verbatim.
        return this.etat;
    }

    /**
     * Folds id, nom, etat and classe in that order with multiplier 31, using the same four fields
     * that equals compares so equal sensors hash alike.
     */
    public int hashCode() {
        int hash = this.id.hashCode() * 31;
        int withNom = HashUtils.combine(this.nom, hash, 31);
        int withEtat = HashUtils.combine(this.etat, withNom, 31);
        return this.classe.hashCode() + withEtat;
    }

    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        } else if(!(obj instanceof CapteurAlarme)) {
            return false;
        } else if(!Equality.areEqual(this.id, ((CapteurAlarme)obj).id)) {
            return false;
        } else if(!Equality.areEqual(this.nom, ((CapteurAlarme)obj).nom)) {
            return false;
        } else if(!Equality.areEqual(this.etat, ((CapteurAlarme)obj).etat)) {
            return false;
        } else if(!Equality.areEqual(this.classe, ((CapteurAlarme)obj).classe)) {
            return false;
        } else {
            return true;
        }
    }

    public String toString() {
        String id = this.id;
        String nom = this.nom;
        return StringFormatHelper.appendAndBuild(StringBuilders.builderOf("CapteurAlarme(id=", id, ", nom=", nom, ", etat="), this.etat, ", classe=", this.classe, ")");
    }
}
