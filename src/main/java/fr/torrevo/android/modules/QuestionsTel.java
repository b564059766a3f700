/*
 * Turns a spoken or typed French question into a DemandeTel naming the phone, health or service
 * data to look up, or null when the text is not such a question. analyser normalises the text once
 * with sans, then tries each family of patterns in a fixed order, each guarded by whether its
 * ModuleMia is in the active set, and returns the first hit. Helpers such as fichier,
 * numeroDemande$app, applicationNommee$app and nomAlbum$app pull details out of the same
 * normalised text: search words, a contact name, an app name or an album name. All patterns are
 * written in lowercase without accents, so they only work on text that has gone through sans.
 */
package fr.torrevo.android.modules;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.MatchResult;
import unnamed.MatcherUtils;
import unnamed.ListUtils;
import unnamed.Equality;
import unnamed.CollectionsKt;
import unnamed.StringsKt;
import unnamed.NumberParser;
import unnamed.SetUtils;
import unnamed.Regex;
import unnamed.FlagUtils;
import unnamed.EmptyListUtils;
import unnamed.MatchRange;
import unnamed.RegexUtils;
import unnamed.MatchGroups;
import unnamed.StringBuilderKt;

public final class QuestionsTel {
    /**
     * Single shared instance; the class holds only constant patterns, so calls share no mutable
     * state.
     */
    public static final QuestionsTel INSTANCE = new QuestionsTel();
    private static final Regex PAS = new Regex("combien de pas|mes pas|nombre de pas|pas (?:aujourd'hui|hier)");
    private static final Regex SOMMEIL = new Regex("sommeil|dormi|ma nuit");
    private static final Regex CARDIAQUE = new Regex("frequence cardiaque|rythme cardiaque|pouls|\\bbpm\\b|battements");
    private static final Regex DISTANCE = new Regex("combien de (?:km|kilometres)|distance (?:parcourue|marchee|faite)|kilometres? (?:aujourd'hui|hier)|j'ai marche combien");
    private static final Regex ACTIVITE = new Regex("mon activite|ma sante|bilan (?:sante|d'activite)");
    private static final Regex BATTERIE = new Regex("batterie|niveau de charge|combien de charge|telephone (?:est[- ]il )?en charge");
    private static final Regex STOCKAGE = new Regex("stockage|espace (?:libre|disponible)|place (?:libre|disponible)|memoire (?:libre|disponible)");
    private static final Regex ECRAN = new Regex("temps d'ecran|combien de temps.{0,30}\\b(?:sur|dans)\\b|temps passe sur");
    private static final Regex BLUETOOTH = new Regex("bluetooth|ecouteurs? connectes?|casque connecte|appareils? connectes?");
    private static final Regex WIFI = new Regex("\\bwi-?fi\\b");
    private static final Regex APPELS = new Regex("qui m'a (?:appele|telephone|rappele)|appels? manques?|appels? recents?|derniers? appels?|mes appels|j'ai (?:rate|loupe|manque) (?:un |des )?appels?|journal d'appels");
    private static final Regex FICHIER_TYPE = new Regex("\\b(pdf|document|fichier|capture(?: d'ecran)?|screenshot|telechargement|telecharge|docx?|xlsx?)\\b");
    private static final Regex VERBE_FICHIER = new Regex("^(?:retrouve|cherche|trouve|ouvre|montre)(?:[- ]moi)?\\b|^(?:ou est|c'est ou)|dernier telechargement|mes telechargements|derniere capture|mes captures");
    /**
     * Determiners, filler words, file-type words and verb words dropped when fichier builds its
     * search terms; pdf is in this set too and is put back there only when it was the type word.
     */
    private static final Set<String> LIAISON = SetUtils.setOf(new String[]{"le", "la", "les", "un", "une", "mon", "ma", "mes", "de", "du", "des", "d'hier", "hier", "aujourd'hui", "pdf", "document", "fichier", "capture", "d'ecran", "screenshot", "telechargement", "telecharge", "dernier", "derniere", "que", "j'ai", "recu", "recue", "moi", "retrouve", "cherche", "trouve", "ouvre", "montre", "docx", "doc", "xlsx", "xls", "ou", "est", "c'est", "l'ai", "telecharges", "telechargements", "captures", "dans", "mes"});
    /**
     * Leading command verbs: analyser returns null for a text matching this once the file, health
     * and phone checks have failed, and drive$app refuses Drive questions that match it.
     */
    private static final Regex ORDRE = new Regex("^(?:rappelle|ajoute|programme|cree|creer|annule|resilie|mets|met|note|enregistre|supprime|efface|lance|demarre|commence|arrete|stoppe|coupe|envoie|ecris|redige|reponds|transfere|joue|ouvre|planifie|pause|cherche|recherche|trouve|retrouve)\\b");
    private static final Regex MAILS = new Regex("\\b(?:e-?mails?|mails?|courriels?|messagerie)\\b");
    /**
     * Only used together with MAILS, so a sentence must name mail and also read as asking about
     * new or unread mail.
     */
    private static final Regex MAILS_NON_LUS = new Regex("non lus?|nouveaux?|combien|ai[- ]je|est[- ]ce que j'ai|j'ai (?:des|un|recu)|\\b(?:mes|des) (?:e-?)?mails$|quoi de neuf");
    private static final Regex MUSIQUE = new Regex("(?:quel(?:le)?|c'est quoi|quoi) (?:est )?(?:la |cette |ce )?(?:musique|chanson|morceau|titre)\\b|qu'est[- ]ce (?:que j'ecoute|qu'on ecoute|qui (?:passe|joue))|musique (?:en cours|actuelle)|ce qui (?:passe|joue) en ce moment");
    private static final Regex ALBUM = new Regex("\\balbums?\\b|combien de photos");
    private static final Regex PAROLE = new Regex("temps de parole|qui a (?:le plus )?parle|derniere mesure de parole");
    private static final Regex MEDICAMENTS = new Regex("\\b(?:medicaments?|cachets?|pilules?|comprimes?|traitements?)\\b");
    private static final Regex EAU = new Regex("verres? d'eau|\\bbu\\b.{0,20}\\beau\\b|\\bhydratation\\b|\\bboire\\b.{0,20}\\beau\\b|combien d'eau");
    private static final Regex FIL = new Regex("\\b(?:flux rss|rss|1001rss|mon fil)\\b");
    private static final Regex FIL_ACTU = new Regex("actus?\\b|actualites?|nouveautes?|articles?|titres?|nouvelles|derniers?|dernieres?|quoi de neuf|lire|lis ");
    private static final Regex DRIVE = new Regex("\\bdrive\\b");
    private static final Regex DRIVE_FICHIERS = new Regex("\\b(?:fichiers?|documents?|docs?)\\b");
    private static final Regex DRIVE_RECENTS = new Regex("derniers?|dernieres?|recents?|recemment|modifies?|nouveaux|quels sont");
    private static final Regex COLIS = new Regex("\\b(?:colis|livraisons?)\\b");
    private static final Regex COLIS_QUESTION = new Regex("\\bmes (?:colis|livraisons?)|\\bou (?:en )?(?:est|sont|en sont)\\b|\\bquand (?:arrive|est|sont)|attends?|en cours|suivi|\\bai[- ]je (?:des |un )|\\bj'ai (?:des |un )");
    private static final Regex ECHEANCES = new Regex("prochaines? (?:echeances?|renouvellements?|factures?)|echeances? (?:a venir|prochaines?|en cours)|\\bmes (?:echeances?|abonnements?|renouvellements?)\\b|arrivent? a echeance|\\ba echeance|(?:quelles?|quels?) (?:sont )?(?:mes |les )?(?:echeances?|abonnements?|renouvellements?)");
    /**
     * An optional mia or politeness prefix, an optional question verb, a phone-number word, then
     * de, du or d' with group 1 capturing the rest of the sentence as the contact name.
     */
    private static final Regex NUMERO = new Regex("^(?:(?:mia[, ]+)?(?:s'il te plait[, ]+)?)(?:(?:quel (?:est|etait)|c'est quoi|quoi comme|j'ai quel|donne(?:s)?(?:-moi)?|dis(?:-moi)?|trouve(?:-moi)?|cherche(?:-moi)?|retrouve(?:-moi)?|peux[- ]tu (?:me )?(?:donner|dire|trouver)|tu peux (?:me )?(?:donner|dire|trouver))\\s+)?(?:le |son |leur )?(?:numero|telephone|tel|portable|mobile)(?: de telephone| telephonique)?\\s+(?:de |du |d')\\s*(.+)$");
    private static final Regex ROUTINES = new Regex("\\b(?:mes|les|tes) routines\\b|\\bliste des routines\\b|quelles? routines?");
    private static final Regex CUISINE = new Regex("(?:que|quoi|qu'est[- ]ce que) (?:je )?(?:puis|peux|pourrais|pourrai)[- ]?(?:je )?(?:cuisiner|preparer|faire a manger|faire pour (?:diner|dejeuner|le diner|le dejeuner))|idees? (?:de |pour (?:le )?)?(?:repas|recettes?|diner|dejeuner)|on mange quoi|qu'est[- ]ce qu'on mange|qu'est[- ]ce qu'il y a (?:a|pour) (?:manger|diner|dejeuner)|(?:quel|c'est quoi le) (?:menu|repas)|menu (?:de|du) (?:ce soir|ce midi|demain|jour)|repas (?:de|du) (?:ce soir|ce midi|demain|jour)");
    /**
     * Compared after sans in numeroDemande$app; these phrases mean the user, the phone or the home
     * rather than a contact, so they yield null.
     */
    private static final Set<String> PAS_UN_NOM = SetUtils.setOf(new String[]{"moi", "mon telephone", "telephone", "portable", "mon portable", "ma maison", "maison"});
    /**
     * Trailing context or politeness words, removed repeatedly from the end of a captured contact
     * name.
     */
    private static final Regex SUITE_NOM = new Regex("\\s+(?:dans (?:mes|les) contacts|sur (?:mon|le) (?:telephone|portable)|s'il (?:te|vous) plait|stp|svp|merci)\\s*$");

