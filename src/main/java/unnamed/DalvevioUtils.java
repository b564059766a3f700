// Helpers of the Dalvevio client: errorFrom turns a refused binder call into NON_AUTORISE,
// isSignedByDalvevio checks the signing certificate of the companion package, parseAccess reads
// the answer of IDalvevio.acces().
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Locale;
import java.util.Set;
import org.json.JSONException;
import org.json.JSONObject;

public final class DalvevioUtils {
    /** Paquet de l'app compagnon Dalvevio. */
    public static final String PAQUET = "fr.dalvevio.android";

    /**
     * SHA-256 (hex) of the certificates Dalvevio is signed with. No file of the project holds
     * them, so the set is empty and an installed package is not taken as signed by Dalvevio.
     */
    static final Set<String> EMPREINTES = Collections.emptySet();

    private DalvevioUtils() {
    }

    public static DalvevioError errorFrom(SecurityException e) {
        return new DalvevioError("NON_AUTORISE",
            e.getMessage() != null ? e.getMessage() : "Connexion refusée par Dalvevio");
    }

    public static boolean isSignedByDalvevio(Context contexte) {
        try {
            PackageInfo info = contexte.getPackageManager()
                .getPackageInfo(PAQUET, PackageManager.GET_SIGNING_CERTIFICATES);
            if (info.signingInfo == null) return false;
            Signature[] signatures = info.signingInfo.getApkContentsSigners();
            if (signatures == null || signatures.length == 0) return false;
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            for (Signature signature : signatures) {
                byte[] empreinte = sha.digest(signature.toByteArray());
                StringBuilder hex = new StringBuilder();
                for (byte b : empreinte) hex.append(String.format(Locale.ROOT, "%02x", b));
                if (!EMPREINTES.contains(hex.toString())) return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Lit {"etat": INCONNU|EN_ATTENTE|REFUSE|ACCORDE, "connecte": bool}. */
    public static AccessResult parseAccess(String json) throws JSONException {
        JSONObject o = new JSONObject(json != null ? json : "{}");
        AccessState etat;
        try {
            etat = AccessState.valueOf(o.optString("etat", "INCONNU"));
        } catch (IllegalArgumentException e) {
            etat = AccessState.INCONNU;
        }
        return new AccessResult(etat, o.optBoolean("connecte"));
    }
}
