/*
 * Stores the routines list as one encoded string under the key "liste" in a private preferences
 * file named "routines". Reading falls back to the default routines whenever decoding yields null,
 * and retablir deletes the stored entry so that later reads fall back to those defaults.
 */
package fr.torrevo.android.modules;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;
import java.util.Objects;

// --- Persistance ---

public final class DepotRoutines {

   private final SharedPreferences prefs;

   public DepotRoutines(Context context) {
      this.prefs = context.getApplicationContext().getSharedPreferences("routines", Context.MODE_PRIVATE);
   }

   public final List<Routine> lire() {
      // getString returns null when the key is missing, for example after retablir.
      List<Routine> liste = Routines.INSTANCE.decoder(prefs.getString("liste", null));
      // A null decode result is never passed on: callers get Routines.parDefaut() instead.
      return liste != null ? liste : Routines.INSTANCE.parDefaut();
   }

   public final void ecrire(List<Routine> routines) {
      prefs.edit().putString("liste", Routines.INSTANCE.encoder(Objects.requireNonNull(routines))).apply();
   }

   public final void retablir() {
      // Only removes the key; the defaults are not written back, they are produced on each later
      // read.
      prefs.edit().remove("liste").apply();
   }
}
