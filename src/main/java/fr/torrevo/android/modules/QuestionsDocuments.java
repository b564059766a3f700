/*
 * Recognises a request to find a document and returns its subject, or null. analyser normalises
 * punctuation and apostrophes, then matches either an imperative verb or "où est/sont" followed by
 * a determiner. It keeps the rest of the sentence only if that rest contains a document-type hint.
 */
package fr.torrevo.android.modules;

import java.util.List;
import java.util.Locale;

import unnamed.TextHelper;
import kotlin.text.MatchResult;
import kotlin.text.StringsKt;
import kotlin.text.Regex;
import kotlin.text.MatchGroup;
import kotlin.text.MatchGroupCollection;

/**
 * Reconnaissance locale de « retrouve mon passeport », « où est la carte d'identité ? »,
 * « cherche la vignette de Papa ».
 */
public final class QuestionsDocuments {

    public static final QuestionsDocuments INSTANCE = new QuestionsDocuments();
    private QuestionsDocuments() { }

    /**
     * Only one of the two groups takes part in a match. For example, "retrouve-moi mon passeport"
     * fills group 1 with "passeport". Accents remain during matching, so "où" must carry its
     * accent.
     */
    private static final Regex RECHERCHE = new Regex(
            "^(?:retrouve|cherche|trouve|ouvre|montre|affiche|sors)(?:[- ]moi)?\\s+"
            + "(?:(?:mon|ma|mes|les|le|la|une|un)\\s+|l')(.+)$"
            + "|^où (?:est|sont) (?:(?:mon|ma|mes|les|le|la|une|un)\\s+|l')(.+)$");

    /** Sujet de la recherche (mots tels qu'ils se prononcent, « de Papa » inclus), ou null si
     *  ce n'est pas une question de recherche. */
    public String analyser(String texte) {
        // Ponctuation finale coupée comme pour les autres questions locales
        String normalise = StringsKt.trimEnd(TextHelper.prepare(texte, texte), '.', '!', '?', ' ');
        normalise = StringsKt.replace(normalise, '’', '\'', false);
        MatchResult match = RECHERCHE.find(normalise.toLowerCase(Locale.ROOT), 0);
        if (match == null) return null;
        MatchGroupCollection groupes = match.getGroups();
        MatchGroup trouve = groupes.get(1);
        if (trouve == null) {
            trouve = groupes.get(2);
            if (trouve == null) return null;
        }
        // The subject is cut from normalise rather than from the lowercased copy, so it keeps the
        // question's own casing, such as "Papa".
        String sujet = StringsKt.trim(StringsKt.substring(normalise, trouve.getRange())).toString();
        if (sujet.length() < 3) return null;

        // Garde de domaine : le sujet doit contenir un indice de type de document.
        List<String> mots = new Regex("[^a-z]+").split(SortieModele.INSTANCE.sansAccents(sujet.toLowerCase(Locale.ROOT)), 0);
        // Multi-word hints are searched in the accent-free subject text, while single-word hints
        // must equal a whole word. The subject is returned in its original form.
        for (String indice : TypeDocument.Companion.getINDICES_QUESTION()) {
            boolean correspond = indice.indexOf(' ') >= 0
                    ? StringsKt.contains(SortieModele.INSTANCE.sansAccents(sujet.toLowerCase(Locale.ROOT)), indice, false)
                    : mots.contains(indice);
            if (correspond) return sujet;
        }
        return null;
    }
}
