/*
 * Answers spending questions on the device with totals computed in code. analyser turns a question
 * into a RequeteDepenses holding a category, a merchant, a period and a month number, or returns
 * null when the trigger does not match. repondre applies that request to a spending history in a
 * fixed order: date bounds first, then category, then merchant. It then counts and totals in the
 * usual currency of what remains and builds the French sentence. For a global question it adds the
 * main categories, each formatted by formatCategorieMontant.
 */
package fr.torrevo.android.modules;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.HashUtils;
import unnamed.StringBuilderKt;
import unnamed.StringFormatHelper;
import kotlin.text.MatchResult;
import unnamed.e32;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.text.Regex;
import unnamed.wv1;
import unnamed.z53;
import kotlin.Pair;

/**
 * Interrogation des dépenses « en langage naturel » en local : produit des réponses chiffrées,
 * calculées par l'arithmétique et non par le modèle.
 *
 *  - déclencheur strict sur une formulation de total (« combien j'ai dépensé… », « mes dépenses… ») ;
 *  - extraction par motifs d'une question bornée (catégorie, commerçant, période) ;
 *  - totaux calculés par {@link StatsDepenses}, dans la devise usuelle des dépenses retenues.
 */
public final class QuestionsDepenses {

    public static final QuestionsDepenses INSTANCE = new QuestionsDepenses();
    private QuestionsDepenses() { }

    /** Reconnaissance d'une question de total (si aucun motif ne correspond, pas de réponse). */
    private static final Regex DECLENCHEUR = new Regex(
            "combien (?:j'ai|j ai|ai[- ]?je|on a|a[- ]t[- ]on|nous avons|j'aurai)"
            + " (?:depense|paye|debourse|claque|donne)"
            + "|(?:mes|les|le total (?:de )?(?:mes)?|total des) depenses"
            + "|depense[es]? (?:total|du mois)"
            + "|j'ai depense combien"
            + "|combien (?:j'ai )?depense");

    /**
     * Index i gives month number i + 1, so "mars" at index 2 becomes month 3.
     */
    private static final List<String> NOMS_MOIS = CollectionsKt.listOf(new String[]{"janvier", "fevrier", "mars", "avril",
            "mai", "juin", "juillet", "aout", "septembre", "octobre", "novembre", "decembre"});

    /**
     * Analyse la question. Retourne null si ce n'en est pas une (déclencheur absent).
     */
    public RequeteDepenses analyser(String q) {
        // Throws NullPointerException on a null question before any work is done.
        q.getClass();
        // The right single quotation mark becomes an ASCII apostrophe before accents are removed,
        // so "j’ai" and "j'ai" reach the trigger in the same form.
        String texteSans = StringsKt.trim(SortieModele.INSTANCE.sansAccents(
                q.toLowerCase(Locale.ROOT).replace('\u2019', '\''))).toString();
        texteSans = StringsKt.trimEnd(texteSans, '?', '.', '!', ' ');
        if (!DECLENCHEUR.containsMatchIn(texteSans)) {
            return null;
        }
        // Mots de la question, sans les morceaux vides
        List<String> mots = new ArrayList<>();
        // Apostrophes are separators here, so "aujourd'hui" splits into "aujourd" and "hui".
        // Hyphens and digits stay inside words.
        for (Object mot : new Regex("[^a-z0-9-]+").split(texteSans, 0)) {
            if (((String) mot).length() > 0) {
                mots.add((String) mot);
            }
        }

        // 1. Catégorie : un synonyme de catégorie apparaît dans la question
        CategorieDepense categorie = null;
        // Categories are tried in entry order, and the labelled break keeps the first match. A
        // question naming two categories therefore gets the one declared first. AUTRE is never
        // chosen here.
        cats:
        for (CategorieDepense c : (List<CategorieDepense>) CategorieDepense.getEntries()) {
            if (c == CategorieDepense.AUTRE) {
                continue;
            }
            for (String mot : mots) {
                if (c.getSynonymes().contains(mot)) {
                    categorie = c;
                    break cats;
                }
            }
        }

        // 2. Commerçant : « chez X » — uniquement si la question ne nomme pas déjà une catégorie
        String commercant = null;
        // A merchant is only looked for when no category matched, so a request from analyser never
        // carries both.
        if (categorie == null) {
            // The lazy capture stops before a time word or at the end. "combien j'ai depense chez
            // le boulanger ce mois" captures "boulanger", and the article "le " is consumed
            // outside the group.
            Pattern chezMotif = Pattern.compile(
                    "\\bchez\\s+(?:le |la |les |l')?([a-z0-9' -]+?)"
                    + "(?=\\s+(?:ce|cette|le|la|en|pendant|depuis|aujourd|ces)\\b|\\s*$)");
            Matcher matcher = chezMotif.matcher(texteSans);
            MatchResult m = e32.y(matcher, 0, texteSans);
            if (m != null) {
                String candidat = m.getGroupValues().get(1);
                if (candidat != null) {
                    commercant = StringsKt.trim(candidat).toString();
                }
            }
        }

        // 3. Période
        int moisIndex = -1;
        // If the question names several months, the earliest in calendar order wins.
        for (int i = 0; i < NOMS_MOIS.size(); i++) {
            if (mots.contains(NOMS_MOIS.get(i))) {
                moisIndex = i + 1;
                break;
            }
        }
        PeriodeDepenses periode;
        // The periods are checked in priority order. "dernier" and "mois" anywhere in the question
        // win over a named month, and the current month is the fallback.
        if (mots.contains("dernier") && mots.contains("mois")) {
            periode = PeriodeDepenses.MOIS_DERNIER;
        } else if (moisIndex > 0) {
            periode = PeriodeDepenses.MOIS_NOMME;
        } else if (mots.contains("semaine")) {
            periode = PeriodeDepenses.SEMAINE;
        } else if (mots.contains("aujourd'hui") || StringsKt.contains(texteSans, "aujourd'hui", false)
                || StringsKt.contains(texteSans, "aujourdhui", false)) {
            periode = PeriodeDepenses.AUJOURDHUI;
        } else if (mots.contains("annee") || mots.contains("an")) {
            periode = PeriodeDepenses.ANNEE;
        } else {
            periode = PeriodeDepenses.MOIS;   // défaut
        }

        // Un nom de moins de deux caractères n'est pas retenu
        if (commercant != null && commercant.length() < 2) {
            commercant = null;
        }
        // The month number is kept only for MOIS_NOMME and is 0 otherwise. "en mars" gives
        // MOIS_NOMME with 3.
        return new RequeteDepenses(categorie, commercant, periode,
                periode == PeriodeDepenses.MOIS_NOMME ? moisIndex : 0);
    }

