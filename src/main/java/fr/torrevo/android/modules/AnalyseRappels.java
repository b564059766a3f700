/*
 * Turns a spoken reminder request into an action: deleting, listing, a place-triggered reminder or
 * a timed reminder. analyser strips a leading politeness formula and tests deletion first, then a
 * creation verb. When no creation verb matches, it falls back to listing or returns null. For
 * creation, the rest of the sentence is first checked for an arrival or departure place, then
 * handed to Temps for the time, the message and the spoken phrasing.
 */
package fr.torrevo.android.modules;

import java.util.Calendar;
import java.util.Collection;
import java.util.Locale;
import java.util.Set;

import unnamed.EmptySets;
import unnamed.Regex;
import unnamed.StringsJvmKt;
import unnamed.StringsKt;

/**
 * Comprend les demandes de rappel, et le singulier comme le pluriel.
 */
public final class AnalyseRappels {

    public static final AnalyseRappels INSTANCE = new AnalyseRappels();

    private AnalyseRappels() { }

    // Formules de politesse en tête : « ok mia, peux-tu … », « s'il te plaît, … »
    private static final Regex RE_POLI = new Regex("^(?:(?:ok |dis )?mia[, ]+)?" +
            "(?:(?:peux|pourrais|veux|voudrais)[- ]tu\\s+|tu peux\\s+|tu pourrais\\s+" +
            "|j'aimerais que tu\\s+|je voudrais que tu\\s+|merci de\\s+)?(?:s'il te pla[iî]t[, ]+)?");

    // rappelle-moi de … | mets un rappel … | rappel : …
    private static final Regex RE_VERBE = new Regex("^(?:" +
            // une commande qui contient « rappel » (« rappelle-moi de… », « me rappeler… »)
            "rappelle(?:r)?[- ]moi|me rappeler|" +
            // une commande qui PROGRAMME un rappel (mets/crée/ajoute…, un nouveau rappel)
            "(?:mets?|met|mettre|cr[ée]e|cr[ée]er|ajoute|ajouter|programme|programmer|" +
            "r[èe]gle|r[èe]gler|note|noter|fixe)" +
            "(?:[- ]moi)?\\s+(?:me\\s+)?(?:un |le )?\\s*(?:nouveau )?rappel\\b|" +
            "rappel\\s*:)");

    // quels sont mes rappels | montre mes rappels | qu'est-ce que j'ai comme rappels
    private static final Regex RE_LISTER = new Regex("^(?:quels? (?:sont|est) (?:mes|mon|les|le)|" +
            "montre|affiche|liste|donne|lis|dis|vois|fais voir|qu'est-ce que j'ai comme|" +
            "j'ai quoi comme|j'ai des|ai-je des|est-ce que j'ai des|mes|mon)\\b" +
            ".*\\brappels?\\b");

    // supprime ce rappel | annule le rappel d'aujourd'hui | supprime tous mes rappels
    private static final Regex RE_SUPPRIMER = new Regex("^(?:supprime|efface|annule|retire|enl[èe]ve|d[ée]truis)" +
            "(?:[- ]moi)?\\s+(?:le |la |l'|mon |ma |ce |les |tous mes |mes |un )?\\s*rappels?\\b" +
            "\\s*(?:de |du |des |d'|pour |sur |concernant |:)?\\s*(.*)$");

    // quand j'arrive à la maison | en arrivant | dès que je rentre
    private static final Regex RE_LIEU = new Regex("(?:quand|d[èe]s que|lorsque|[àa] chaque fois que)\\s+" +
            "(?:j'arrive|j'arriverai|j'y suis|je suis|je rentre|je serai|je pars|je quitte|je sors|j'y arrive)" +
            "\\s*(?:(?:[àa] la |[àa] l'|au |chez |dans |de la |de l'|du |en )?([\\p{L}' -]{0,30}))?" +
            "|en (?:arrivant|rentrant|partant|sortant)\\s*(?:(?:[àa] la |[àa] l'|au |chez |dans |de la |de l'|du )?" +
            "([\\p{L}' -]{0,30}))?");

