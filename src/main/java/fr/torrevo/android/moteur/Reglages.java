/*
 * Typed getters and setters over the private "reglages" SharedPreferences file, one key per
 * setting, with its default given at each read. Every setter writes through apply, which updates
 * the in-memory preferences at once and saves to disk in the background. A process-wide volatile
 * deadline, set and cleared through Companion, temporarily forces reading aloud on whatever the
 * stored choice, and getLireAVoixHaute combines the two.
 */
package fr.torrevo.android.moteur;

import android.content.Context;
import android.content.SharedPreferences;

import unnamed.DefaultConstructorMarker;
import unnamed.StringsKt;

/** Réglages de l'application, stockés dans les préférences partagées. */
public final class Reglages {

    /**
     * Epoch milliseconds until which voice is forced. It is shared by all instances, and 0 means
     * not forced.
     */
    private static volatile long voixForceeJusqua = 0L;
    public static final Companion Companion = new Companion(null);
    private final SharedPreferences prefs;

    public Reglages(Context contexte) {
        contexte.getClass();
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = contexte.getSharedPreferences("reglages", 0);
    }

    public final void activerDistant(Role role, boolean activer) {
        role.getClass();
        // The key is the enum constant name plus ".distant", for example "VOIX.distant"; a key
        // that was never set reads as false.
        this.prefs.edit().putBoolean(role.name() + ".distant", activer).apply();
    }

    public final boolean distantActif(Role role) {
        role.getClass();
        return this.prefs.getBoolean(role.name() + ".distant", false);
    }

    public final String getAlarmeEntites() {
        String it = this.prefs.getString("alarmeEntites", "");
        // Keeps the result non-null even when the stored value is absent or null.
        return it != null ? it : "";
    }

    public final boolean getFinDeParoleAuto() {
        return this.prefs.getBoolean("finDeParole", true);
    }

    public final boolean getLireAVoixHaute() {
        return getLireAVoixHauteChoisi() || Companion.getVoixForcee();
    }

    public final boolean getLireAVoixHauteChoisi() {
        return this.prefs.getBoolean("voix", true);
    }

    public final boolean getMailsEcrire() {
        return this.prefs.getBoolean("mails.ecrire", false);
    }

    public final boolean getMailsLire() {
        return this.prefs.getBoolean("mails.lire", true);
    }

    public final boolean getMailsRanger() {
        return this.prefs.getBoolean("mails.ranger", false);
    }

    public final boolean getPremierLancementFait() {
        return this.prefs.getBoolean("premierLancement", false);
    }

    public final String getPrenom() {
        String it = this.prefs.getString("prenom", "");
        return it != null ? it : "";
    }

    public final long getSilenceFinMs() {
        // The stored value, default 1200, passes through FinDeParole.Companion.silenceValide on
        // read as well as in setSilenceFinMs, so a value written under this key by other code is
        // still normalised.
        return FinDeParole.Companion.silenceValide(this.prefs.getLong("finDeParoleMs", 1200L));
    }

    public final boolean getVerrouEmpreinte() {
        return this.prefs.getBoolean("verrouEmpreinte", false);
    }

    public final boolean getVoixLfm() {
        return this.prefs.getBoolean("voixLfm", true);
    }

    public final void setAlarmeEntites(String valeur) {
        valeur.getClass();
        this.prefs.edit().putString("alarmeEntites", StringsKt.truncate(2000, valeur)).apply();
    }

    public final void setFinDeParoleAuto(boolean actif) {
        this.prefs.edit().putBoolean("finDeParole", actif).apply();
    }

    public final void setLireAVoixHaute(boolean actif) {
        this.prefs.edit().putBoolean("voix", actif).apply();
    }

    public final void setMailsEcrire(boolean actif) {
        this.prefs.edit().putBoolean("mails.ecrire", actif).apply();
    }

    public final void setMailsLire(boolean actif) {
        this.prefs.edit().putBoolean("mails.lire", actif).apply();
    }

    public final void setMailsRanger(boolean actif) {
        this.prefs.edit().putBoolean("mails.ranger", actif).apply();
    }

    public final void setPremierLancementFait(boolean fait) {
        this.prefs.edit().putBoolean("premierLancement", fait).apply();
    }

    public final void setPrenom(String valeur) {
        valeur.getClass();
        // Whitespace is trimmed before StringsKt.truncate is applied with 40, so surrounding
        // spaces do not count against the limit.
        this.prefs.edit().putString("prenom", StringsKt.truncate(40, StringsKt.trim(valeur).toString())).apply();
    }

    public final void setSilenceFinMs(long ms) {
        this.prefs.edit().putLong("finDeParoleMs", FinDeParole.Companion.silenceValide(ms)).apply();
    }

    public final void setVerrouEmpreinte(boolean actif) {
        this.prefs.edit().putBoolean("verrouEmpreinte", actif).apply();
    }

    public final void setVoixLfm(boolean actif) {
        this.prefs.edit().putBoolean("voixLfm", actif).apply();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void finVoixForcee() {
            Reglages.voixForceeJusqua = 0L;
        }

        public final void forcerVoix() {
            // Opens a window of 180000 ms, three minutes from now. Calling again restarts it, and
            // finVoixForcee closes it early.
            Reglages.voixForceeJusqua = System.currentTimeMillis() + 180000;
        }

        public final boolean getVoixForcee() {
            // Compares the wall clock with the deadline, so the window lapses on its own without
            // any reset.
            return System.currentTimeMillis() < Reglages.voixForceeJusqua;
        }
    }
}
