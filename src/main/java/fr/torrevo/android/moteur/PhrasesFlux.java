/*
 * Splits a streamed reply into sentences as soon as each end is certain; every call passes the
 * whole text accumulated so far. consomme remembers how much was already cut, and attente buffers
 * pieces until they are long enough. prochaineCoupe and pasUneFin decide where a sentence ends.
 * terminer flushes whatever remains, so it must be the last call for a stream.
 */
package fr.torrevo.android.moteur;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import unnamed.ArrayHelpers;
import unnamed.CharHelpers;
import unnamed.DefaultsMarker;
import unnamed.TextHelpers;

/// Découpe un texte qui arrive par morceaux en phrases émises une à une.
public final class PhrasesFlux {
    private static final Companion Companion = new Companion();
    public static final int $stable = 8;

    /**
     * Minimum cleaned length for every sentence after the first. The first is emitted at any
     * non-empty length so speech can start quickly.
     */
    private final int minCourte;
    /**
     * Length of unsent text beyond which a long sentence may be cut at a comma, semicolon or
     * colon.
     */
    private final int coupeLongue;

    private final StringBuilder attente = new StringBuilder();
    /**
     * Index in the accumulated text up to which content has already been moved into attente.
     */
    private int consomme;
    private boolean premiereEmise;

    /**
     * Appends a cut piece and emits only when the cleaned buffer reaches the minimum. After the
     * first sentence, a short piece like "Oui." (4 characters, under 20) waits to be merged with
     * the next one.
     */
    private final void ajouter(String morceauBrut, List<Phrase> sortie) {
        attente.append(morceauBrut);
        String purge = TexteVoix.INSTANCE.nettoyer(attente.toString());
        int minimum = premiereEmise ? minCourte : 1;
        if (purge.length() >= minimum) {
            emettre(sortie);
        }
    }

    public PhrasesFlux(int minCourte, int coupeLongue) {
        this.minCourte = minCourte;
        this.coupeLongue = coupeLongue;
    }

    /** Les valeurs par défaut : 20 caractères au moins après la première phrase, coupe à 180. */
    public PhrasesFlux() {
        this(20, 180);
    }

    public /* synthetic */ PhrasesFlux(int i, int i2, int i3, DefaultsMarker defaultsMarker) {
        // Defaults-mask constructor: bit 1 selects the default 20 and bit 2 the default 180.
        this((i3 & 1) != 0 ? 20 : i, (i3 & 2) != 0 ? 180 : i2);
    }

    private static final class Companion {
        private Companion() {
        }
    }

    public final List<Phrase> mettreAJour(String accumule) {
        return avancer(accumule, false);
    }

    public final List<Phrase> terminer(String accumule) {
        return avancer(accumule, true);
    }

    private final List<Phrase> avancer(String accumule, boolean finDeFlux) {
        List<Phrase> sortie = new ArrayList<>();

        // Clamps consomme when the caller passes a shorter text than before, so the substring
        // below stays in range.
        if (consomme > accumule.length()) {
            consomme = accumule.length();
        }

        while (true) {
            Integer coupe = prochaineCoupe(accumule, consomme, finDeFlux);
            if (coupe == null) break;
            int fin = coupe;
            // A cut that does not move forward would loop forever, so it ends the scan.
            if (fin <= consomme) break;
            ajouter(accumule.substring(consomme, fin), sortie);
            consomme = fin;
        }

        if (finDeFlux && consomme < accumule.length()) {
            ajouter(accumule.substring(consomme), sortie);
            consomme = accumule.length();
        }
        // At end of stream, a buffered piece below the minimum is still emitted unless it is only
        // whitespace.
        if (finDeFlux && !TextHelpers.isBlank(attente)) {
            emettre(sortie);
        }
        return sortie;
    }

    private final void emettre(List<Phrase> sortie) {
        sortie.add(new Phrase(attente.toString(), TexteVoix.INSTANCE.nettoyer(attente.toString())));
        attente.setLength(0);
        premiereEmise = true;
    }

