/*
 * Describes the three alarm commands. Each one bundles a service string, a display label, the
 * EtatAlarme it targets and a sensible flag. getQuestion builds the confirmation prompt from the
 * label, except for disarming, which has its own fixed wording.
 */
package fr.torrevo.android.modules;

import unnamed.EnumEntries;
import unnamed.EnumEntriesKt;
import unnamed.StringFormatHelper;

public enum ActionAlarme {
    PARTIEL("alarm_arm_home", "Partiel", EtatAlarme.PARTIEL, false),
    TOTAL("alarm_arm_away", "Total", EtatAlarme.TOTAL, false),
    DESARMER("alarm_disarm", "Désarmer", EtatAlarme.DESARMEE, true);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final boolean sensible;
    private final String service;
    private final String libelle;
    private final EtatAlarme vise;

    ActionAlarme(String service, String libelle, EtatAlarme vise, boolean sensible) {
        this.service = service;
        this.libelle = libelle;
        this.vise = vise;
        this.sensible = sensible;
    }

    public final String getLibelle() {
        return this.libelle;
    }

    /**
     * The other constants join their label into the prompt, so PARTIEL gives "Armer en Partiel ?".
     * Only DESARMER bypasses the label.
     */
    public final String getQuestion() {
        if (this == DESARMER) {
            return "Désarmer l'alarme ?";
        }
        return StringFormatHelper.join("Armer en ", this.libelle, " ?");
    }

    /**
     * Among the declared constants, this is true only for DESARMER.
     */
    public final boolean getSensible() {
        return this.sensible;
    }

    public final String getService() {
        return this.service;
    }

    public final EtatAlarme getVise() {
        return this.vise;
    }
}
