/*
 * Keeps the user's tier choice in the "modeles" preferences under two keys. "voulue" holds the
 * wanted tier, and "installee" holds the last tier whose files were all present. voulue reads the
 * wanted tier and, when it is absent or unknown, derives it from total memory and stores it.
 * servie picks the tier actually used: the wanted one if Catalogue reports no missing files,
 * otherwise the recorded installed one if still complete, otherwise the wanted one anyway.
 */
package fr.torrevo.android.moteur;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class Gammes {
    public static final Gammes INSTANCE = new Gammes();

    private Gammes() {
    }

    private final SharedPreferences prefs(Context context) {
        Context applicationContext = context.getApplicationContext();
        // Mode 0 is the private mode, so only this app can read the file.
        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("modeles", 0);
        return sharedPreferences;
    }

    public final void choisir(Context context, Gamme gamme) {
        // apply writes to disk asynchronously, but later reads in this process see the new value
        // at once.
        prefs(context).edit().putString("voulue", gamme.name()).apply();
    }

    public final long memoireTotale(Context context) {
        ActivityManager.MemoryInfo infos = new ActivityManager.MemoryInfo();

        Object systemService = context.getSystemService(ActivityManager.class);
        ((ActivityManager) systemService).getMemoryInfo(infos);
        // Total device memory in bytes, the value compared by Gamme.pour and Gamme.proposee.
        return infos.totalMem;
    }

    public final Gamme servie(Context context) {
        Gamme voulu = voulue(context);
        if (Catalogue.INSTANCE.manquants(context, voulu).isEmpty()) {
            // Writes only when the stored name differs, avoiding a redundant edit on every call.
            if (!Intrinsics.areEqual(prefs(context).getString("installee", null), voulu.name())) {
                prefs(context).edit().putString("installee", voulu.name()).apply();
            }
            return voulu;
        }
        String string = prefs(context).getString("installee", null);
        Gamme installee = null;
        Iterator<Gamme> iterator = Gamme.getEntries().iterator();
        while (true) {
            if (iterator.hasNext()) {
                Gamme gamme = iterator.next();
                // If no constant name matches the stored string, installee stays null.
                if (Intrinsics.areEqual(gamme.name(), string)) {
                    installee = gamme;
                    break;
                }
            } else {
                break;
            }
        }
        // The installed range is served only while none of its files are missing.
        if (installee != null && !Catalogue.INSTANCE.manquants(context, installee).isEmpty()) {
            installee = null;
        }
        // Falls back to the wanted tier even when its files are incomplete.
        return installee == null ? voulu : installee;
    }

    public final Gamme voulue(Context context) {
        String string = prefs(context).getString("voulue", null);
        Gamme trouvee = null;
        if (string != null) {
            Iterator<Gamme> it = Gamme.getEntries().iterator();
            while (true) {
                if (it.hasNext()) {
                    Gamme gamme = it.next();
                    if (Intrinsics.areEqual(gamme.name(), string)) {
                        trouvee = gamme;
                        break;
                    }
                } else {
                    break;
                }
            }
            if (trouvee != null) {
                return trouvee;
            }
        }
        // Example: with no stored key and 6e9 bytes of memory, LEGERE is stored and returned.
        // Later calls then read it back instead of recomputing.
        Gamme pour = Gamme.Companion.pour(memoireTotale(context));
        prefs(context).edit().putString("voulue", pour.name()).apply();
        return pour;
    }
}
