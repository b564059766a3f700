/*
 * Broadcast entry point for reminders, active only when RAPPELS is among the active modules.
 * Alarm, snooze and done intents are routed to a Rappels instance by their action. Clock, boot,
 * package-update and exact-alarm permission events make it reschedule and then reindex every
 * reminder.
 */
package fr.torrevo.android.modules;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.on;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Reçoit les alarmes et les actions des rappels ; après un redémarrage, une mise à jour ou un
 * changement d'heure, replanifie et réindexe les rappels.
 */
public final class RappelsRecepteur extends BroadcastReceiver {
    public static final int $stable = 8;
    public static final Companion Companion = new Companion(null);

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        context.getClass();
        intent.getClass();
        // Modules and Rappels are built fresh on each broadcast, so no state is kept between
        // calls.
        if (new Modules(context).actifs().contains(ModuleMia.RAPPELS)) {
            Rappels rappels = new Rappels(context);
            // Reminder id from the extra, or -1 when the intent carries none.
            long longExtra = intent.getLongExtra("id", -1L);
            String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    case "android.app.action.SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED":
                        break;
                    case "fr.torrevo.android.rappel.PLUS_TARD":
                        // Snooze: the minutes extra defaults to 10 and goes through on.m with 1
                        // and 1440 before plusTard is called.
                        rappels.plusTard(longExtra, on.m(intent.getIntExtra("minutes", 10), 1, 1440));
                        return;
                    case "android.intent.action.TIMEZONE_CHANGED":
                        break;
                    case "android.intent.action.TIME_SET":
                        break;
                    case "fr.torrevo.android.rappel.SONNE":
                        // sonne may return null, in which case no notification is posted.
                        RappelMia mia = rappels.sonne(longExtra);
                        if (mia != null) {
                            rappels.notifier(mia);
                            return;
                        }
                        return;
                    case "android.intent.action.BOOT_COMPLETED":
                        break;
                    case "fr.torrevo.android.rappel.FAIT":
                        rappels.fait(longExtra);
                        return;
                    case "android.intent.action.MY_PACKAGE_REPLACED":
                        break;
                    // Unknown actions return before the reschedule step, and a null action does
                    // nothing either.
                    default:
                        return;
                }
                // Reached only from the five system actions that break out of the switch.
                rappels.replanifier();
                rappels.indexer();
            }
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
