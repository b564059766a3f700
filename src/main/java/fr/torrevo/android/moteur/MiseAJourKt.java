/*
 * Checks for and vets app updates published as GitHub Releases. analyserRelease turns the release
 * JSON into a ReleaseMia with its uploaded assets. evaluerRelease compares that version with the
 * running one and picks the APK asset named after it, producing an EtatMiseAJour. After download,
 * controlerApk checks size, SHA-256, package, versionCode, version name and signing certificate
 * before accepting the file. Helpers format digests, sizes, error messages and release notes, and
 * verificationDue limits automatic checks to one per 24 hours unless forced.
 */
package fr.torrevo.android.moteur;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.CollectionHelpers;
import unnamed.CollectionSizes;
import unnamed.CompiledRegex;
import unnamed.Equality;
import unnamed.GrowableList;
import unnamed.ListUtils;
import unnamed.MatcherHelpers;
import unnamed.NumberParser;
import unnamed.RegexMatch;
import unnamed.TextCharsets;
import unnamed.TextHelpers;

public abstract class MiseAJourKt {
    /**
     * Minimum gap between two automatic checks. verificationDue compares the elapsed time with >=,
     * so exactly 24 hours is already due.
     */
    private static final Duration INTERVALLE_VERIFICATION =
            Duration.ofHours(24);

    /**
     * Exactly 64 hex digits of either case. evaluerRelease uses matches(), so the whole announced
     * string must fit this pattern. extraireSha256 embeds the pattern to search inside longer
     * text.
     */
    private static final CompiledRegex motifSha256 = new CompiledRegex("[0-9a-fA-F]{64}");

    /**
     * Keeps only assets with a positive id, a non-empty name and state "uploaded". A missing state
     * counts as uploaded and a missing size becomes 0. A null array gives an empty list, and
     * non-object entries are skipped rather than raising an error.
     */
    private static final List<AssetRelease> analyserAssets(JSONArray tableau) {
        GrowableList resultat = ListUtils.createList();
        if (tableau != null) {
            int i = 0;
            int l = tableau.length();
            while (i < l) {
                JSONObject s = tableau.optJSONObject(i);
                if (s != null) {
                    long o = s.optLong("id", 0L);
                    String n = s.optString("name");
                    if (o > 0 && n.length() > 0 && Equality.areEqual(s.optString("state", "uploaded"), "uploaded")) {
                        resultat.add(new AssetRelease(o, n, s.optLong("size", 0L)));
                    }
                }
                i++;
            }
        }
        return ListUtils.build(resultat);
    }

