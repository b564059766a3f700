/*
 * Persists briefing settings in the private SharedPreferences file "briefing": automatic briefing
 * per moment, enabled sections, scheduled time, two flags and a lazily created token. Every write
 * uses apply(), which updates memory at once and saves to disk in the background.
 */
package fr.torrevo.android.modules;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import unnamed.HashUtils;
import unnamed.NumberParser;
import unnamed.on;

public final class ReglagesBriefing {

    private final SharedPreferences prefs;

    public ReglagesBriefing(Context context) {
        context.getClass();
        // The application context is kept, so the object never holds on to an activity passed in
        // as context.
        this.prefs = context.getApplicationContext().getSharedPreferences("briefing", 0);
    }

    public final void activerAuto(MomentBriefing moment, boolean z) {
        moment.getClass();
        // The key is "auto." plus the enum constant name, so renaming a constant loses its stored
        // value.
        this.prefs.edit().putBoolean("auto." + moment.name(), z).apply();
    }

    public final void activerPartie(PartieBriefing partie, boolean z) {
        partie.getClass();
        this.prefs.edit().putBoolean("partie." + partie.name(), z).apply();
    }

    public final boolean auto(MomentBriefing moment) {
        moment.getClass();
        return this.prefs.getBoolean("auto." + moment.name(), false);
    }

    public final boolean getReformuler() {
        return this.prefs.getBoolean("reformuler", false);
    }

    public final boolean getVoixToujours() {
        return this.prefs.getBoolean("voixToujours", false);
    }

    public final int heure(MomentBriefing moment) {
        moment.getClass();
        // Defaults to 7 for MATIN and 21 otherwise. The stored or default value then goes through
        // on.m with 0 and 23.
        return on.m(this.prefs.getInt(HashUtils.concat("heure.", moment.name()), moment == MomentBriefing.MATIN ? 7 : 21), 0, 23);
    }

    public final String jeton() {
        String string = this.prefs.getString("jeton", null);
        if (string == null) {
            String uuid = UUID.randomUUID().toString();
            uuid.getClass();
            // A random UUID with "-" replaced by "" through NumberParser.replace, saved on the
            // first call and returned unchanged afterwards.
            String nouveau = NumberParser.replace(uuid, "-", "");
            this.prefs.edit().putString("jeton", nouveau).apply();
            return nouveau;
        }
        return string;
    }

    public final int minute(MomentBriefing moment) {
        moment.getClass();
        // Defaults to 30 for MATIN and 0 otherwise, so the morning time starts at 7:30 and the
        // others at 21:00.
        return on.m(this.prefs.getInt(HashUtils.concat("minute.", moment.name()), moment == MomentBriefing.MATIN ? 30 : 0), 0, 59);
    }

    public final boolean partie(PartieBriefing partie) {
        partie.getClass();
        // Sections not yet stored take their own getParDefaut value.
        return this.prefs.getBoolean(HashUtils.concat("partie.", partie.name()), partie.getParDefaut());
    }

    public final void regler(MomentBriefing moment, int heure, int minute) {
        moment.getClass();
        // Hour and minute are written in one edit, so they are applied together.
        this.prefs.edit().putInt(HashUtils.concat("heure.", moment.name()), on.m(heure, 0, 23)).putInt(HashUtils.concat("minute.", moment.name()), on.m(minute, 0, 59)).apply();
    }

    public final void setReformuler(boolean z) {
        this.prefs.edit().putBoolean("reformuler", z).apply();
    }

    public final void setVoixToujours(boolean z) {
        this.prefs.edit().putBoolean("voixToujours", z).apply();
    }
}
