/*
 * Stores short secret texts in a private preferences file, each encrypted with AES/GCM under a
 * 256-bit key kept in the AndroidKeyStore. Writing trims the text, encrypts it, puts the 12-byte
 * IV in front of the ciphertext and stores the whole as Base64; reading reverses these steps and
 * returns null when the entry is missing or cannot be decrypted. Per-server entries are keyed by
 * the server's name(), the other entries by fixed keys, and every setter removes its entry when
 * given null. The Companion turns a connection link into a (server, key) pair, or null if any
 * check fails.
 */
package fr.torrevo.android.moteur;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import unnamed.CollectionSizes;
import unnamed.Equality;
import unnamed.Failure;
import unnamed.MapUtils;
import unnamed.SetConversions;
import unnamed.StringAffixes;
import unnamed.StringOperations;
import unnamed.TextEncoding;
import unnamed.ValuePair;

/**
 * Les cles des serveurs distants, chiffrees en AES/GCM par une cle maitre du AndroidKeyStore
 * avant d'etre rangees dans les preferences.
 */
public final class CoffreCles {
    public static final Companion Companion = new Companion();

    private static final String FICHIER = "cles_distantes";
    /**
     * Keystore alias of the master key; with a different alias cleMaitre would generate a new key,
     * and the entries already stored could no longer be decrypted.
     */
    private static final String ALIAS = "mia-cles-distantes";
    /** Taille du IV GCM, place devant le texte chiffre. */
    private static final int IV = 12;

    private final SharedPreferences prefs;

    public CoffreCles(Context contexte) {
        // The application context is used so this object never holds on to an activity, and
        // MODE_PRIVATE keeps the file readable by this app only.
        prefs = contexte.getApplicationContext().getSharedPreferences(FICHIER, Context.MODE_PRIVATE);
    }

    /** Chiffre le texte (sans espaces autour) et range IV + texte chiffre en Base64. */
    private void ecrireTexte(String cle, String texte) {
        try {
            // No IV is passed to init, so the cipher produces a fresh one for each write, and
            // getIV reads it back after init.
            Cipher chiffreur = Cipher.getInstance("AES/GCM/NoPadding");
            chiffreur.init(Cipher.ENCRYPT_MODE, cleMaitre());
            byte[] iv = chiffreur.getIV();
            // For GCM, doFinal appends a 128-bit authentication tag to the ciphertext, so a 5-byte
            // text yields 21 bytes here.
            byte[] chiffre = chiffreur.doFinal(
                    StringOperations.trim(texte).toString().getBytes(TextEncoding.CHARSET));
            // Stored layout is IV followed by ciphertext and tag: 12 + 21 = 33 bytes for the
            // 5-byte example, which becomes 44 Base64 characters.
            byte[] entier = Arrays.copyOf(iv, iv.length + chiffre.length);
            System.arraycopy(chiffre, 0, entier, iv.length, chiffre.length);
            // apply() writes asynchronously and does not report failure.
            prefs.edit().putString(cle, Base64.encodeToString(entier, Base64.NO_WRAP)).apply();
        } catch (Throwable erreur) {
            // relancer rethrows the original error unchanged; the throw here only tells the
            // compiler the method ends at this point.
            throw relancer(erreur);
        }
    }

    /** Le texte dechiffre, ou null s'il est absent ou si le dechiffrement echoue. */
    private String lireTexte(String cle) {
        // Holds either the decrypted String or a Failure, so every error path is turned into null
        // on return.
        Object resultat;
        try {
            String brut = prefs.getString(cle, null);
            if (brut == null) {
                return null;
            }
            byte[] entier = Base64.decode(brut, Base64.NO_WRAP);
            Cipher dechiffreur = Cipher.getInstance("AES/GCM/NoPadding");
            // The first 12 bytes of the stored value are used as the IV, with the same 128-bit tag
            // length as on write.
            dechiffreur.init(Cipher.DECRYPT_MODE, cleMaitre(), new GCMParameterSpec(128, entier, 0, IV));
            // Decrypts everything after the IV; if the data were altered or the key replaced, tag
            // verification throws and the catch below turns that into null.
            byte[] clair = dechiffreur.doFinal(entier, IV, entier.length - IV);
            resultat = new String(Objects.requireNonNull(clair), TextEncoding.CHARSET);
        } catch (Throwable erreur) {
            resultat = new Failure(erreur);
        }
        return resultat instanceof Failure ? null : (String) resultat;
    }

    public final void ecrire(ServeurDistant serveur, String jeton) {
        // The entry is keyed by serveur.name(), so a server under another name reads and writes
        // another entry.
        ecrireTexte(serveur.name(), jeton);
    }

    public final void effacer(ServeurDistant serveur) {
        prefs.edit().remove(serveur.name()).apply();
    }

    public final String lire(ServeurDistant serveur) {
        return lireTexte(serveur.name());
    }

    public final boolean present(ServeurDistant serveur) {
        // Only checks that an entry exists; lire can still return null if that entry fails to
        // decrypt.
        return prefs.contains(serveur.name());
    }

    public final String getSessionSupabase() {
        return lireTexte("supabase");
    }

    public final void setSessionSupabase(String valeur) {
        // Null clears the stored value instead of encrypting anything.
        if (valeur == null) {
            prefs.edit().remove("supabase").apply();
            return;
        }
        ecrireTexte("supabase", valeur);
    }

