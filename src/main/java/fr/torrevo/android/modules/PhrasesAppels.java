/*
 * Parses spoken phone requests into actions. appel handles calling a name or a dictated number, or
 * calling back the last missed call. messages handles reading received SMS, or sending an SMS with
 * a recipient and a text. Each method tries a chain of precompiled patterns, set up once in the
 * static block, and returns an Action or null when the sentence does not fit. Number normalisation
 * and readable formatting are delegated to Appels.INSTANCE.
 */
package fr.torrevo.android.modules;

import java.util.Locale;
import java.util.regex.Pattern;

import unnamed.CaseHelper;
import unnamed.MatchResult;
import unnamed.MatchGroups;
import unnamed.PatternOptions;
import unnamed.Regex;
import unnamed.RegexOption;
import unnamed.StringsKt;

/**
 * Reconnaît les demandes de téléphone : appeler quelqu'un, rappeler le dernier appel manqué,
 * envoyer un SMS, lire les messages reçus.
 */
public final class PhrasesAppels {
    public static final PhrasesAppels INSTANCE = new PhrasesAppels();

    private PhrasesAppels() {}

    /**
     * The method returns null for anything that is not a usable call request. That covers no
     * match, an empty target, "moi", a call through another app, a number that fails
     * normalisation, and a name that is blank or longer than 60 characters.
     */
    public final Action appel(String raw, String letexte) {
        MatchResult mat = Regex.find(APPEL, raw);
        if (mat != null) {
            Locale locale = Locale.ROOT;
            // The verb is lowercased with Locale.ROOT so the later "rappelle" comparison does not
            // depend on the device language.
            String v = ((String) ((MatchGroups) mat.getGroups()).get(1)).toLowerCase(locale);
            // Trailing punctuation and politeness are removed before any other test, so "appelle
            // Paul stp !" leaves the target "Paul".
            String cible = StringsKt.trim(FIN_POLITESSE.replace((CharSequence) ((MatchGroups) mat.getGroups()).get(2), "")).toString();
            // A target starting with "moi", as in "appelle-moi", has nobody to call and falls
            // through to null.
            if (cible.length() != 0 && !MOI.containsMatchIn(cible)) {
                // The missed-call shortcut applies only to the verb "rappelle". The test runs
                // before the other-app and precision steps, so "rappelle le dernier appel manqué"
                // never becomes a call to a name.
                if (v.equals("rappelle") && MANQUE.containsMatchIn(cible)) {
                    return Action.RappelerManque.INSTANCE;
                }
                // A call asked for on another app (for example "… sur WhatsApp") is left unhandled
                // here and ends in null.
                if (!AUTRE_APPLI.containsMatchIn(cible)) {
                    // The place precision is cut out of the target so it does not end up in the
                    // name. For example, "maman au travail" keeps "travail" as the precision and
                    // "maman" as the target.
                    MatchResult precisionTrouvee = Regex.find(PRECISION, cible);
                    String precision;
                    if (precisionTrouvee != null) {
                        precision = ((String) ((MatchGroups) precisionTrouvee.getGroups()).get(1)).toLowerCase(locale);
                        cible = StringsKt.trim(StringsKt.removeRange(cible, precisionTrouvee.getRange()).toString()).toString();
                    } else {
                        precision = null;
                    }
                    // Leading "le numéro", "le" or "au" is stripped only in the number candidate,
                    // so "le 06 12 34 56 78" is tested as "06 12 34 56 78".
                    Pattern pattern = Pattern.compile("^(?:le numéro |le numero |le |au )", PatternOptions.ensureUnicodeCase(2));
                    String numero = StringsKt.trim(pattern.matcher(cible).replaceAll("")).toString();
                    // Dès qu'un chiffre apparaît, la cible est traitée comme un numéro dicté si elle en a la forme.
                    for (int i = 0; i < numero.length(); i++) {
                        if (!Character.isDigit(numero.charAt(i))) {
                            continue;
                        }
                        if (NUMERO_DICTE.matches(numero)) {
                            Appels appels = Appels.INSTANCE;
                            String normalise = appels.normaliserNumero(numero);
                            // A number-shaped target that Appels cannot normalise returns null
                            // instead of being retried as a name.
                            if (normalise != null) {
                                return new Action.Appel(appels.numeroLisible(normalise), normalise, null);
                            }
                            return null;
                        }
                        break;
                    }
                    // Name path: the leading article or "chez", "à" and similar is removed, then
                    // trailing "?", ".", "!" and spaces. For example, "chez Mamie ?" becomes
                    // "Mamie".
                    String nom = StringsKt.trimEnd(StringsKt.trim(ARTICLE.replace(cible, "")).toString(), '?', '.', '!', ' ');
                    if (!StringsKt.isBlank(nom) && nom.length() <= 60) {
                        if (nom.length() > 0) {
                            StringBuilder builder = new StringBuilder();
                            // The first character is rebuilt through CaseHelper.titlecaseFirst
                            // with Locale.ROOT, and the rest is kept from index 1.
                            nom = CaseHelper.titlecaseFirst(CaseHelper.charAt(nom, 0), Locale.ROOT, builder, nom, 1);
                        }
                        // A name call carries no number, only the optional precision found
                        // earlier.
                        return new Action.Appel(nom, null, precision);
                    }
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * The SMS reading pattern is tested on letexte first, so a reading request wins over a send.
     * The send pattern is then matched on rawLower.
     */
    public final Action messages(String rawLower, String letexte) {
        if (LIRE_SMS.containsMatchIn(letexte)) {
            return Action.LireSms.INSTANCE;
        }
        MatchResult mat = Regex.find(SMS, rawLower);
        if (mat == null) {
            return null;
        }
        // Group 1 is the recipient, taken lazily up to the first separator: ":", "pour dire que",
        // "que" or "qu'".
        String destinataire = StringsKt.trim((String) ((MatchGroups) mat.getGroups()).get(1)).toString();
        if (destinataire.length() > 0) {
            StringBuilder builder = new StringBuilder();
            destinataire = CaseHelper.titlecaseFirst(CaseHelper.charAt(destinataire, 0), Locale.ROOT, builder, destinataire, 1);
        }
        String texte = StringsKt.trim((String) ((MatchGroups) mat.getGroups()).get(2)).toString();
        if (texte.length() > 0) {
            StringBuilder builder = new StringBuilder();
            texte = CaseHelper.titlecaseFirst(CaseHelper.charAt(texte, 0), Locale.ROOT, builder, texte, 1);
        }
        // A final "." is added unless the text already ends with ".", "!" or "?". For example,
        // "dis à papa que je suis à la gare" gives the recipient "Papa" and the text "Je suis à la
        // gare.".
        String phrase = !StringsKt.endsWith(texte, '.') && !StringsKt.endsWith(texte, '!') && !StringsKt.endsWith(texte, '?')
                ? texte.concat(".") : texte;
        return new Action.Sms(destinataire, phrase);
    }

    /** Formule de politesse finale à enlever de la cible : « stp », « s'il te plaît »… */
    private static final Regex FIN_POLITESSE;

    /** Verbe d'appel en tête (groupe 1), puis la cible (groupe 2). */
    private static final Regex APPEL;

    /** « appelle-moi » : aucune cible à appeler. */
    private static final Regex MOI;

    /** « rappelle » suivi du dernier appel manqué. */
    private static final Regex MANQUE;

    /** « au boulot », « sur son portable »… : la précision en fin de cible, retirée et gardée à part. */
    private static final Regex PRECISION;

    /** Article ou préposition de tête à retirer de la cible. */
    private static final Regex ARTICLE;

    /** Appel demandé par une autre appli (WhatsApp, Signal…) : pas pris en charge ici. */
    private static final Regex AUTRE_APPLI;

    /** Un numéro dicté : chiffres, espaces, points, tirets, parenthèses et « + ». */
    private static final Regex NUMERO_DICTE;

    /** « lis-moi mes SMS », « j'ai des textos ? ». */
    private static final Regex LIRE_SMS;

    /** « envoie un SMS à … : … », « dis à Papa que je suis à la gare » : destinataire (groupe 1) et texte (groupe 2). */
    private static final Regex SMS;

    static {
        // All the patterns are compiled once here. Every pattern except NUMERO_DICTE and LIRE_SMS
        // is case-insensitive.
        RegexOption ignorerCasse = RegexOption.IGNORE_CASE;
        // Both character runs and the politeness group are optional, so this pattern can also
        // match an empty string at the end. Replacing it with "" only ever drops trailing
        // material.
        FIN_POLITESSE = new Regex("[\\s,.?!]*(?:s'il (?:te|vous) pla[iî]t|stp|svp)?[\\s,.?!]*$", ignorerCasse);
        // Any number of leading courtesy words such as "mia" or "peux-tu", separated by spaces or
        // commas, may come before the verb.
        APPEL = new Regex("^(?:(?:mia|peux-tu|pourrais-tu|tu peux|s'il te plaît|je veux|je voudrais|j'aimerais)[\\s,]+)*(appelle|appeler|téléphone à|telephone a|passe un coup de (?:fil|téléphone|telephone) à|rappelle)\\s+(.+)$", ignorerCasse);
        MOI = new Regex("^-?moi\\b", ignorerCasse);
        // The pattern accepts the whole target only. Anchors on each alternative keep a name that
        // merely contains "appel" from matching.
        MANQUE = new Regex("^(?:le |mon |l')?(?:dernier |dernière )?(?:appel|numéro|numero)(?: manqué| manque| en absence)?$|^(?:le |l')?(?:appel )?(?:manqué|manque)$|^la dernière personne qui m'a appelé.*$|^(?:celui|celle) qui m'a appelé.*$", ignorerCasse);
        PRECISION = new Regex("\\s+(?:au|sur son|sur le|à la|a la|à son|a son|sur sa)\\s+(travail|bureau|boulot|portable|mobile|fixe|maison|domicile)\\s*$", ignorerCasse);
        ARTICLE = new Regex("^(?:le numéro de |le numero de |le portable de |le mobile de |le téléphone de |le telephone de |le fixe de |le |la |l'|mon |ma |mes |un |une |chez |à |a |au )\\s*", ignorerCasse);
        AUTRE_APPLI = new Regex("\\s+(?:sur|par|via|avec)\\s+(?:whatsapp|signal|telegram|messenger|skype|teams|facetime|zoom|meet|discord)\\s*$", ignorerCasse);
        // Only digits, "+", spaces, dots, dashes and parentheses are allowed, across the whole
        // string.
        NUMERO_DICTE = new Regex("^[+0-9\\s.\\-()]+$");
        LIRE_SMS = new Regex("^(?:lis|lit|relis)(?:[- ]moi)?\\s+(?:mes|les|mon|le)\\s+(?:derniers?\\s+|dernières?\\s+|nouveaux\\s+|nouvelles\\s+)?(?:sms|textos?|messages)\\b|^(?:est[- ]ce que\\s+)?j'ai (?:reçu |recu )?(?:des|de nouveaux) (?:sms|textos)");
        SMS = new Regex("^(?:envoie|écris|ecris|dis)(?:[- ]lui)?\\s+(?:un\\s+(?:sms|message|texto)\\s+)?(?:à|a)\\s+(.+?)(?:\\s*:|\\s+pour\\s+(?:lui\\s+|leur\\s+)?dire(?:\\s+que\\b|\\s+qu')?|\\s+que\\b|\\s+qu')\\s*(.+)$", ignorerCasse);
    }
}
