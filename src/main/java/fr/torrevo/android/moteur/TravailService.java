/*
 * Keeps the process in the foreground while requests are in progress. Each start command posts the
 * same ongoing notification under a fixed id, then reads the shared counter in Travail. If that
 * counter is zero, the service leaves the foreground, removes the notification and stops. The
 * counter is checked only when a start command arrives.
 */
package fr.torrevo.android.moteur;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.IBinder;

import unnamed.DefaultConstructorMarker;

/**
 * Tient le processus en avant-plan tant qu'une demande est en cours, puis rend la main.
 */
public final class TravailService extends Service {
    public static final Companion Companion = new Companion(null);

    @Override
    public IBinder onBind(Intent intention) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intention, int drapeaux, int identifiant) {
        NotificationManager gestionnaire = getSystemService(NotificationManager.class);
        NotificationChannel canal = new NotificationChannel("travail", "Demandes en cours", NotificationManager.IMPORTANCE_LOW);
        gestionnaire.createNotificationChannel(canal);
        Notification notification = new Notification.Builder(this, "travail")
            .setSmallIcon(android.R.drawable.ic_btn_speak_now)
            .setContentTitle("Mia")
            .setContentText("Je termine ta demande…")
            .setOngoing(true)
            .build();
        // Called before the counter check, even when nothing is pending, so the foreground call is
        // always made; the fixed id 77 means repeated starts update a single notification.
        startForeground(/* id= */ 77, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
        // A count of zero means no request is pending, so there is nothing left for the service to
        // hold open.
        if (Travail.INSTANCE.getEnCours$app() == 0) {
            // Plus rien en cours : on quitte l'avant-plan et on s'arrête.
            stopForeground(STOP_FOREGROUND_REMOVE);
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marqueur) {
            this();
        }

        private Companion() {
        }
    }
}