    /**
     * Returns the index just after the next sentence end at or after debut, or null while the end
     * is not yet certain. A newline always ends a sentence. A run of . ! ? … ends one only when
     * optional closing quotes, brackets or markdown marks are followed by whitespace, and a lone
     * period also goes through pasUneFin. The trailing whitespace is included in the cut. With no
     * end found, text longer than coupeLongue is cut after the last ", ", "; " or ": " lying at
     * least 40 characters in.
     */
    private final Integer prochaineCoupe(String texte, int debut, boolean finDeFlux) {
        int i = debut;
        int len = texte.length();

        boucle:
        while (i < len) {
            char c = texte.charAt(i);

            if (c == '\n') {
                int j = i + 1;
                while (j < len && CharHelpers.isWhitespace(texte.charAt(j))) {
                    j++;
                }
                return Integer.valueOf(j);
            }

            if (!TextHelpers.containsChar(".!?…", c)) {
                i++;
                continue;
            }

            int j = i + 1;
            while (j < len && TextHelpers.containsChar(".!?…", texte.charAt(j))) {
                j++;
            }

            while (j < len) {
                char autre = texte.charAt(j);
                if (TextHelpers.containsChar("\"'”’»)]*_`", autre)) {
                    j++;
                    continue;
                }
                if (!CharHelpers.isWhitespace(autre)) {
                    // Ponctuation collée à la suite du texte : pas une fin de phrase.
                    i = j;
                    continue boucle;
                }

                int k = j;
                while (j < len && CharHelpers.isWhitespace(texte.charAt(j))) {
                    j++;
                }

                if (c == '.' && k == i + 1) {
                    Boolean decision = pasUneFin(texte, debut, i, j, finDeFlux);
                    if (decision == null) {
                        return null;
                    }
                    if (decision.booleanValue()) {
                        i = j;
                        continue boucle;
                    }
                }

                return Integer.valueOf(j);
            }

            // The punctuation reached the end of the text, and more may still follow, so the cut
            // waits unless the stream is over.
            return finDeFlux ? Integer.valueOf(len) : null;
        }

        if (len - debut > coupeLongue) {
            int meilleur = -1;
            int j = debut + 40;
            while (j < len - 1) {
                if (TextHelpers.containsChar(",;:", texte.charAt(j)) && texte.charAt(j + 1) == ' ') {
                    meilleur = j + 2;
                }
                j++;
            }
            if (meilleur > 0) {
                return Integer.valueOf(meilleur);
            }
        }

        return null;
    }

    /**
     * Decides whether a lone period is not a sentence end: TRUE keeps scanning, FALSE cuts, and
     * null waits for more text. The word before the dot is stripped of opening quotes and markdown
     * marks first. It counts as not an end when it is a one- or two-digit number at the start of a
     * line or of the unsent text, or followed by lowercase, as in "1. item". A single capital
     * initial or a title such as "dr" also counts, as does a listed abbreviation not followed by a
     * capital.
     */
    private final Boolean pasUneFin(String texte, int debut, int point, int suite, boolean finDeFlux) {
        int j = point;

        while (j > 0 && !CharHelpers.isWhitespace(texte.charAt(j - 1))) {
            j--;
        }

        String mot = TextHelpers.trimChars(texte.substring(j, point), new char[]{'(', '«', '\"', '*', '_', '`', '\''});
        if (mot.length() == 0) {
            return Boolean.FALSE;
        }

        int i = 0;
        boolean tout_chiffres = true;
        while (i < mot.length()) {
            if (!Character.isDigit(mot.charAt(i))) {
                tout_chiffres = false;
                break;
            }
            i++;
        }

        if (tout_chiffres && mot.length() <= 2) {
            if (j == 0 || texte.charAt(j - 1) == '\n' || j == debut) {
                return Boolean.TRUE;
            }
            if (suite >= texte.length()) {
                return finDeFlux ? Boolean.FALSE : null;
            }
            if (Character.isLowerCase(texte.charAt(suite))) {
                return Boolean.TRUE;
            }
        }

        if (mot.length() == 1 && Character.isUpperCase(mot.charAt(0))) {
            return Boolean.TRUE;
        }

        String minuscule = mot.toLowerCase(Locale.ROOT);
        if (TITRES.contains(minuscule)) {
            return Boolean.TRUE;
        }
        if (ABREVIATIONS.contains(minuscule)) {
            if (suite >= texte.length()) {
                return finDeFlux ? Boolean.FALSE : null;
            }
            return Boolean.valueOf(!Character.isUpperCase(texte.charAt(suite)));
        }
        return Boolean.FALSE;
    }

    private static final Set<String> TITRES = ArrayHelpers.toSet(new String[]{"m", "mme", "mmes", "mlle", "mlles", "mr", "dr", "pr", "st", "ste", "mgr"});
    private static final Set<String> ABREVIATIONS = ArrayHelpers.toSet(new String[]{"etc", "ex", "cf", "vs", "env", "approx", "p", "pp", "n", "no", "tel", "av", "bd", "fig", "éd", "min", "max", "sec", "cie", "sté", "réf", "qqch", "qqn"});
}