    /**
     * Returns null rather than throwing for anything unusable: malformed JSON, a blank tag, a
     * draft or a prerelease. Notes are cut to 1500 characters and the tag to 60. The version name
     * is the tag with one leading "v" and then one leading "V" removed, cut to 40, so "v1.4.2"
     * gives "1.4.2".
     */
    public static final ReleaseMia analyserRelease(String texte) {
        try {
            JSONObject racine = new JSONObject(texte);
            String tagNettoye = TextHelpers.trim(racine.optString("tag_name")).toString();
            String tag = tagNettoye.length() > 0 ? tagNettoye : null;
            if (tag == null) return null;
            if (racine.optBoolean("draft") || racine.optBoolean("prerelease")) return null;
            String corps = racine.optString("body");
            String notes = TextHelpers.isBlank(corps) ? null : TextHelpers.take(1500, corps);
            String publication = racine.optString("published_at");
            Instant publieeLe = null;
            if (!TextHelpers.isBlank(publication)) {
                // Une date illisible n'invalide pas la Release.
                try {
                    publieeLe = Instant.parse(publication);
                } catch (Throwable e) {
                    publieeLe = null;
                }
            }
            return new ReleaseMia(
                    TextHelpers.take(60, tag),
                    TextHelpers.take(40, TextHelpers.removePrefix(TextHelpers.removePrefix(tag, "v"), "V")),
                    notes,
                    publieeLe,
                    analyserAssets(racine.optJSONArray("assets"))
            );
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Looks for the asset named exactly mia-<versionName>.apk, for example mia-1.4.2.apk for
     * version 1.4.2. The first match wins, and the result is null when there is none.
     */
    public static final AssetRelease choisirApk(ReleaseMia release) {
        for (AssetRelease s : release.getAssets()) {
            if (Equality.areEqual(s.getNom(), "mia-" + release.getVersionName() + ".apk")) {
                return s;
            }
        }
        return null;
    }

    /**
     * Same lookup for the companion checksum asset mia-<versionName>.apk.sha256.
     */
    public static final AssetRelease choisirSha256(ReleaseMia release) {
        for (AssetRelease s : release.getAssets()) {
            if (Equality.areEqual(s.getNom(), "mia-" + release.getVersionName() + ".apk.sha256")) {
                return s;
            }
        }
        return null;
    }

    /**
     * Compares piece by piece as numbers, padding the shorter list with zeros, so "1.2" equals
     * "1.2.0" and "1.10" is greater than "1.9". The sign of the result comes from the first piece
     * that differs.
     */
    public static final int comparerVersions(String versionCourante, String versionRecue) throws IOException {
        List<Integer> a = morceaux(versionCourante);
        List<Integer> b = morceaux(versionRecue);
        int i = Math.max(a.size(), b.size());
        for (int k = 0; k < i; k++) {
            int x = (k >= 0 && k < a.size()) ? a.get(k) : 0;
            int y = (k >= 0 && k < b.size()) ? b.get(k) : 0;
            int c = Equality.compare(x, y);
            if (c != 0) return c;
        }
        return 0;
    }

    /**
     * Drops a leading "v" and everything from the first "-" or "+", so "v2.0.1-beta+7" becomes
     * "2.0.1". It then splits on dots and keeps only the digits of each piece; a piece whose
     * digits do not parse becomes 0.
     */
    private static List<Integer> morceaux(String version) {
        String nettoyee = TextHelpers.removePrefix(version, "v");
        nettoyee = TextHelpers.substringBeforeChar(nettoyee, '-', nettoyee);
        nettoyee = TextHelpers.substringBeforeChar(nettoyee, '+', nettoyee);
        Iterable<String> tableau = TextHelpers.split(nettoyee, new char[]{'.'}, 0, 6);
        List<Integer> resultat = new ArrayList<>(CollectionSizes.sizeHint(tableau));
        for (String s : tableau) {
            StringBuilder chiffres = new StringBuilder();
            int i = 0;
            int l = s.length();
            while (i < l) {
                char c = s.charAt(i);
                if (Character.isDigit(c)) {
                    chiffres.append(c);
                }
                i++;
            }
            Integer valeur = NumberParser.toIntOrNull(10, chiffres.toString());
            resultat.add(valeur != null ? valeur : 0);
        }
        return resultat;
    }

    /**
     * Final gate on a downloaded APK; checks run in order, so the first failure names the refusal.
     * The size must be between 1 byte and 250 MiB and equal to the announced size when one is
     * known. The computed SHA-256 must equal the announced one, and the package must be readable
     * and named fr.torrevo.android. The versionCode must be strictly above the installed one, the
     * version name must match when present, and there must be exactly one signing certificate
     * equal to the expected fingerprint.
     */
    public static final ControleApk controlerApk(
            VersionMia proposee,
            long octetsRecus,
            String shaCalcule,
            InfosApk infos,
            long versionCodeInstallee) throws IOException {
        // 250L * 1024 * 1024 is 262,144,000 bytes.
        if (octetsRecus <= 0 || octetsRecus > 250L * 1024 * 1024) {
            return new ControleApk.Refuse("taille du fichier invalide");
        }
        // An announced size of 0 or less means unknown and skips this comparison.
        if (proposee.getTaille() > 0 && octetsRecus != proposee.getTaille()) {
            return new ControleApk.Refuse("taille diff\u00e9rente de celle annonc\u00e9e");
        }
        String annonce = proposee.getSha256();
        if (annonce == null) {
            return new ControleApk.Refuse("empreinte sha256 diff\u00e9rente");
        }
        // Only the computed digest is lower-cased here, because evaluerRelease already stores the
        // announced one in lower case.
        String attendu = shaCalcule.toLowerCase(Locale.ROOT);
        if (!egalTempsConstant(attendu, annonce)) {
            return new ControleApk.Refuse("empreinte sha256 diff\u00e9rente");
        }
        if (infos == null) {
            return new ControleApk.Refuse("APK illisible");
        }
        if (!Equality.areEqual(infos.getPackageNom(), "fr.torrevo.android")) {
            return new ControleApk.Refuse("ce n'est pas l'app Mia");
        }
        // An equal versionCode is refused too, so the same build is never accepted again.
        if (infos.getVersionCode() <= versionCodeInstallee) {
            return new ControleApk.Refuse("version pas plus r\u00e9cente que celle install\u00e9e");
        }
        if (infos.getVersionName() != null && comparerVersions(infos.getVersionName(), proposee.getVersionName()) != 0) {
            return new ControleApk.Refuse("version diff\u00e9rente de celle annonc\u00e9e");
        }
        if (infos.getRotationDeCert() || infos.getEmpreintesCerts().size() != 1) {
            return new ControleApk.Refuse("signature inattendue (un seul certificat admis)");
        }
        // Lower-casing lets an upper-case hex fingerprint still match the lower-case constant.
        String attenduSigne = ((String) CollectionHelpers.first(infos.getEmpreintesCerts())).toLowerCase(Locale.ROOT);
        if (!egalTempsConstant(attenduSigne, "108b17e1b0e1eb38ccdaa93dde1e8511bccbb2da57f9b3957ed36d2f2506ebaf")) {
            return new ControleApk.Refuse("certificat de signature inattendu");
        }
        return ControleApk.Ok.INSTANCE;
    }

    /**
     * MessageDigest.isEqual takes the same time wherever the first difference lies. The strings
     * are compared as encoded bytes, so different lengths simply give false.
     */
    private static boolean egalTempsConstant(String a, String b) {
        byte[] aOctets = a.getBytes(TextCharsets.CHARSET);
        byte[] bOctets = b.getBytes(TextCharsets.CHARSET);
        return MessageDigest.isEqual(aOctets, bOctets);
    }

    /**
     * Returns AJour when the release is not newer than the running version. It returns Refusee
     * when the APK asset is missing, when the announced digest is not exactly 64 hex characters,
     * or when the asset size is outside 1 byte to 250 MiB. Otherwise it returns Disponible,
     * carrying the data that controlerApk later checks against.
     */
    public static final EtatMiseAJour evaluerRelease(
            ReleaseMia release,
            String versionCourante,
            String shaAnnonce) throws IOException {
        if (comparerVersions(release.getVersionName(), versionCourante) <= 0) {
            return EtatMiseAJour.AJour.INSTANCE;
        }
        AssetRelease apk = choisirApk(release);
        if (apk == null) {
            return new EtatMiseAJour.Refusee(release.getVersionName(), "APK mia-" + release.getVersionName() + ".apk absente de la Release");
        }
        if (shaAnnonce == null || !motifSha256.matches(shaAnnonce)) {
            return new EtatMiseAJour.Refusee(release.getVersionName(), "empreinte sha256 absente de la Release");
        }
        if (apk.getTaille() <= 0 || apk.getTaille() > 250L * 1024 * 1024) {
            return new EtatMiseAJour.Refusee(release.getVersionName(), "taille de l'APK invalide");
        }
        return new EtatMiseAJour.Disponible(new VersionMia(
                release.getVersionName(),
                release.getTag(),
                release.getNotes(),
                apk.getId(),
                apk.getTaille(),
                shaAnnonce.toLowerCase(Locale.ROOT)
        ));
    }

    /**
     * Returns the first 64-hex run in a checksum file's text, lower-cased, such as the hash at the
     * start of a "<hash>  mia-1.4.2.apk" line. It returns null for null text or when nothing
     * matches.
     */
    public static final String extraireSha256(String texte) {
        if (texte == null) return null;
        // The lookbehind and lookahead reject a 64-character window taken from inside a longer hex
        // run, so a 65-digit string yields no match.
        Pattern motif = Pattern.compile("(?<![0-9a-fA-F])" + motifSha256 + "(?![0-9a-fA-F])");
        Matcher correspondance = motif.matcher(texte);
        RegexMatch resultat = MatcherHelpers.findMatch(correspondance, 0, texte);
        if (resultat == null) return null;
        String trouve = resultat.getValue().toLowerCase(Locale.ROOT);
        return trouve;
    }

    /**
     * Maps HTTP status codes to French messages for the user. 401 asks to reconnect, and 403 or
     * 404 points at missing read permission or no published release. 429 and any 5xx ask to retry
     * later, and every other code is reported as it stands.
     */
    public static final String messageErreurGitHub(int codeHttp) {
        if (codeHttp == 401) {
            return "Ton acc\u00e8s GitHub n'est plus valable : reconnecte GitHub dans R\u00e9glages \u203a Modules et comptes.";
        }
        if (codeHttp == 403 || codeHttp == 404) {
            return "L'app GitHub de Mia doit avoir le droit Contents : lecture sur exemple/mia (ou aucune version n'est encore publi\u00e9e).";
        }
        if (codeHttp == 429) {
            return "GitHub limite les demandes pour le moment : r\u00e9essaie plus tard.";
        }
        if (500 <= codeHttp && codeHttp < 600) {
            return "GitHub est indisponible (code " + codeHttp + ") : r\u00e9essaie plus tard.";
        }
        return "GitHub a r\u00e9pondu " + codeHttp + " : mise \u00e0 jour non v\u00e9rifi\u00e9e.";
    }

    /**
     * CRLF becomes LF before anything else. A one-line text starting with "Mia " and containing
     * "APK signé" counts as boilerplate and gives null. Otherwise the text before "\n\nAPK signé"
     * is kept and trimmed, and an empty result also gives null.
     */
    public static final String resumeNouveautes(String texte) {
        if (texte == null) return null;
        String normalise = TextHelpers.trim(NumberParser.replace(texte, "\r\n", "\n")).toString();
        if (normalise == null) return null;
        if (NumberParser.startsWith(normalise, "Mia ", false)
                && TextHelpers.containsText(normalise, "APK sign\u00e9", false)
                && !TextHelpers.containsChar(normalise, '\n')) {
            return null;
        }
        String apresEntete = TextHelpers.substringBeforeText(normalise, "\n\nAPK sign\u00e9");
        String resume = TextHelpers.trim(apresEntete).toString();
        return resume.length() == 0 ? null : resume;
    }

    /**
     * Hashes the whole array with SHA-256 and writes each of the 32 bytes as two lower-case hex
     * digits. The result is a 64-character string in the same form controlerApk compares.
     */
    public static final String sha256Hex(byte[] donnees) throws IOException, NoSuchAlgorithmException {
        byte[] empreinte = MessageDigest.getInstance("SHA-256").digest(donnees);
        StringBuilder sb = new StringBuilder();
        sb.append("");
        int compte = 0;
        for (byte octet : empreinte) {
            if (++compte > 1) {
                sb.append("");
            }
            sb.append(sha256Hex$formaterOctet(octet));
        }
        sb.append("");
        return sb.toString();
    }

    private static CharSequence sha256Hex$formaterOctet(byte octet) {
        // %02x prints a Byte as its unsigned value, so -1 becomes "ff" and 10 becomes "0a".
        return String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(octet)}, 1));
    }

    /**
     * Below 1 MiB the size is shown in whole Ko, rounded up: 0 bytes shows "0 Ko", 1 byte "1 Ko"
     * and 1025 bytes "2 Ko". From 1,048,576 bytes it shows Mo with one decimal in French format,
     * so 5,767,168 bytes gives "5,5 Mo".
     */
    public static final String tailleLisible(long octets) {
        if (octets < 1048576L) {
            long kio = (octets + 1023) / 1024;
            return kio + " Ko";
        }
        double mio = octets / 1048576.0;
        return String.format(Locale.FRANCE, "%.1f Mo", Arrays.copyOf(new Object[]{Double.valueOf(mio)}, 1));
    }

    /**
     * Builds the API address of one release asset from its numeric id.
     */
    public static final String urlAssetRelease(long id) {
        return "https://api.github.com/repos/exemple/mia/releases/assets/" + id;
    }

    /**
     * A check is due when forced, when none was ever made, or when the last one lies in the
     * future, as after a clock change. It is also due once at least 24 hours have passed, so a
     * last check at 08:00 makes 08:00 the next day due.
     */
    public static final boolean verificationDue(Instant derniere, Instant maintenant, boolean force) {
        if (force) return true;
        if (derniere == null) return true;
        if (derniere.isAfter(maintenant)) return true;
        return Duration.between(derniere, maintenant).compareTo(INTERVALLE_VERIFICATION) >= 0;
    }
}
