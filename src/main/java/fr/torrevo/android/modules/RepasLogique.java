/*
 * Keeps a week of planned meals as a map from a key (an ISO day, a '|' and a ServiceRepas name) to
 * a Repas, and converts it to and from a JSON array of objects with fields cle, plat and ing.
 * decoder and encoder are the storage edge. poser, purger and repas read or replace entries and
 * hand back a map instead of editing the given one. lireIngredients cleans user text before poser
 * stores it, and aAjouter, nombrePrevus and resume walk the given days crossed with every
 * ServiceRepas entry.
 */
package fr.torrevo.android.modules;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CapitalHelper;
import kotlin.enums.EnumEntries;
import kotlin.ranges.IntRange;
import kotlin.collections.IntIterator;
import kotlin.ranges.RangesKt;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.text.StringsKt;
import unnamed.vk2;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/**
 * Logique pure des repas de la semaine : une [Map] de clé `AAAA-MM-JJ|CRENEAU`, encodée en JSON.
 */
public final class RepasLogique {
    /**
     * Shared instance; the class holds no other state, so every call depends only on its
     * arguments.
     */
    public static final RepasLogique INSTANCE = new RepasLogique();

    private RepasLogique() {
    }

    /**
     * Passes the key and the '|' separator to StringsKt.substringBefore and parses the result as an ISO local date.
     * Any exception, for instance on a malformed key, yields null, which decoder and purger use to
     * drop the entry.
     */
    public final LocalDate jourDe(String cle) {
        try {
            return LocalDate.parse(StringsKt.substringBefore(cle, '|', cle));
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * A null input is read as an empty array. An element is skipped when its cle has no readable
     * day, when StringsKt.endsWith accepts it against no '|' plus ServiceRepas name, or when reading it
     * throws. If the text as a whole cannot be parsed as a JSON array, the failure is wrapped in
     * Result.Failure and emptyMap() is returned instead of the collected entries.
     */
    public final Map<String, Repas> decoder(String brut) {
        Object erreurOuValeur;
        try {
            JSONArray tab = new JSONArray(brut == null ? "[]" : brut);
            vk2 acc = new vk2();
            int n = tab.length();
            for (int i = 0; i < n; i++) {
                try {
                    JSONObject obj = tab.getJSONObject(i);
                    String cle = obj.getString("cle");
                    if (jourDe(cle) == null) {
                        continue;
                    }
                    // la clé doit se terminer par un créneau connu
                    EnumEntries creneaux = ServiceRepas.getEntries();
                    boolean creneauValide = false;
                    Iterator it = creneaux.iterator();
                    while (it.hasNext()) {
                        ServiceRepas c = (ServiceRepas) it.next();
                        if (StringsKt.endsWith(cle, "|" + c.name(), false)) {
                            creneauValide = true;
                            break;
                        }
                    }
                    if (!creneauValide) {
                        continue;
                    }

                    JSONArray ing = obj.optJSONArray("ing");
                    List<String> listeIng;
                    // optString gives an empty string when plat is absent, so a decoded Repas may
                    // have an empty plat.
                    String plat = obj.optString("plat");
                    if (ing == null) {
                        listeIng = CollectionsKt.emptyList();
                    } else {
                        IntRange range = RangesKt.until(0, ing.length());
                        listeIng = new ArrayList<String>(CollectionsKt.collectionSizeOrDefault(range, 10));
                        Iterator indices = range.iterator();
                        while (indices.hasNext()) {
                            // An exception on any ingredient drops the whole element through the
                            // inner catch, not just that ingredient.
                            int j = ((IntIterator) indices).nextInt();
                            String ingredient = ing.getString(j);
                            listeIng.add(ingredient);
                        }
                    }

                    acc.put(cle, new Repas(plat, listeIng));
                } catch (Throwable t) {
                    // entrée illisible : ignorée
                }
            }
            erreurOuValeur = acc.b();
        } catch (Throwable t) {
            erreurOuValeur = ResultKt.createFailure(t);
        }

        return (Map<String, Repas>) (erreurOuValeur instanceof Result.Failure ? MapsKt.emptyMap() : erreurOuValeur);
    }

    /**
     * Produces the array that decoder reads back, with one object per entry. Copying into a
     * TreeMap orders entries by key, so the output is chronological, then by slot name, because
     * keys start with the ISO day.
     */
    public final String encoder(Map<String, Repas> repas) throws JSONException {
        JSONArray tab = new JSONArray();
        Iterable<Map.Entry<String, Repas>> entries = (new TreeMap<String, Repas>(repas)).entrySet();
        Iterator<Map.Entry<String, Repas>> iterateur = entries.iterator();
        while (iterateur.hasNext()) {
            Map.Entry<String, Repas> it = iterateur.next();
            String cle = it.getKey();
            Repas r = it.getValue();
            JSONObject ing = (new JSONObject()).put("cle", cle).put("plat", r.getPlat()).put("ing", new JSONArray(r.getIngredients()));
            tab.put(ing);
        }

        String texte = tab.toString();
        return texte;
    }

    /**
     * Builds the key format that decoder and purger expect: LocalDate.toString gives the ISO day,
     * followed by '|' and the slot name, so two slots of one day never share a key.
     */
    public final String cle(LocalDate jour, ServiceRepas creneau) {
        String nom = creneau.name();
        return jour + "|" + nom;
    }

    public final Repas repas(Map<String, Repas> repas, LocalDate jour, ServiceRepas creneau) {

        return repas.get(this.cle(jour, creneau));
    }

    /**
     * Keeps entries whose key has a readable day on or after premierJour, and drops keys whose day
     * cannot be read. The result is a new LinkedHashMap that keeps the input's iteration order and
     * leaves the given map untouched.
     */
    public final Map<String, Repas> purger(Map<String, Repas> repas, LocalDate premierJour) {

        LinkedHashMap adepuis = new LinkedHashMap();
        Iterator<Map.Entry<String, Repas>> iterateur = repas.entrySet().iterator();
        while (iterateur.hasNext()) {
            Map.Entry<String, Repas> v = iterateur.next();
            String cle = v.getKey();
            LocalDate j = this.jourDe(cle);
            if (j != null && !j.isBefore(premierJour)) {
                adepuis.put(v.getKey(), v.getValue());
            }
        }
        return adepuis;
    }

    /**
     * The dish text goes through StringsKt.trim and StringsKt.take with 80, and the ingredient text goes through
     * lireIngredients. When both come out empty, the slot is removed from a copy; otherwise it
     * gets a new Repas. The given map is never modified. When it is empty, the result is an
     * immutable Collections.singletonMap, so a returned map must be copied before it is changed.
     */
    public final Map<String, Repas> poser(Map<String, Repas> repas, LocalDate jour, ServiceRepas creneau, String plat, String ingredients) {

        String platRogne = StringsKt.take(StringsKt.trim(plat).toString(), 80);
        List<String> liste = this.lireIngredients(ingredients);
        String cle = this.cle(jour, creneau);
        if (platRogne.length() == 0 && liste.isEmpty()) {
            LinkedHashMap sansCle = new LinkedHashMap(repas);
            sansCle.remove(cle);
            return MapsKt.optimizeReadOnlyMap(sansCle);
        } else {
            Repas nouveau = new Repas(platRogne, liste);
            Map resultat;
            if (repas.isEmpty()) {
                Map seul = Collections.singletonMap(cle, nouveau);
                resultat = seul;
            } else {
                resultat = (Map) (new LinkedHashMap(repas));
                Map dansSemaine = resultat;
                dansSemaine.put(cle, nouveau);
            }

            return resultat;
        }
    }

    /**
     * Returns premierJour shifted by each index that until(0, 7) yields, in that order.
     */
    public final List<LocalDate> semaine(LocalDate premierJour) {
        IntRange range = RangesKt.until(0, 7);
        ArrayList jours = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
        Iterator iterateur = range.iterator();
        while (iterateur.hasNext()) {
            int i = ((IntIterator) iterateur).nextInt();
            LocalDate jour = premierJour.plusDays((long) i);
            jours.add(jour);
        }
        return (List<LocalDate>) jours;

    }

    /**
     * Days equal to aujourdhui or the day after get fixed words. Any other day, earlier ones
     * included, gets the full French weekday name and the day of month, for example a Tuesday the
     * 14th gives "mardi 14".
     */
    public final String libelleJour(LocalDate jour, LocalDate aujourdhui) {
        String libelle;
        if (jour.equals(aujourdhui)) {
            libelle = "Aujourd'hui";
        } else {
            LocalDate demain = aujourdhui.plusDays(1L);
            if (jour.equals(demain)) {
                libelle = "Demain";
            } else {
                libelle = jour.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.FRANCE)
                        + " " + jour.getDayOfMonth();
            }
        }

        return libelle;
    }

    /**
     * Splits on comma, semicolon and newline through StringsKt.split, then passes each piece through StringsKt.trim
     * and StringsKt.take with 60. Pieces that come out empty are dropped, and the survivors are
     * deduplicated by IndexMia normaliser before going to CollectionsKt.take with 30. First-appearance order
     * is kept through each filter.
     */
    public final List<String> lireIngredients(String brut) {
        char[] separateurs = new char[]{',', ';', '\n'};
        Iterable decoupe = StringsKt.split(brut, separateurs, false, 0);
        Collection rognes = new ArrayList(CollectionsKt.collectionSizeOrDefault(decoupe, 10));
        Iterator iterateur = decoupe.iterator();
        while (iterateur.hasNext()) {
            String rogne = StringsKt.take(StringsKt.trim((String) iterateur.next()).toString(), 60);
            rognes.add(rogne);
        }

        Collection nonVides = new ArrayList();
        iterateur = rognes.iterator();
        Object element;
        while (iterateur.hasNext()) {
            element = iterateur.next();
            if (((String) element).length() > 0) {
                nonVides.add(element);
            }
        }

        iterateur = nonVides.iterator();
        Collection uniques = new ArrayList();
        HashSet vus = new HashSet();
        while (iterateur.hasNext()) {
            element = iterateur.next();

            String normalise = IndexMia.Companion.normaliser((String) element);
            // HashSet.add returns false for a normalised form already seen, so the first spelling
            // of an ingredient wins and later ones are dropped.
            if (vus.add(normalise)) {
                uniques.add(element);
            }
        }

        return CollectionsKt.take(uniques, 30);
    }

    /**
     * Joins through CollectionsKt.joinToString with ", "; the comma is also one of the separators lireIngredients
     * splits on.
     */
    public final String texteIngredients(List<String> ingredients) {

        return CollectionsKt.joinToString(ingredients, ", ", "", "", -1, "...", null);
    }

    /**
     * Les ingrédients à ajouter à la liste de courses : ceux des repas planifiés de la semaine, dédupliqués
     * après normalisation, moins ceux déjà présents.
     */
    public final List<String> aAjouter(Map<String, Repas> repas, List<LocalDate> semaine, List<String> dejaEnListe) {
        ArrayList normalises = new ArrayList(CollectionsKt.collectionSizeOrDefault(dejaEnListe, 10));
        for (String deja : dejaEnListe) {
            normalises.add(IndexMia.Companion.normaliser(deja));
        }

        Set dejaVus = CollectionsKt.toSet(normalises);

        // Keyed by normalised form so each ingredient is added once, while LinkedHashMap keeps
        // first-appearance order across days and slots.
        LinkedHashMap ajout = new LinkedHashMap();
        Iterator<LocalDate> jours = semaine.iterator();
        while (jours.hasNext()) {
            LocalDate j = jours.next();
            EnumEntries creneaux = ServiceRepas.getEntries();
            Iterator iterateur = creneaux.iterator();
            while (iterateur.hasNext()) {
                ServiceRepas creneau = (ServiceRepas) iterateur.next();
                Repas repasDuCreneau = INSTANCE.repas(repas, j, creneau);
                if (repasDuCreneau == null || repasDuCreneau.getIngredients() == null) {
                    continue;
                }

                for (String s : (Iterable<String>) repasDuCreneau.getIngredients()) {
                    String cle = IndexMia.Companion.normaliser(s);
                    // Takes an ingredient only if its normalised form is non-empty, not already on
                    // the list and not picked from an earlier slot.
                    if (cle.length() > 0 && !dejaVus.contains(cle) && !ajout.containsKey(cle)) {
                        if (s.length() > 0) {
                            // première lettre en capitale
                            StringBuilder builder = new StringBuilder();
                            s = CapitalHelper.capitalize(CapitalHelper.charAt(s, 0), Locale.ROOT, builder, s, 1);
                        }

                        ajout.put(cle, s);
                    }
                }
            }
        }

        Collection valeurs = ajout.values();
        return CollectionsKt.toList((Iterable) valeurs);
    }

    /** Nombre de repas prévus sur la semaine (créneaux avec un plat non vide). */
    public final int nombrePrevus(Map<String, Repas> repas, List<LocalDate> semaine) {
        int somme = 0;
        Iterator<LocalDate> jours = semaine.iterator();

        while (jours.hasNext()) {
            LocalDate j = jours.next();
            EnumEntries creneaux = ServiceRepas.getEntries();
            int total;
            if (creneaux != null && creneaux.isEmpty()) {
                total = 0;
            } else {
                Iterator iterateur = creneaux.iterator();
                int n = 0;
                while (iterateur.hasNext()) {
                    ServiceRepas c = (ServiceRepas) iterateur.next();
                    Repas r = INSTANCE.repas(repas, j, c);
                    if (r == null) {
                        continue;
                    }
                    String plat = r.getPlat();
                    // A meal with only ingredients, or whose plat StringsKt.isBlank accepts, is not counted.
                    if (plat != null && !StringsKt.isBlank(plat)) {
                        // dépassement du compteur
                        if (++n < 0) {
                            CollectionsKt.throwCountOverflow();
                            throw null;
                        }
                    }
                }

                total = n;
            }

            // Only the listed days are visited, so stored keys for other days never add to the
            // total.
            somme += total;
        }

        return somme;
    }

    /**
     * Picks singular or plural wording, for example 3 gives "3 repas prévus cette semaine.".
     */
    public final String resume(Map<String, Repas> repas, List<LocalDate> semaine) {
        int total = nombrePrevus(repas, semaine);
        String texte;
        if (total == 0) {
            texte = "Aucun repas prévu cette semaine.";
        } else if (total == 1) {
            texte = "1 repas prévu cette semaine.";
        } else {
            texte = total + " repas prévus cette semaine.";
        }

        return texte;
    }
}
