/*
 * Runs one native llama server per process inside a foreground service. onStartCommand either
 * stops the service on the ARRETER action, or goes to the foreground with a notification for the
 * role and, given an "args" string array, starts the server once on its own thread. The static
 * enMarche flag, checked under the Companion lock, stops a later start from launching a second
 * server. When the native call returns, the worker thread calls stopSelf, and onDestroy then kills
 * the whole process. Subclasses only supply the role.
 */
package fr.torrevo.android.moteur;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.util.Log;

import java.io.File;
import java.util.Locale;

import unnamed.DefaultConstructorMarker;

/**
 * Un serveur llama local tenu par un service en avant-plan : notification au chargement, arrêt
 * sur l'action ARRETER, et processus tué à la destruction du service.
 */
public abstract class ServeurService extends Service {
    public static final Companion Companion = new Companion(null);

    /**
     * Vrai dès qu'un serveur a été lancé dans ce processus.
     */
    private static volatile boolean enMarche = false;

    /**
     * Pas de binder : le service se pilote par les commandes de démarrage.
     */
    @Override
    public IBinder onBind(Intent intention) {
        return null;
    }

    /**
     * Le processus meurt avec le service, et le serveur avec lui.
     */
    @Override
    public void onDestroy() {
        // Killing the process is what ends a native server that is still running, because the
        // service keeps no other handle on the worker thread.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public int onStartCommand(Intent intention, int drapeaux, int identifiant) {
        // A null intent is treated as a plain start with no arguments: the service goes to the
        // foreground but launches nothing.
        String action = intention != null ? intention.getAction() : null;
        if ("fr.torrevo.android.ARRETER".equals(action)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // Passage en avant-plan avant de lancer le serveur, qui tourne dans son propre thread.
        startForeground(getRole().ordinal() + 1, notification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
        if (intention != null) {
            String[] argumentsServeur = intention.getStringArrayExtra("args");
            if (argumentsServeur != null) {
                synchronized (Companion) {
                    // The check and the set happen together inside the lock, so two start commands
                    // that arrive at the same moment cannot both start a thread.
                    if (!enMarche) {
                        enMarche = true;
                        // Locale.ROOT keeps the lowercasing independent of the device language, so
                        // role TEXTE always logs to "serveur-texte.log" in the app's files
                        // directory.
                        File journal = new File(getFilesDir(), "serveur-" + getRole().name().toLowerCase(/* locale= */ Locale.ROOT) + ".log");
                        Thread thread = new Thread(
                            () -> executerServeur(argumentsServeur, journal.getAbsolutePath(), this),
                            "llama-" + getRole().name()
                        );
                        thread.start();
                    }
                }
            }
        }
        return START_NOT_STICKY;
    }

    /**
     * Le rôle du modèle servi par ce service.
     */
    public abstract Role getRole();

    private Notification notification() {
        NotificationManager gestionnaire = getSystemService(NotificationManager.class);
        // Creating a channel that already exists does no harm, so this runs on every start
        // command.
        NotificationChannel canal = new NotificationChannel("modeles", "Modèles locaux", NotificationManager.IMPORTANCE_LOW);
        gestionnaire.createNotificationChannel(canal);
        Notification notification = new Notification.Builder(this, "modeles")
            .setSmallIcon(android.R.drawable.ic_btn_speak_now)
            .setContentTitle("Mia")
            .setContentText(getRole().getLibelle() + " chargé en local")
            .setOngoing(true)
            .build();
        return notification;
    }

    /**
     * Lance le serveur natif ; à son retour, le service s'arrête de lui-même.
     */
    private static void executerServeur(String[] arguments, String cheminJournal, ServeurService service) {
        // Blocks the worker thread until the native server returns; its return value is only
        // logged.
        int valeur = MoteurNatif.INSTANCE.lancerServeur(arguments, cheminJournal, service.getApplicationInfo().nativeLibraryDir);
        Log.i("MIA", "serveur " + service.getRole().name() + " arrêté (" + valeur + ")");
        // Stopping the service leads to onDestroy, which ends the process.
        service.stopSelf();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marqueur) {
            this();
        }

        private Companion() {
        }
    }
}
