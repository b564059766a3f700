/*
 * A Function1 that turns a RappelMia into its label, « texte » then when it rings relative to the
 * captured Calendar, as the reminder lists of traiterActionTemps write it.
 */
package fr.torrevo.android.ui;

import fr.torrevo.android.modules.PlanRappels;
import fr.torrevo.android.modules.RappelMia;

import java.util.Calendar;

import kotlin.jvm.functions.Function1;

public final class DispatcheurTemps implements Function1 {

    public final byte type;
    public final Calendar calendrier;

    public DispatcheurTemps(Calendar calendrier, byte type) {
        this.type = type;
        this.calendrier = calendrier;
    }

    @Override
    public final Object invoke(Object arg) {
        byte type = this.type;
        Calendar calendrier = this.calendrier;
        // The cast happens before the switch, so a non-RappelMia argument fails for every type;
        // both types give the same label (the list and the deletion question).
        RappelMia rappel = (RappelMia) arg;
        switch (type) {
                        case 0:
                return "« " + rappel.getTexte() + " » " + PlanRappels.INSTANCE.libelle(rappel, calendrier);
            default:
                return "« " + rappel.getTexte() + " » " + PlanRappels.INSTANCE.libelle(rappel, calendrier);
        }
    }
}
