/*
 * Schedules one-shot wake-up alarms for each briefing moment and posts the "ready" notification.
 * planifier reads ReglagesBriefing and whether the BRIEFING module is active, then sets or cancels
 * a broadcast to BriefingRecu for each moment. prochaine computes the trigger time. notifier$app
 * builds a notification whose tap opens MainActivity with the moment name and the current token.
 * jetonValide compares a received token with the expected one. Each moment gets its own request
 * codes (4100, 4200, 4300 plus its ordinal), so the moments never overwrite each other's intents
 * or notifications.
 */
package fr.torrevo.android.modules;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import fr.torrevo.android.MainActivity;
import fr.torrevo.android.R;

import java.security.MessageDigest;
import java.util.Calendar;

import kotlin.text.Charsets;

/** Planifie les briefings du matin et du soir et annonce par notification qu'ils sont prêts. */
public final class BriefingPlanning {
	public final static BriefingPlanning INSTANCE = new BriefingPlanning();

	private BriefingPlanning() {}

	/** L'intention diffusée à BriefingRecu quand vient l'heure de ce moment. */
	private PendingIntent intention(Context contexte, MomentBriefing moment) {
		// The same request code and intent are rebuilt in planifier for both setting and
		// cancelling, which lets cancel match the pending alarm; FLAG_UPDATE_CURRENT refreshes the
		// extras.
		return PendingIntent.getBroadcast(contexte, 4100 + moment.ordinal(), new Intent(contexte, BriefingRecu.class).setAction("fr.torrevo.android.BRIEFING_PRET").putExtra("briefing", moment.name()), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	/** Comparaison en temps constant des deux jetons, vides ou absents refusés. */
	public boolean jetonValide(String recu, String attendu) {
		// Empty or null tokens are refused before the comparison, so two empty tokens never count
		// as a match.
		return recu != null && !recu.isEmpty() && attendu != null && !attendu.isEmpty() && MessageDigest.isEqual(recu.getBytes(Charsets.UTF_8), attendu.getBytes(Charsets.UTF_8));
	}

	/** Annonce que le briefing est prêt ; toucher la notification rouvre l'application avec le moment et le jeton. */
	public void notifier$app(Context contexte, MomentBriefing moment) {
		NotificationManager manager = contexte.getSystemService(NotificationManager.class);
		// Returns silently when notifications are disabled or the manager is unavailable; nothing
		// is queued for later.
		if (manager == null || !manager.areNotificationsEnabled()) {
			return;
		}
		// The channel is created on every call; Android leaves an existing channel with the same
		// ID in place.
		manager.createNotificationChannel(new NotificationChannel("briefing", "Briefing du matin et du soir", NotificationManager.IMPORTANCE_DEFAULT));
		// The token is read fresh from ReglagesBriefing when the notification is built, and both
		// the moment and the token travel as extras to MainActivity.
		PendingIntent retour = PendingIntent.getActivity(contexte, 4200 + moment.ordinal(), new Intent(contexte, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("briefing", moment.name()).putExtra("briefing_jeton", new ReglagesBriefing(contexte).jeton()), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		NotificationCompat.Builder notification = new NotificationCompat.Builder(contexte, "briefing");
		notification.setSmallIcon(R.drawable.ic_etincelle);
		notification.setContentTitle("Ton briefing est prêt");
		notification.setContentText(moment == MomentBriefing.MATIN ? "Touche pour écouter ta journée." : "Touche pour écouter ta journée et celle de demain.");
		notification.setContentIntent(retour);
		notification.setAutoCancel(true);
		// The notification ID is fixed per moment, so a second notice for the same moment replaces
		// the first instead of stacking.
		manager.notify(4300 + moment.ordinal(), notification.build());
	}

	/** La phrase qui demande le briefing de ce moment. */
	public String phrase(MomentBriefing moment) {
		return moment == MomentBriefing.MATIN ? "Mon briefing du matin" : "Mon briefing du soir";
	}

	/** Programme l'alarme de chaque moment actif et annule celle des autres. */
	public void planifier(Context contexte) {
		// Uses the application context so the settings, the module list and the alarms do not
		// depend on the caller's lifetime.
		Context applicatif = contexte.getApplicationContext();
		AlarmManager alarmes = applicatif.getSystemService(AlarmManager.class);
		if (alarmes == null) {
			return;
		}
		ReglagesBriefing reglages = new ReglagesBriefing(applicatif);
		boolean arme = new Modules(applicatif).actifs().contains(ModuleMia.BRIEFING);
		for (MomentBriefing moment : MomentBriefing.values()) {
			PendingIntent intention = intention(applicatif, moment);
			// When the BRIEFING module is inactive, every moment's alarm is cancelled, whatever
			// its own auto setting.
			if (!arme || !reglages.auto(moment)) {
				alarmes.cancel(intention);
				continue;
			}
			try {
				// setAndAllowWhileIdle sets a single exact-time alarm that can fire in Doze; it
				// does not repeat, so the next day needs another call.
				alarmes.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, prochaine(reglages.heure(moment), reglages.minute(moment), Calendar.getInstance()), intention);
			} catch (Throwable reglage) {
				// Un échec laisse ce moment sans alarme sans empêcher les autres.
			}
		}
	}

	/** La prochaine occurrence de l'heure donnée, aujourd'hui ou demain, jamais dans le passé. */
	public long prochaine(int heure, int minute, Calendar maintenant) {
		// Works on a clone, so the caller's Calendar is left unchanged.
		Calendar cible = (Calendar) maintenant.clone();
		cible.set(Calendar.HOUR_OF_DAY, heure);
		cible.set(Calendar.MINUTE, minute);
		cible.set(Calendar.SECOND, 0);
		cible.set(Calendar.MILLISECOND, 0);
		// A target equal to now also moves to tomorrow; for example, now 08:00 with a target of
		// 07:30 gives 07:30 the next day.
		if (cible.getTimeInMillis() <= maintenant.getTimeInMillis()) {
			cible.add(Calendar.DAY_OF_YEAR, 1);
		}
		return cible.getTimeInMillis();
	}
}
