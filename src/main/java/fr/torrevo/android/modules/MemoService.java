/*
 * Runs an audio memo recording as a foreground service, driven by start and stop actions sent as
 * intents. onStartCommand first promotes the service with a notification, then either starts a
 * recorder through demarrer or stops it through arreter. A background thread polls the recorder
 * and routes a recorder that stops on its own back to arreter on the main thread. The enregistreur
 * field is shared by these paths: it is non-null only while a recording runs, and clearing it is
 * what keeps the recording from being stopped twice.
 */
package fr.torrevo.android.modules;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.Handler;
import android.os.IBinder;

import fr.torrevo.android.MainActivity;
import fr.torrevo.android.R;
import fr.torrevo.android.moteur.HeyMia;

import java.io.File;

import unnamed.Failure;
import kotlinx.coroutines.flow.MutableStateFlow;
import unnamed.Unit;

public final class MemoService extends Service {

    public static final Companion Companion = new Companion();
    public static final int $stable = 8;

    /**
     * Current recorder, read by onStartCommand, arreter, onDestroy and the watcher thread; null
     * when nothing is recording.
     */
    private volatile EnregistreurMemo enregistreur;
    /**
     * Memo id of the running recording, passed to Memos when the recording ends and compared with
     * the in-progress entry in onDestroy.
     */
    private long id;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        EnregistreurMemo enregistreur = this.enregistreur;
        if (enregistreur != null) {
            // Errors while stopping during teardown are swallowed so the shared state below is
            // still reset.
            try {
                enregistreur.arreter();
            } catch (Throwable th) {
            }
        }
        this.enregistreur = null;
        Memos memos = Memos.INSTANCE;
        Enregistrement enregistrement = (Enregistrement) ((MutableStateFlow) memos.getEnCours()).getValue();
        // The in-progress entry is cleared only when it belongs to this service's recording, so a
        // newer recording's entry is left alone.
        if (enregistrement != null && enregistrement.getId() == this.id) {
            ((MutableStateFlow) memos.getEnCours()).setValue(null);
        }
        // If the wake-word listener was paused for the memo, it is resumed here even when the
        // service dies without going through arreter.
        if (HeyMia.INSTANCE.getEnPauseMemo()) {
            memos.reprendreHeyMia$app(this, false);
        }
        super.onDestroy();
    }

    private final void fin() {
        stopForeground(STOP_FOREGROUND_REMOVE);
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Throwable th;
        Object obj;
        String action;
        // The reunion flag only picks the notification text; with no recording in progress it is
        // false.
        Enregistrement enregistrement = (Enregistrement) ((MutableStateFlow) Memos.INSTANCE.getEnCours()).getValue();
        boolean reunion = enregistrement != null && enregistrement.getReunion();
        try {
            // Promotion happens before the action is read, on every start, so the service is in
            // the foreground before any recording begins.
            startForeground(79, notification(reunion), 128);
            obj = Unit.INSTANCE;
        } catch (Throwable th2) {
            th = th2;
            obj = new Failure(th);
        }
        // If promotion fails, the in-progress entry is cleared and the service stops without
        // touching the recorder.
        if (obj instanceof Failure) {
            ((MutableStateFlow) Memos.INSTANCE.getEnCours()).setValue(null);
            stopSelf();
            return 2;
        }
        if (intent != null) {
            action = intent.getAction();
        } else {
            action = null;
        }
        if (action != null) {
            // Dispatch matches the string hash first and then equals, so a different action with
            // the same hash falls through to the default handling below.
            switch (action.hashCode()) {
                case 492801002:
                    if (action.equals("fr.torrevo.android.memo.DEMARRER")) {
                        // A second DEMARRER while a recorder is running is ignored, so one service
                        // records at most one memo.
                        if (this.enregistreur == null) {
                            // Missing extras get defaults instead of null, so demarrer always
                            // receives a file name.
                            long longExtra = intent.getLongExtra("id", 0L);
                            String stringExtra = intent.getStringExtra("fichier");
                            if (stringExtra == null) {
                                stringExtra = "";
                            }
                            demarrer(longExtra, stringExtra);
                        }
                        return 2;
                    }
                    break;
                case -2131149643:
                    if (action.equals("fr.torrevo.android.memo.ARRETER")) {
                        arreter();
                        return 2;
                    }
                    break;
            }
        }
        // A null intent, an unknown action or a failed match stops the service only when nothing
        // is recording. A running recording keeps going.
        if (this.enregistreur == null) {
            fin();
        }
        return 2;
    }

    private final Notification notification(boolean z) {
        Notification.Action build;
        // The channel is registered on every call so it exists before the notification that uses
        // it is posted.
        getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel("memo", "Enregistrement", 2));
        // The stop button sends ARRETER back to this service. Request codes 1 and 2 keep this
        // PendingIntent distinct from the one that opens MainActivity.
        PendingIntent foregroundService = PendingIntent.getForegroundService(this, 1, new Intent(this, MemoService.class).setAction("fr.torrevo.android.memo.ARRETER"), 67108864 | 134217728);
        PendingIntent activity = PendingIntent.getActivity(this, 2, new Intent(this, MainActivity.class).addFlags(536870912), 67108864 | 134217728);
        build = new Notification.Action.Builder(Icon.createWithResource(this, R.drawable.ic_stop), "Arrêter", foregroundService).build();
        Notification build2 = new Notification.Builder(this, "memo").setSmallIcon(R.drawable.ic_micro).setContentTitle("Mia enregistre").setContentText(z ? "Réunion en cours : l'audio reste sur le téléphone." : "Mémo en cours : l'audio reste sur le téléphone.").setOngoing(true).setContentIntent(activity).addAction(build).build();
        return build2;
    }

    private final void demarrer(long id, String nomFichier) {
        Throwable th;
        Object obj;
        this.id = id;
        // The audio file is placed in the folder given by Memos.dossier, under the name taken from
        // the intent.
        EnregistreurMemo enregistreurMemo = new EnregistreurMemo(new File(Memos.INSTANCE.dossier(this), nomFichier));
        try {
            enregistreurMemo.demarrer();
            obj = Unit.INSTANCE;
        } catch (Throwable th2) {
            th = th2;
            obj = new Failure(th);
        }
        // On a failed start, the in-progress entry and the stored memo with this id are both
        // removed, so no entry is left without audio. Errors during the removal are ignored.
        if (obj instanceof Failure) {
            Memos memos = Memos.INSTANCE;
            ((MutableStateFlow) memos.getEnCours()).setValue(null);
            try {
                memos.store(this).supprimer(id);
            } catch (Throwable th3) {
            }
            fin();
            return;
        }
        // The recorder is kept only after it started, so a failed start leaves the field null.
        this.enregistreur = enregistreurMemo;
        new Thread(() -> surveiller(enregistreurMemo, this)).start();
    }

    private static final void surveiller(EnregistreurMemo enregistreur, MemoService service) {
        try {
            // Polls once a second until the recorder reports it is no longer alive.
            while (enregistreur.getVivant()) {
                Thread.sleep(1000L);
            }
            // The identity check skips the stop if arreter already cleared the field or another
            // recorder replaced it, so the same recording is never stopped twice.
            if (service.enregistreur == enregistreur) {
                new Handler(service.getMainLooper()).post(() -> {
                    if (service.enregistreur == enregistreur) {
                        arreterService(service);
                    }
                });
            }
        } catch (Throwable th) {
            // Any throwable, including an interrupt during sleep, is rethrown unchanged through
            // relancer.
            throw relancer(th);
        }
    }

    private final void arreter() {
        EnregistreurMemo encours = this.enregistreur;
        if (encours == null) {
            fin();
            return;
        }
        // The field is cleared before stopping, so the watcher's identity check and onDestroy both
        // see no recorder.
        this.enregistreur = null;
        long arret = encours.arreter();
        fin();
        // The value returned by the recorder's arreter is handed to Memos together with the memo
        // id after the service has left the foreground.
        Memos.INSTANCE.termine$app(this, this.id, arret);
    }

    private static final void arreterService(MemoService service) {
        service.arreter();
    }

    // Relance l'exception telle quelle, sans avoir à la déclarer.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException relancer(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