    private QuestionsTel() {
    }

    /**
     * Builds a file search from text already passed through sans, or returns null when no find or
     * show verb is present. The first word caught by FICHIER_TYPE chooses the genre: capture or
     * screenshot gives CAPTURE, words starting with telecharg give TELECHARGEMENT, and pdf, docx
     * or other type words give DOCUMENT. With fichier or no type word, the genre is taken later
     * from telechargement or capture appearing anywhere in the text.
     */
    private final DemandeTel.Fichier fichier(String texte) {
        String motType;
        MatchResult match = Regex.findIn(FICHIER_TYPE, texte);
        if (match != null) {
            motType = (String) ((MatchGroups) match.groups()).get(1);
        } else {
            motType = null;
        }
        if (!VERBE_FICHIER.matches(texte)) {
            return null;
        }
        GenreFichier genre;
        if (motType == null) {
            // Without a type word the text must still mention downloads or captures; mes
            // telechargements lands here because \btelechargement\b does not match inside the
            // plural.
            if (!RegexUtils.containsMatch("telechargement|capture", texte)) {
                return null;
            }
            genre = null;
        } else if (motType.equals("fichier")) {
            genre = null;
        } else if (!NumberParser.startsWith(motType, "capture", false) && !motType.equals("screenshot")) {
            if (NumberParser.startsWith(motType, "telecharg", false)) {
                genre = GenreFichier.TELECHARGEMENT;
            } else {
                genre = GenreFichier.DOCUMENT;
            }
        } else {
            genre = GenreFichier.CAPTURE;
        }
        if (genre == null) {
            // Fallback for fichier or a missing type word; downloads are tested before captures,
            // and with neither the genre stays null.
            if (RegexUtils.containsMatch("telechargement", texte)) {
                genre = GenreFichier.TELECHARGEMENT;
            } else if (RegexUtils.containsMatch("capture", texte)) {
                genre = GenreFichier.CAPTURE;
            } else {
                genre = null;
            }
        }
        Jour jour;
        // hier wins over aujourd'hui; with neither the day stays null, unlike jour(), which
        // defaults to AUJOURDHUI.
        if (RegexUtils.containsMatch("\\bhier\\b", texte)) {
            jour = Jour.HIER;
        } else if (RegexUtils.containsMatch("aujourd'hui", texte)) {
            jour = Jour.AUJOURDHUI;
        } else {
            jour = null;
        }
        // Keep only the meaningful words as search terms
        Iterable mots = StringsKt.split(StringBuilderKt.replaceChars("[?!,.]", texte, " "), new char[]{' '}, 0, 6);
        // Keeps words of at least two characters that are not in LIAISON; for retrouve le pdf de
        // la facture edf only facture and edf remain.
        ArrayList<String> iterable = new ArrayList<>();
        for (Object obj : mots) {
            String it = (String) obj;
            if (!StringsKt.isBlank(it) && !LIAISON.contains(it) && it.length() >= 2) {
                iterable.add(it);
            }
        }
        // pdf was dropped as a LIAISON word, so it is put back in front when it was the type word;
        // the example above yields pdf facture edf.
        String nom = CollectionsKt.joinToString(CollectionsKt.plus(Equality.equal(motType, "pdf") ? ListUtils.listOf("pdf") : EmptyListUtils.EMPTY, iterable), " ", null, null, null, 62);
        // The last flag is true only for texts that start with retrouve, ouvre or trouve, not
        // cherche or montre.
        return new DemandeTel.Fichier(nom, genre, jour, RegexUtils.containsMatch("^(?:retrouve|ouvre|trouve)", texte));
    }