    /**
     * Construit la réponse à partir de l'historique des dépenses [depenses].
     */
    public String repondre(List<Depense> depenses, RequeteDepenses requete, LocalDate aujourdhui) {
        // Null arguments fail here before any filtering.
        depenses.getClass();
        requete.getClass();
        aujourdhui.getClass();
        Pair bornes = requete.bornes(aujourdhui);
        List<Depense> filtrees = StatsDepenses.INSTANCE.entre(depenses, (LocalDate) bornes.getFirst(),
                (LocalDate) bornes.getSecond());
        if (requete.getCategorie() != null) {
            List<Depense> parCat = new ArrayList<>();
            for (Depense obj : filtrees) {
                if (obj.getCategorie() == requete.getCategorie()) {
                    parCat.add(obj);
                }
            }
            filtrees = parCat;
        }
        String commercant = requete.getCommercant();
        // The requested merchant and each expense's merchant go through the same normaliser, so
        // the comparison is made between forms produced by one function.
        String cle = commercant != null ? IndexMia.Companion.normaliser(commercant) : null;
        if (cle != null) {
            List<Depense> parMag = new ArrayList<>();
            for (Depense d : filtrees) {
                if (StringsKt.contains(IndexMia.Companion.normaliser(d.getCommercant()), cle, false)) {
                    parMag.add(d);
                }
            }
            filtrees = parMag;
        }

        String portee;
        // If a request carries both a category and a merchant, both filters apply but only the
        // category appears in the wording.
        if (requete.getCategorie() != null) {
            String libelleCategorie = requete.getCategorie().getLibelle().toLowerCase(Locale.ROOT);
            libelleCategorie.getClass();
            portee = " en ".concat(libelleCategorie);
        } else if (requete.getCommercant() != null) {
            portee = HashUtils.concat(" chez ", requete.getCommercant());
        } else {
            portee = "";
        }
        String periodeLibelle = requete.libellePeriode(aujourdhui);

        // This returns before the currency is chosen, so deviseUsuelle never receives an empty
        // list from here.
        if (filtrees.isEmpty()) {
            return StringFormatHelper.concat5("Je n'ai enregistré aucune dépense", portee, " ", periodeLibelle, ".");
        }

        // Only expenses whose currency equals devise are counted. With mixed currencies the count
        // shown can be lower than the number of filtered expenses.
        String devise = StatsDepenses.INSTANCE.deviseUsuelle(filtrees);
        int nombre = 0;
        if (!filtrees.isEmpty()) {
            Iterator it = filtrees.iterator();
            while (it.hasNext()) {
                if (Intrinsics.areEqual(((Depense) it.next()).getDevise(), devise)) {
                    nombre++;
                    if (nombre < 0) {
                        CollectionsKt.throwCountOverflow();
                        throw null;
                    }
                }
            }
        }
        String montant = MontantsFr.INSTANCE.formater(
                StatsDepenses.INSTANCE.total(filtrees, devise), devise);
        // One expense gives "1 dépense"; two or more give "2 dépenses".
        String pluriel = nombre > 1 ? "s" : "";
        String reponse = StringBuilderKt.builder("Tu as dépensé ", montant, portee, " ", periodeLibelle)
                .append(" (").append(nombre).append(" dépense").append(pluriel).append(").")
                .toString();

        // Question de total globale (aucune catégorie, aucun commerçant) → préciser les trois
        // postes principaux, façon « Surtout : … »
        if (requete.getCategorie() == null && requete.getCommercant() == null) {
            // The breakdown from parCategorie is reduced to three entries and joined with ", ".
            // The reply then ends with " Surtout : ", the list, and a period.
            String principaux = CollectionsKt.joinToString(
                    CollectionsKt.take(StatsDepenses.INSTANCE.parCategorie(filtrees, devise), 3),
                    ", ", "", "", -1, "...", new wv1(devise, (byte) 9));
            reponse = StringBuilderKt.concat4(reponse, " Surtout : ", principaux, ".");
        }
        return reponse;
    }

    /** {catégorie, montant} → « libellé montant formaté ». */
    public static CharSequence formatCategorieMontant(String devise, z53 pair) {
        // The amount arrives as a Number and is read as a long before formatting with the given
        // currency.
        CategorieDepense categorie = (CategorieDepense) pair.f;
        long montant = ((Number) pair.g).longValue();
        String libelle = categorie.getLibelle().toLowerCase(Locale.ROOT);
        libelle.getClass();
        return StringFormatHelper.concat3(libelle, " ", MontantsFr.INSTANCE.formater(montant, devise));
    }
}
