/*
 * Receives the briefing alarm that BriefingPlanning sets for each moment
 * (fr.torrevo.android.BRIEFING_PRET, with the moment's name in the "briefing" extra). It posts the
 * "briefing ready" notification while the BRIEFING module is on and the moment is still set to
 * come by itself, then has BriefingPlanning set the next day's alarms, since each alarm rings once.
 */
package fr.torrevo.android.modules;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** L'heure d'un briefing est venue : on l'annonce, puis on reprogramme le suivant. */
public final class BriefingRecu extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!"fr.torrevo.android.BRIEFING_PRET".equals(intent.getAction())) {
            return;
        }
        String nom = intent.getStringExtra("briefing");
        MomentBriefing moment = null;
        for (MomentBriefing m : MomentBriefing.values()) {
            if (m.name().equals(nom)) {
                moment = m;
            }
        }
        // An unknown moment posts nothing, but the alarms are still set again below.
        if (moment != null && new Modules(context).actifs().contains(ModuleMia.BRIEFING)
                && new ReglagesBriefing(context).auto(moment)) {
            BriefingPlanning.INSTANCE.notifier$app(context, moment);
        }
        BriefingPlanning.INSTANCE.planifier(context);
    }
}