    // Lowercases, unifies apostrophes and strips diacritics
    private final String sans(String s) {
        Locale locale = Locale.FRANCE;
        String s2 = s.toLowerCase(locale);
        s2.getClass();
        String replace = s2.replace('\u2019', '\'');
        replace.getClass();
        // NFD splits each accented letter into a base letter and combining marks, which the next
        // line deletes: Numéro’s becomes numero's. For precomposed accented letters the length is
        // unchanged, which numeroDemande$app relies on.
        String normalize = Normalizer.normalize(replace, Normalizer.Form.NFD);
        return RegexUtils.replaceMatches(normalize, "\\p{Mn}+", normalize, "");
    }

    /**
     * s is the raw text and activeModules the enabled modules. Because the first matching check
     * returns, the order below decides which request wins when a sentence fits several families.
     */
    public final DemandeTel analyser(String s, Set<? extends ModuleMia> activeModules) {
        s.getClass();
        activeModules.getClass();
        // Outer spaces and leading or trailing dots, exclamation marks and question marks are
        // removed before sans; input that is blank after this yields null.
        String normalise = sans(StringsKt.trimChars(StringsKt.trim((CharSequence) s).toString(), new char[]{'.', '!', '?', ' '}));
        if (StringsKt.isBlank(normalise)) {
            return null;
        }
        // Drive is tried first, even before the number lookup.
        if (activeModules.contains(ModuleMia.DRIVE) && drive$app(normalise)) {
            return DemandeTel.Drive.INSTANCE;
        }
        // The phone-number lookup needs no module; it gets both the raw and the normalised text so
        // the contact name can keep its original case and accents.
        String numeroDemande = numeroDemande$app(s, normalise);
        if (numeroDemande != null) {
            return new DemandeTel.Numero(numeroDemande);
        }
        if (activeModules.contains(ModuleMia.RECENTS)) {
            // File searches run before the ORDRE veto, so retrouve le pdf is answered even though
            // retrouve is a command verb.
            DemandeTel.Fichier fichier = fichier(normalise);
            if (fichier != null) {
                return fichier;
            }
            if (APPELS.matches(normalise)) {
                // The flag records whether only missed calls were asked for.
                return new DemandeTel.Appels(RegexUtils.containsMatch("manque|rate|loupe", normalise));
            }
        }
        if (activeModules.contains(ModuleMia.SANTE)) {
            if (SOMMEIL.matches(normalise)) {
                return DemandeTel.Sommeil.INSTANCE;
            }
            if (CARDIAQUE.matches(normalise)) {
                return DemandeTel.Cardiaque.INSTANCE;
            }
            if (DISTANCE.matches(normalise)) {
                // jour() falls back to today when hier is absent.
                return new DemandeTel.Distance(jour(normalise));
            }
            if (PAS.matches(normalise)) {
                return new DemandeTel.Pas(jour(normalise));
            }
            if (ACTIVITE.matches(normalise)) {
                return DemandeTel.Activite.INSTANCE;
            }
        }
        if (activeModules.contains(ModuleMia.TELEPHONE)) {
            if (BATTERIE.matches(normalise)) {
                return DemandeTel.Batterie.INSTANCE;
            }
            if (STOCKAGE.matches(normalise)) {
                return DemandeTel.Stockage.INSTANCE;
            }
            if (BLUETOOTH.matches(normalise)) {
                return DemandeTel.Bluetooth.INSTANCE;
            }
            if (WIFI.matches(normalise)) {
                return DemandeTel.Wifi.INSTANCE;
            }
            if (ECRAN.matches(normalise)) {
                // The app name may be null, meaning screen time overall.
                return new DemandeTel.TempsEcran(applicationNommee$app(normalise));
            }
        }
        // Any sentence still unmatched that starts with a command verb is refused here, so the
        // mail, music, album and later families only answer questions.
        if (ORDRE.matches(normalise)) {
            return null;
        }
        if (activeModules.contains(ModuleMia.MAILS) && MAILS.matches(normalise) && MAILS_NON_LUS.matches(normalise)) {
            return DemandeTel.Mails.INSTANCE;
        }
        if (activeModules.contains(ModuleMia.MUSIQUE) && MUSIQUE.matches(normalise)) {
            return DemandeTel.Musique.INSTANCE;
        }
        if (activeModules.contains(ModuleMia.ALBUM) && ALBUM.matches(normalise)) {
            return new DemandeTel.Album(nomAlbum$app(normalise));
        }
        // Refused when ParoleLogique's demarrage or arret accepts the raw text, so only other
        // speaking-time sentences become Parole.
        if (activeModules.contains(ModuleMia.PAROLE) && PAROLE.matches(normalise) && !ParoleLogique.INSTANCE.demarrage(s) && !ParoleLogique.INSTANCE.arret(s)) {
            return DemandeTel.Parole.INSTANCE;
        }
        if (activeModules.contains(ModuleMia.MEDICAMENTS)) {
            // EAU is tried before MEDICAMENTS, so a sentence naming both water and pills yields
            // Eau.
            if (EAU.matches(normalise)) {
                return DemandeTel.Eau.INSTANCE;
            }
            if (MEDICAMENTS.matches(normalise)) {
                return DemandeTel.Medicaments.INSTANCE;
            }
        }
        if (activeModules.contains(ModuleMia.ROUTINES) && ROUTINES.matches(normalise)) {
            return DemandeTel.Routines.INSTANCE;
        }
        if (activeModules.contains(ModuleMia.RSS1001) && fil$app(normalise)) {
            return DemandeTel.Fil.INSTANCE;
        }
        if (activeModules.contains(ModuleMia.COLIS) && COLIS.matches(normalise) && COLIS_QUESTION.matches(normalise)) {
            return DemandeTel.Colis.INSTANCE;
        }
        if (activeModules.contains(ModuleMia.ECHEANCES) && ECHEANCES.matches(normalise)) {
            return DemandeTel.Echeances.INSTANCE;
        }
        // Cuisine is the last family; anything reaching here without it yields null.
        if (!activeModules.contains(ModuleMia.CUISINE) || !CUISINE.matches(normalise)) {
            return null;
        }
        boolean demain = RegexUtils.containsMatch("\\bdemain\\b", normalise);
        ServiceRepas serviceRepas = null;
        // Lunch words are tested first, so midi ou soir gives MIDI; with neither word the meal
        // stays null.
        if (RegexUtils.containsMatch("\\b(?:midi|dejeuner|dejeuner)\\b", normalise)) {
            serviceRepas = ServiceRepas.MIDI;
        } else if (RegexUtils.containsMatch("\\b(?:soir|diner)\\b", normalise)) {
            serviceRepas = ServiceRepas.SOIR;
        }
        return new DemandeTel.Cuisine(demain, serviceRepas);
    }

