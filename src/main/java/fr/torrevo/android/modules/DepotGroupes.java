/*
 * Stores the list of GroupeMaison in a private preferences file named "groupes", under the key
 * "liste". The list is saved as one string: Groupes encodes it on write and decodes it on read.
 */
package fr.torrevo.android.modules;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;
import java.util.Objects;

public final class DepotGroupes {

   private final SharedPreferences prefs;

   public DepotGroupes(Context context) {
      // The application context is used so that the repository does not keep a caller's
      // shorter-lived context alive.
      this.prefs = context.getApplicationContext().getSharedPreferences("groupes", Context.MODE_PRIVATE);
   }

   public final List<GroupeMaison> lire() {
      // When nothing has been stored yet, the decoder receives null, and its result is returned
      // unchanged.
      return Groupes.INSTANCE.decoder(prefs.getString("liste", null));
   }

   public final void ecrire(List<GroupeMaison> groupes) {
      // apply() commits to memory at once and writes to disk in the background, so a read made
      // right after this sees the new list.
      prefs.edit().putString("liste", Groupes.INSTANCE.encoder(Objects.requireNonNull(groupes))).apply();
   }
}