    public final String getJetonGitHub() {
        return lireTexte("github");
    }

    public final void setJetonGitHub(String valeur) {
        if (valeur == null) {
            prefs.edit().remove("github").apply();
            return;
        }
        ecrireTexte("github", valeur);
    }

    public final String getJetonMaison() {
        return lireTexte("maison");
    }

    public final void setJetonMaison(String valeur) {
        if (valeur == null) {
            prefs.edit().remove("maison").apply();
            return;
        }
        ecrireTexte("maison", valeur);
    }

    public final String getJetonMicrosoft() {
        return lireTexte("microsoft");
    }

    public final void setJetonMicrosoft(String valeur) {
        if (valeur == null) {
            prefs.edit().remove("microsoft").apply();
            return;
        }
        ecrireTexte("microsoft", valeur);
    }

    public final String getCleSauvegarde() {
        return lireTexte("cle_sauvegarde");
    }

    public final void setCleSauvegarde(String valeur) {
        if (valeur == null) {
            prefs.edit().remove("cle_sauvegarde").apply();
            return;
        }
        ecrireTexte("cle_sauvegarde", valeur);
    }

    public final String getJetonRss1001() {
        return lireTexte("");
    }

    public final void setJetonRss1001(String valeur) {
        if (valeur == null) {
            prefs.edit().remove("").apply();
            return;
        }
        ecrireTexte("", valeur);
    }

    /** Lit un lien de connexion (voir Companion.depuisLien), en appel statique. */
    public static kotlin.Pair<ServeurDistant, String> depuisLien(String lien) {
        // Static shortcut to Companion.depuisLien for callers that do not go through the
        // Companion.
        return Companion.depuisLien(lien);
    }

    /** La cle AES du AndroidKeyStore, creee au premier usage. */
    private SecretKey cleMaitre() throws IOException, GeneralSecurityException {
        KeyStore magasin = KeyStore.getInstance("AndroidKeyStore");
        // The AndroidKeyStore must be loaded, with a null parameter, before keys can be looked up.
        magasin.load(null);
        // getKey returns null when nothing is stored under the alias, which leads to the
        // generation below.
        Key existante = magasin.getKey(ALIAS, null);
        if (existante instanceof SecretKey) {
            return (SecretKey) existante;
        }
        KeyGenerator generateur = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        generateur.init(new KeyGenParameterSpec.Builder(
                ALIAS,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setKeySize(256)
                .build());
        // The generated key stays in the keystore under ALIAS, so every later call returns it from
        // getKey instead of creating another.
        return generateur.generateKey();
    }

    /** Relance l'erreur telle quelle, sans la declarer. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException relancer(Throwable erreur) throws T {
        // The unchecked cast lets any Throwable, checked ones included, propagate without being
        // wrapped or declared.
        throw (T) erreur;
    }

    public static final class Companion {
        private Companion() {}

        /**
         * Lit un lien de connexion : ses parametres (sans cle en double) doivent designer un
         * serveur connu et une cle valide. Renvoie (serveur, cle) ou null.
         */
        public final kotlin.Pair<ServeurDistant, String> depuisLien(String lien) {
            // A null link or one with the wrong prefix is rejected at once.
            if (lien == null || !StringAffixes.startsWith(lien, "", false)) {
                return null;
            }
            // Only the text after the first '?' is split, or the whole link when it has no '?'.
            List<String> morceaux = StringOperations.split(
                    StringOperations.substringAfter(lien, '?', lien), new char[]{}, 0, 6);
            List<ValuePair> paires = new ArrayList<>();
            for (String morceau : morceaux) {
                // Each piece is cut into a name and a value; pieces that do not give exactly two
                // parts are dropped.
                List<String> cleValeur = StringOperations.split(morceau, new char[]{}, 2, 2);
                if (cleValeur.size() == 2) {
                    paires.add(new ValuePair(cleValeur.get(0), cleValeur.get(1)));
                }
            }
            List<String> cles = new ArrayList<>(CollectionSizes.sizeOrDefault(paires));
            for (ValuePair paire : paires) {
                cles.add((String) paire.first);
            }
            // Repeated names are refused rather than resolved: two pairs both named serveur give 1
            // distinct name for 2 pairs, so the link yields null.
            if (SetConversions.toSet(cles).size() != paires.size()) {
                return null;
            }
            Map<?, ?> parametres = MapUtils.toMap(paires);
            ServeurDistant serveur = null;
            // The server is the first known entry whose getCode equals the serveur parameter; a
            // missing parameter or an unknown code gives null.
            for (ServeurDistant candidat : ServeurDistant.getEntries()) {
                if (Equality.areEqual(candidat.getCode(), parametres.get("serveur"))) {
                    serveur = candidat;
                    break;
                }
            }
            if (serveur == null) {
                return null;
            }
            String cle = (String) parametres.get("");
            // The key must be present and accepted by valide; the returned key is the raw
            // parameter value, not trimmed.
            if (cle == null || !CoffreCles.Companion.valide(cle)) {
                return null;
            }
            return new kotlin.Pair<>(serveur, cle);
        }

        public final boolean valide(String cle) {
            Pattern motif = Pattern.compile("");
            // The key is trimmed before matching, and matches() requires the whole trimmed text to
            // fit the pattern.
            return motif.matcher(StringOperations.trim(cle).toString()).matches();
        }
    }
}
