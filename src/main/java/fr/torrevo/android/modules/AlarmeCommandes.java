/*
 * Recognises French commands aimed at the house alarm system and its zones, and sets aside wake-up
 * alarms by spotting time expressions. Every entry point first runs the text through norm (lower
 * case, no accents, only letters, digits and single spaces), and every regex is written against
 * that form. analyser maps text to a DemandeAlarme; concerne says whether text is about the house
 * alarm or its zones; interditAssist adds bare zone names on top of that. calculerNomsZones
 * derives the zone names from AlarmeLogique's zone definitions, and the list is kept in a lazy
 * value.
 */
package fr.torrevo.android.modules;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import unnamed.CollectionUtils;
import unnamed.CollectionsKt;
import unnamed.LazyValue;
import unnamed.ListUtils;
import unnamed.NumberParser;
import unnamed.Regex;
import unnamed.StringHelpers;
import unnamed.StringsKt;
import unnamed.SwitchedLambda;
import unnamed.SynchronizedLazy;

public final class AlarmeCommandes {
    private static final Regex ALARME;
    private static final Regex DESARME;
    private static final Regex ARME;
    private static final Regex ETAT_ARME;
    private static final Regex HEURE;
    private static final Regex PARTIEL;
    private static final Regex TOTAL;
    private static final Regex MAISON;
    private static final Regex VERBE_ZONE;
    private static final Regex MOT_ZONE;
    /**
     * Built on first use through a synchronized lazy holder; getNOMS_ZONES casts its value to a
     * list of strings.
     */
    private static final LazyValue NOMS_ZONES$delegate;
    private static final Regex CONTOURNE;
    private static final Regex METS;
    private static final Regex ETAT;
    public static final AlarmeCommandes INSTANCE;

    /**
     * Acts only when the text mentions an alarm, disarming, or arming together with maison or
     * centrale, and contains no time expression; otherwise it returns null. State words win over
     * any command, disarming beats arming, and partial or total is chosen only when exactly one of
     * the two is mentioned. For example, "arme l'alarme en bas" gives ARMER_PARTIEL, while "arme
     * en partiel et total" gives plain ARMER.
     */
    public final DemandeAlarme analyser(String texte) {
        // getClass() serves as the null check, throwing on a null argument.
        texte.getClass();
        String t = norm(texte);
        if ((ALARME.containsMatchIn(t)
                || DESARME.containsMatchIn(t)
                || ARME.containsMatchIn(t) && MAISON.containsMatchIn(t))
                && !HEURE.containsMatchIn(t)) {
            boolean total = TOTAL.containsMatchIn(t);
            boolean partiel = PARTIEL.containsMatchIn(t);
            if (!ETAT_ARME.containsMatchIn(t) && !ETAT.containsMatchIn(t)) {
                if (DESARME.containsMatchIn(t)) {
                    return DemandeAlarme.DESARMER;
                } else if (ARME.containsMatchIn(t)) {
                    if (partiel && !total) {
                        return DemandeAlarme.ARMER_PARTIEL;
                    } else {
                        return (total && !partiel ? DemandeAlarme.ARMER_TOTAL : DemandeAlarme.ARMER);
                    }
                } else if (METS.containsMatchIn(t) && partiel && !total) {
                    return DemandeAlarme.ARMER_PARTIEL;
                } else {
                    // With a METS verb such as "mets" or "active" and no arm word, a mode is
                    // required: METS without exactly one of partial or total yields null.
                    return (METS.containsMatchIn(t) && total && !partiel) ? DemandeAlarme.ARMER_TOTAL : null;
                }
            } else {
                return DemandeAlarme.ETAT;
            }
        } else {
            return null;
        }
    }

