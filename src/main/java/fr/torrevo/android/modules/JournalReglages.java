/*
 * Journal settings kept in the private "journal" preferences file: a time of day in minutes and a
 * notification flag.
 */
package fr.torrevo.android.modules;

import android.content.Context;
import android.content.SharedPreferences;

import unnamed.Closeables;

public final class JournalReglages {
    private final SharedPreferences prefs;

    public JournalReglages(Context context) {
        // Mode 0 is MODE_PRIVATE, and the preferences are obtained through the application
        // context.
        this.prefs = context.getApplicationContext().getSharedPreferences("journal", 0);
    }

    public final int getMinutes() {
        // The default 21 * 60 + 30 = 1290 minutes stands for 21:30.
        return this.prefs.getInt("minutes", 21 * 60 + 30);
    }

    public final void setMinutes(int minutes) {
        // Clamped to 0..1439, the minutes of a single day; 1500 is stored as 1439 and -5 as 0.
        this.prefs.edit().putInt("minutes", Closeables.coerceIn(minutes, 0, 1439)).apply();
    }

    public final boolean getNotification() {
        return this.prefs.getBoolean("notification", false);
    }

    public final void setNotification(boolean activee) {
        this.prefs.edit().putBoolean("notification", activee).apply();
    }
}