    public Action analyser(String brut, String texte, Calendar now) {
        String noPoli = RE_POLI.pattern.matcher(texte).replaceFirst("");
        // Counts the characters removed by the politeness prefix. Every part of RE_POLI is
        // optional, so this is 0 when there is none; « ok mia, rappelle-moi… » loses « ok mia, »
        // and gives 8.
        int decalage = texte.length() - noPoli.length();

        // « supprime le rappel du garage » : la cible est ce qui suit le mot rappel.
        var mSuppr = Regex.find(RE_SUPPRIMER, noPoli);
        // Deletion is tested before creation. Group 1 is whatever follows « rappel(s) » and an
        // optional preposition, trimmed of spaces and end punctuation, and it may be empty.
        if (mSuppr != null) {
            String cible = StringsKt.trimChars(StringsKt.trim(mSuppr.groups().get(1)).toString(), '.', '!', '?', ' ');
            return new ActionRappels.Supprimer(cible, 0L, "");
        }

        // range().last is the inclusive end of the verb in noPoli, so decalage plus last plus 1 is
        // where the rest starts. This assumes the normalized raw text lines up character for
        // character with texte. With an 8-character prefix and « rappelle-moi » at 0..11, the rest
        // starts at index 20.
        var mVerbe = Regex.find(RE_VERBE, noPoli);
        if (mVerbe == null) {
            if (RE_LISTER.containsMatch(noPoli)) return ActionRappels.Lister.INSTANCE;
            return null;
        }

        // La suite de la phrase, après la politesse et le verbe, lue sur le texte normalisé.
        String reste = Temps.INSTANCE.normaliser(brut)
                .substring(decalage
                        + mVerbe.range().last + 1);
        // « … quand j'arrive au bureau » : une alarme de lieu, pas une date.
        var mLieu = Regex.find(RE_LIEU, reste.toLowerCase(Locale.ROOT).length() == reste.length()
                ? reste.toLowerCase(Locale.ROOT) : reste);
        // The place regex runs on a lowercased copy only when lowercasing keeps the length. Group
        // 1 comes from the « quand j'arrive… » branch and group 2 from « en arrivant… ». An empty
        // place becomes « à un endroit », and any other name is quoted, so « quand j'arrive au
        // bureau » gives « bureau » in quotes.
        if (mLieu != null) {
            String l = mLieu.groups().get(1);
            if (StringsKt.isBlank(l)) l = mLieu.groups().get(2);
            l = StringsKt.trimChars(StringsKt.trim(l).toString(), '.', ',', ' ');
            if (StringsKt.isBlank(l)) l = "à un endroit";
            if (!StringsJvmKt.startsWith(l, "à ", false)) l = "« " + l + " »";
            return new ActionRappels.Lieu(l);
        }

        // What the time parser leaves over becomes the message; an empty message gets an example
        // prompt instead of a reminder.
        Temps.Expression expr = Temps.INSTANCE.analyser(reste);
        String message = Temps.INSTANCE.phrase(expr.getReste());
        if (StringsKt.isBlank(message)) {
            return new ActionRappels.Dire("Que dois-je te rappeler ? Dis par exemple " +
                    "« rappelle-moi demain à 9 h d'appeler le garage ».");
        }

        Temps.Resolu resolu = Temps.INSTANCE.resoudre(expr, now);
        // With no time resolved, the reminder falls back to the next 9:00 after now, with no
        // weekday restriction.
        if (resolu == null) {
            // Sans heure comprise : 9 h 00 par défaut
            Temps.Resolu defaut = new Temps.Resolu(
                    Temps.INSTANCE.prochaineOccurrence(EmptySets.INSTANCE, 9, 0, now.getTimeInMillis()),
                    9, 0, true, false);
            resolu = defaut;
        }

        // A time already past today is not moved forward; the user is asked to say it for
        // tomorrow.
        if (resolu.getDejaPasse()) {
            String suggestion = "demain à " + Temps.INSTANCE.heureLisible(resolu.getHeure(), resolu.getMinute());
            return new ActionRappels.Dire("Cette heure est déjà passée aujourd'hui. Dis-moi plutôt " +
                    "« " + suggestion + " »." );
        }

        // Weekdays are kept only for a recurring day expression; a one-off reminder gets the empty
        // set and a date phrase from quandLisible.
        Set jours = expr.getJour().getRecurrent() ? expr.getJour().getJours() : EmptySets.INSTANCE;

        // La phrase que prononcera Mia : elle doit refléter le jour qu'elle a compris.
        String lisible = !((Collection) jours).isEmpty()
                ? Temps.INSTANCE.joursLisibles(jours) + " à " + Temps.INSTANCE.heureLisible(resolu.getHeure(), resolu.getMinute())
                : Temps.INSTANCE.quandLisible(resolu.getQuand(), now);

        return new ActionRappels.Nouveau(message, resolu.getQuand(), jours,
                resolu.getHeure(), resolu.getMinute(), lisible, resolu.getParDefaut());
    }
}