    /**
     * Returns true at once for a bypass word. Otherwise it also returns true for a zone name with
     * a zone verb, the word zone with a zone verb, or any arm or disarm word. Failing those, the
     * plain word alarme counts only when no time expression is present.
     */
    public final boolean concerne(String texte) {
        texte.getClass();
        String t = norm(texte);
        if (!CONTOURNE.containsMatchIn(t)) {
            // Un nom de zone cité avec un verbe de zone suffit
            for (String nom : this.getNOMS_ZONES()) {
                // Padding both strings with spaces matches whole words only: "bureau" is found in
                // "arme le bureau" but not in "arme les bureaux".
                if (StringsKt.contains(" " + t + " ", " " + nom + " ", false)) {
                    if (VERBE_ZONE.containsMatchIn(t)) {
                        return true;
                    }
                    // The loop stops at the first zone name found, even without a zone verb, so
                    // later names are not tried.
                    break;
                }
            }

            // ARME is tested here without MAISON, unlike in analyser.
            if ((!MOT_ZONE.containsMatchIn(t) || !VERBE_ZONE.containsMatchIn(t))
                    && !DESARME.containsMatchIn(t)
                    && !ARME.containsMatchIn(t)) {
                if (HEURE.containsMatchIn(t)) {
                    return false;
                }

                return ALARME.containsMatchIn(t);
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Returns false only when the text is not an alarm command, contains neither alarme nor a
     * bypass word, has no include or exclude word, and names no zone; any one of these makes it
     * true.
     */
    public final boolean interditAssist(String texte) {
        texte.getClass();
        String t = norm(texte);
        if (!concerne(texte) && !ALARME.containsMatchIn(t) && !CONTOURNE.containsMatchIn(t)) {
            Pattern inclusion = Pattern.compile("\\b(?:exclu\\w*|exclure|inclu\\w*)\\b");
            if (!inclusion.matcher(t).find()) {
                for (String nom : this.getNOMS_ZONES()) {
                    if (StringsKt.contains(" " + t + " ", " " + nom + " ", false)) {
                        return true;
                    }
                }
                return false;
            }
        }
        return true;
    }

    private final List<String> getNOMS_ZONES() {
        return (List) NOMS_ZONES$delegate.getValue();
    }

    // Minuscules, sans accents, ponctuation remplacée par des espaces
    private final String norm(String s) {
        Locale locale = Locale.ROOT;
        String minuscule = s.toLowerCase(locale).replace('\u2019', '\'');
        String decompose = Normalizer.normalize(minuscule, Normalizer.Form.NFD);
        String sansAccents = StringHelpers.replaceMatches(decompose, "\\p{M}+", decompose, "");
        Pattern separateurs = Pattern.compile("[^a-z0-9]+");
        String espace = separateurs.matcher(sansAccents).replaceAll(" ");
        return StringsKt.trim(espace).toString();
    }

    /**
     * Fixed French sentences for the five known states; any other value falls back to its
     * getLibelle text.
     */
    public final String reponseEtat(EtatAlarme etat) {
        etat.getClass();
        switch (etat) {
            case DESARMEE:
                return "L'alarme est désarmée.";
            case PARTIEL:
                return "L'alarme est armée en Partiel (le bas).";
            case TOTAL:
                return "L'alarme est armée en Total.";
            case DECLENCHEE:
                return "ATTENTION : l'alarme est déclenchée.";
            case INDISPONIBLE:
                return "Alarme injoignable depuis la maison — utilisez le clavier.";
            default:
                return etat.getLibelle();
        }
    }

    // Noms normalisés des zones (nom sans "salon" et clé), sans doublons ni vides
    public static List calculerNomsZones() {
        Iterable zonesDef = AlarmeLogique.INSTANCE.getZONES_DEF();
        ArrayList noms = new ArrayList();
        Iterator iterator = zonesDef.iterator();

        while (iterator.hasNext()) {
            ZoneDef zone = (ZoneDef) iterator.next();
            AlarmeCommandes commandes = INSTANCE;
            String nom = commandes.norm(zone.getNom());
            Pattern salon = Pattern.compile("\\b(?:salon)\\b");
            String sansSalon = salon.matcher(nom).replaceAll("");
            String[] variantes = new String[]{StringsKt.trim(sansSalon).toString(), commandes.norm(NumberParser.replace(zone.getCle(), '_', ' '))};
            CollectionUtils.addAll(noms, ListUtils.listOf(variantes));
        }

        ArrayList nonVides = new ArrayList();
        for (Object nom : noms) {
            if (!StringsKt.isBlank((String) nom)) {
                nonVides.add(nom);
            }
        }

        return CollectionsKt.toList(CollectionsKt.toSet(nonVides));
    }

    static {
        // INSTANCE is assigned first because calculerNomsZones reads it when the zone names are
        // computed.
        INSTANCE = new AlarmeCommandes();
        ALARME = new Regex("\\balarmes?\\b");
        DESARME = new Regex("\\bdesarm\\w*");
        ARME = new Regex("\\b(?:arme|armer|armez|armes)\\b");
        ETAT_ARME = new Regex("\\b(?:armee|armees|declenchee|declenchement|desarmee)\\b");
        // Time markers: one or two digits followed by h, heure or a colon; "a", "pour" or "dans"
        // followed by a digit; or the words minute, matin, demain, reveil and sonne.
        HEURE = new Regex("\\b\\d{1,2} ?(?:h|heures?|:)|\\b(?:a|pour) \\d|\\bdans \\d|\\bminutes?\\b|\\bmatin\\b|\\bdemain\\b|\\breveil\\b|\\bsonne\\b");
        PARTIEL = new Regex("\\b(?:partiel|partielle|partiellement|bas|rez de chaussee)\\b");
        TOTAL = new Regex("\\b(?:total|totale|totalement|complet|complete)\\b");
        MAISON = new Regex("\\b(?:maison|centrale)\\b");
        VERBE_ZONE = new Regex("\\b(?:exclu\\w*|exclure|contourn\\w*|bypass\\w*|ignor\\w*|inclu\\w*|reinclu\\w*|desactiv\\w*|reactiv\\w*|activ\\w*|arm\\w*|desarm\\w*)\\b");
        MOT_ZONE = new Regex("\\bzones?\\b");
        NOMS_ZONES$delegate = new SynchronizedLazy(new SwitchedLambda((byte) 13));
        CONTOURNE = new Regex("\\b(?:contourn\\w*|bypass\\w*)\\b");
        METS = new Regex("\\b(?:mets|met|mettre|passe|passer|active|activer)\\b");
        ETAT = new Regex("\\betat\\b");
    }

    private AlarmeCommandes() {
    }
}