    /**
     * Extracts the app name following the first sur or dans, skipping an optional article or
     * l'application and dropping a trailing time phrase; temps passe sur l'application youtube
     * aujourd'hui gives youtube. Trailing question marks and spaces are trimmed, and a result
     * under two characters or meaning the phone itself gives null.
     */
    public final String applicationNommee$app(String s) {
        s.getClass();
        Matcher matcher = Pattern.compile("\\b(?:sur|dans)\\s+(?:l'application\\s+|l'appli\\s+|l'|la |le |mon |ma )?(.+?)(?:\\s+(?:aujourd'hui|hier|ce matin|cet apres-midi|ce soir))?$").matcher(s);
        matcher.getClass();
        MatchResult matchResultFindFirst = MatcherUtils.findFirst(matcher, 0, s);
        if (matchResultFindFirst != null) {
            String nom = StringsKt.replaceTrailing(StringsKt.trim((CharSequence) ((MatchGroups) matchResultFindFirst.groups()).get(1)).toString(), '?', ' ');
            if (nom.length() >= 2 && !SetUtils.setOf(new String[]{"mon telephone", "telephone", "le telephone", "mon portable", "mon telephone portable"}).contains(nom)) {
                return nom;
            }
            return null;
        }
        return null;
    }

    /**
     * A Drive question must name the drive, name files or documents, ask about recent or modified
     * ones, and not be a command.
     */
    public final boolean drive$app(String s) {
        s.getClass();
        return DRIVE.matches(s) && DRIVE_FICHIERS.matches(s) && DRIVE_RECENTS.matches(s) && !ORDRE.matches(s);
    }

