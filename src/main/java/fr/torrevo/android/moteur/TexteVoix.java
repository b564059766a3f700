/*
 * Turns text formatted for the screen into speakable text by applying five regex replacements in a
 * fixed order and then trimming.
 */
package fr.torrevo.android.moteur;

import unnamed.Regex;
import unnamed.StringsKt;

/**
 * Nettoie une réponse écrite pour l'écran avant de la lire à voix haute : liens, adresses, puces
 * et marques de mise en forme ne se récitent pas.
 */
public final class TexteVoix {

    public static final TexteVoix INSTANCE = new TexteVoix();

    private static final Regex lien = new Regex("\\[([^\\]]*)]\\([^)]*\\)");

    /**
     * The final character class ends the match before trailing punctuation, so a URL that closes a
     * sentence keeps its period.
     */
    private static final Regex adresse = new Regex("(?:https?://|www\\.)\\S*[^\\s.,;:!?)\\]]");

    private static final Regex debutDeLigne = new Regex("(?m)^[ \\t]*(?:#{1,6}|>+|[-*•+])[ \\t]+");

    /**
     * An underscore run is removed only when a word character does not sit on both sides of it, so
     * "mot_clé" keeps its underscore.
     */
    private static final Regex marques = new Regex("\\*+|`+|~~|(?<!\\w)_+|_+(?!\\w)");

    private static final Regex blancs = new Regex("\\s+");

    private TexteVoix() {
    }

    /**
     * Rend le texte prononçable : liens réduits à leur libellé, adresses dites « lien », puces et
     * marques retirées, blancs resserrés.
     */
    public final String nettoyer(String texte) {
        String sansLiens = lien.replace(texte, "$1");
        String sansAdresses = adresse.replace(sansLiens, "lien");
        String sansPuces = debutDeLigne.replace(sansAdresses, "");
        String sansMarques = marques.replace(sansPuces, "");
        String sansBlancs = blancs.replace(sansMarques, " ");
        return StringsKt.trim(sansBlancs).toString();
    }
}
