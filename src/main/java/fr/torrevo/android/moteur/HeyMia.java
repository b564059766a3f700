/*
 * Controls "Hey Mia" wake-word listening. Process-wide volatile flags track app visibility and a
 * memo pause. actif allows listening only when not paused, the HEY_MIA module is enabled and the
 * record-audio check returns 0. appliquer starts or stops HeyMiaService from that result. Intents
 * built by intentEcoute carry a random per-process token, and ecouteDemandee accepts only intents
 * carrying that same token. reconnu tests a transcript for the wake phrase.
 */
package fr.torrevo.android.moteur;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import fr.torrevo.android.MainActivity;
import fr.torrevo.android.modules.ModuleMia;
import fr.torrevo.android.modules.Modules;
import fr.torrevo.android.modules.Personnalisation;

import java.io.File;
import java.security.SecureRandom;
import java.util.Locale;

import unnamed.Regex;
import kotlin.jvm.internal.Intrinsics;
import unnamed.sn;

public final class HeyMia {
    /**
     * Volatile so a write on one thread is seen by reads on other threads.
     */
    private static volatile boolean appVisible;
    private static volatile boolean enPauseMemo;

    /**
     * Regenerated at every process start, so an intent built by an earlier process no longer
     * matches.
     */
    private static final String jeton;
    public static final HeyMia INSTANCE = new HeyMia();
    /**
     * Matches "hey", "hé", "eh" or "et" followed by "mia" as whole words anywhere in the text. The
     * caller lowercases the text first.
     */
    private static final Regex MOT_D_EVEIL = new Regex("\\b(?:hey|hé|eh|et) mia\\b");

    private HeyMia() {
    }

    // Random token, as hexadecimal, that marks listening requests coming from this process.
    static {
        // Sixteen random bytes give a 32-character hex token.
        byte[] octets = new byte[16];
        new SecureRandom().nextBytes(octets);
        StringBuilder builder = new StringBuilder();
        for (byte b : octets) {
            builder.append(octetHex(b));
        }
        jeton = builder.toString();
    }

    private static CharSequence octetHex(byte b) {
        // Two lowercase hex digits per byte; a negative byte such as -1 formats as "ff".
        return String.format("%02x", b);
    }

    public final File modeleDossier(Context context) {
        return new File(context.getFilesDir(), "heymia/vosk-model-small-fr-0.22");
    }

    public final boolean modelePret(Context context) {
        // The folder alone is not enough; the model counts as ready only once the .ok marker file
        // exists.
        return new File(modeleDossier(context), ".ok").isFile();
    }

    public final boolean actif(Context context) {
        // Any one condition disables listening: the memo pause, the HEY_MIA module being off, or a
        // non-zero result from the RECORD_AUDIO check.
        return (enPauseMemo || !new Modules(context).actifs().contains(ModuleMia.HEY_MIA) || sn.j(context, "android.permission.RECORD_AUDIO") != 0) ? false : true;
    }

    public final void appliquer(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (actif(applicationContext)) {
            try {
                applicationContext.startService(new Intent(applicationContext, HeyMiaService.class));
                return;
            } catch (Throwable ignored) {
                // A failure to start the service is ignored.
                return;
            }
        }
        // Also called when the service is not running; stopService then has nothing to stop.
        applicationContext.stopService(new Intent(applicationContext, HeyMiaService.class));
    }

    public final void visible(Context context, boolean appVisible) {
        HeyMia.appVisible = appVisible;
        if (appVisible) {
            // Coming to the foreground cancels the notification with id 4202.
            context.getSystemService(NotificationManager.class).cancel(4202);
        }
    }

    public final boolean ecouteDemandee(Intent intent) {
        // A null intent or a missing extra yields null for the comparison with this process's
        // token.
        return Intrinsics.areEqual(intent != null ? intent.getStringExtra("hey_mia_jeton") : null, jeton);
    }

    public final Intent intentEcoute(Context context) {
        return new Intent(context, MainActivity.class).addFlags(805306368).putExtra("hey_mia_jeton", jeton);
    }

    public final boolean getAppVisible() {
        return appVisible;
    }

    public final boolean getEnPauseMemo() {
        return enPauseMemo;
    }

    public final void setEnPauseMemo(boolean enPauseMemo) {
        HeyMia.enPauseMemo = enPauseMemo;
    }

    public final boolean reconnu(String str) {
        // Locale.ROOT keeps lowercasing independent of the device language, so "HEY MIA" always
        // becomes "hey mia".
        return MOT_D_EVEIL.a(str.toLowerCase(Locale.ROOT));
    }

    public final boolean pauseEcranEteint(Context context) {
        // True only when the user's HEY_MIA personalisation includes the "pauseEcran" choice.
        return Personnalisation.INSTANCE.choix(context, ModuleMia.HEY_MIA).contains("pauseEcran");
    }
}