    /**
     * Needs a feed word plus a news word, and is refused when a social network is named.
     */
    public final boolean fil$app(String s) {
        s.getClass();
        return FIL.matches(s) && FIL_ACTU.matches(s) && !RegexUtils.containsMatch("facebook|instagram|twitter|linkedin|reseaux?", s);
    }

    /**
     * Never returns null: anything without the whole word hier counts as today.
     */
    public final Jour jour(String s) {
        s.getClass();
        Matcher matcher = Pattern.compile("\\bhier\\b").matcher(s);
        return matcher.find() ? Jour.HIER : Jour.AUJOURDHUI;
    }

    /**
     * Takes everything after album or albums and an optional de, du, des, quote or nomme, so
     * combien de photos dans l'album des vacances gives vacances. Trailing closing quotes and
     * spaces are stripped; combien de photos alone, or a name under two characters, gives null.
     */
    public final String nomAlbum$app(String s) {
        s.getClass();
        Matcher matcher = Pattern.compile("\\balbums? (?:de |du |des |« |\"|nomme |appele )?(.+)$").matcher(s);
        matcher.getClass();
        MatchResult matchResultFindFirst = MatcherUtils.findFirst(matcher, 0, s);
        if (matchResultFindFirst != null) {
            String brut = (String) ((MatchGroups) matchResultFindFirst.groups()).get(1);
            if (brut != null) {
                String strTrim = StringsKt.trim((CharSequence) brut).toString();
                if (strTrim != null) {
                    String nom = StringsKt.replaceTrailing(strTrim, '»', '\"', ' ');
                    if (nom != null && nom.length() >= 2) {
                        return nom;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns a contact name to look up a phone number for, or null. The pattern runs on
     * normalise, but the name is cut from s when the lengths allow, so it keeps its original case
     * and accents.
     */
    public final String numeroDemande$app(String s, String normalise) {
        s.getClass();
        normalise.getClass();
        MatchResult match = Regex.findIn(NUMERO, normalise);
        if (match == null) {
            return null;
        }
        // A text that Lieux reads as a place, in either form, is not taken as a contact lookup.
        if (Lieux.INSTANCE.categorie(normalise) == null && Lieux.INSTANCE.analyser(s) == null) {
            // For numero de marie stp merci, group 1 is marie stp merci, which the loop below
            // reduces to marie stp and then to marie.
            String nomBrut = StringsKt.trim((CharSequence) (String) ((MatchGroups) match.groups()).get(1)).toString();
            // Strip trailing politeness or context suffixes until nothing changes
            while (true) {
                String strTrim = StringsKt.trim((CharSequence) SUITE_NOM.replace(nomBrut, "")).toString();
                if (Equality.equal(strTrim, nomBrut)) {
                    break;
                }
                nomBrut = strTrim;
            }
            MatchRange plage = match.groupRanges.range(1);
            plage.getClass();
            // Recover the name with its original spelling when offsets line up
            String original = StringsKt.trimChars(StringsKt.trim((CharSequence) s).toString(), '.', '!', '?', ' ');
            if (original.length() == normalise.length()) {
                // Valid because the group starts at a non-space character and only its end was
                // cut: for Numéro de Zoé the group starts at 10 and zoe has length 3, giving Zoé.
                // When the lengths differ, the normalised name is kept.
                nomBrut = original.substring(plage.bounds.first, plage.bounds.first + nomBrut.length());
            }
            // Drops one leading article or possessive; this runs after the name may have regained
            // its original spelling, so ma soeur gives soeur.
            Pattern pattern = Pattern.compile("^(?:le |la |l['\u2019]|mon |ma |ton |ta |notre |son |sa )", FlagUtils.flags(2));
            pattern.getClass();
            Matcher matcher = pattern.matcher(nomBrut);
            String replaceAll = matcher.replaceAll("");
            replaceAll.getClass();
            String nom = StringsKt.trim((CharSequence) replaceAll).toString();
            // The check runs on the sans form, so Moi or Téléphone are refused like moi or
            // telephone.
            if (nom.length() >= 2 && !PAS_UN_NOM.contains(sans(nom))) {
                // A name that Lieux puts in a place category is treated as no contact.
                if (Lieux.INSTANCE.categorie(sans(nom)) != null) {
                    return null;
                }
                return nom;
            }
            return null;
        }
        return null;
    }
}
