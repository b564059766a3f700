/*
 * Lists the alarm system states, each with a display label and a stable flag, and translates raw
 * state strings into them through Companion.depuis.
 */
package fr.torrevo.android.modules;

import unnamed.EnumEntries;
import unnamed.EnumEntriesKt;

public enum EtatAlarme {

    DESARMEE("Désarmée", true),
    PARTIEL("Partiel", true),
    TOTAL("Total", true),
    ARMEMENT("En cours d'armement…", false),
    DESARMEMENT("En cours de désarmement…", false),
    DECLENCHEE("ALARME DÉCLENCHÉE", true),
    INDISPONIBLE("Injoignable", true);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String libelle;

    /**
     * False only for ARMEMENT and DESARMEMENT, the two states that are still changing.
     */
    private final boolean stable;

    EtatAlarme(String libelle, boolean stable) {
        this.libelle = libelle;
        this.stable = stable;
    }

    public final boolean getStable() {
        return stable;
    }

    public final String getLibelle() {
        return libelle;
    }

    public static final Companion Companion = new Companion();

    /** Companion.depuis for the Kotlin callers, which read the name Companion as the nested class. */
    public static EtatAlarme depuis(String etat) { return Companion.depuis(etat); }

    public static final class Companion {

        private Companion() {}

        /**
         * Matches the exact, case-sensitive string; null and any unrecognised value fall back to
         * INDISPONIBLE. armed_home and armed_night both give PARTIEL, and pending and arming both
         * give ARMEMENT.
         */
        public final EtatAlarme depuis(String etat) {
            if (etat == null) {
                return EtatAlarme.INDISPONIBLE;
            }
            switch (etat) {
                case "armed_home":  return EtatAlarme.PARTIEL;
                case "armed_away":  return EtatAlarme.TOTAL;
                case "armed_night": return EtatAlarme.PARTIEL;
                case "disarmed":    return EtatAlarme.DESARMEE;
                case "triggered":   return EtatAlarme.DECLENCHEE;
                case "pending":    return EtatAlarme.ARMEMENT;
                case "arming":     return EtatAlarme.ARMEMENT;
                case "disarming":  return EtatAlarme.DESARMEMENT;
                default:            return EtatAlarme.INDISPONIBLE;
            }
        }
    }
}
