/*
 * Feeds one streaming run into channel. Each text chunk is sent as a Chunk through channel.j, and
 * audio descriptors are closed unread. fin parses the final JSON into one Metrics, sends it
 * through channel.j, and then calls channel.d(null). erreur logs the error and calls channel.d
 * with a DalvevioError.
 */
package fr.dalvevio.client;

import android.os.ParcelFileDescriptor;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Chunk;
import unnamed.HashUtils;
import unnamed.DalvevioError;
import unnamed.Metrics;
import unnamed.ModelLevel;
import unnamed.Origin;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import unnamed.we3;

/** Adaptateur {@link IRappel.Stub} : transforme chaque trame en état du flow. */
public final class ChannelCallback extends IRappel.Stub {

    public final we3 channel;

    public ChannelCallback(we3 channel) {
        this.channel = channel;
    }

    @Override
    public final void morceau(String justificatif, String texte) {
        channel.j(new Chunk(texte));
    }

    @Override
    public final void audio(String justificatif, ParcelFileDescriptor pfd) {
        try {
            // The audio is not used, so the descriptor is only closed.
            pfd.close();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void fin(String justificatif, String json) {
        try {
            JSONObject f = new JSONObject(json);
            // origine is required: getString throws JSONException when it is missing, and valueOf
            // throws IllegalArgumentException for an unknown name, which the JSONException catch
            // below does not intercept.
            Origin origine = Origin.valueOf(f.getString("origine"));
            boolean repli = f.optBoolean("repli");
            long premierJetonMs = f.optLong("premierJetonMs");
            long totalMs = f.optLong("totalMs");
            // The token counts default to -1 when absent, while the timings default to 0, so a
            // missing count can be told apart from a zero count.
            long tokensIn = f.optLong("jetonsEntree", -1L);
            long tokensOut = f.optLong("jetonsSortie", -1L);
            boolean estimes = f.optBoolean("jetonsEstimes");
            String maillon = f.optString("niveau");
            // maillon becomes null when StringsKt.isBlank holds, so no level lookup runs.
            if (StringsKt.isBlank(maillon)) {
                maillon = null;
            }
            Enum<?> enumNiveau = null;
            if (maillon != null) {
                // The level name is compared with Intrinsics.areEqual against each entry of ModelLevel.LEVELS,
                // and the first match wins; an unmatched name leaves niveau null.
                for (ModelLevel next : ModelLevel.LEVELS) {
                    if (Intrinsics.areEqual(next.name(), maillon)) {
                        enumNiveau = next;
                        break;
                    }
                }
            }
            ModelLevel niveau = (ModelLevel) enumNiveau;
            String modele = f.optString("modele");
            if (StringsKt.isBlank(modele)) {
                modele = null;
            }
            Metrics metrics = new Metrics(
                origine, repli, premierJetonMs, totalMs, tokensIn, tokensOut, estimes, niveau, modele
            );
            // The order matters: the Metrics is sent first, then channel.d(null).
            channel.j(metrics);
            channel.d(null);
        } catch (JSONException e) {
            // A malformed JSON is rethrown unchecked, so neither the Metrics nor channel.d is
            // sent.
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void erreur(String justificatif, String code, String message) {
        HashUtils.logError(justificatif, code, message);
        channel.d(new DalvevioError(code, message));
    }

    // Relance l'exception telle quelle, sans la déclarer.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
