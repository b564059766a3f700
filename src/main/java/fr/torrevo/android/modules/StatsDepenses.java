/*
 * Pure computations over in-memory expense lists, holding no state. csv sorts by date and joins
 * one line per expense under a fixed header; each line is built by csvLigne, and csvCellule
 * escapes the merchant cell. The other methods filter by currency or by an inclusive date range,
 * then sum amounts in centimes, either overall (total) or per category (parCategorie). moisCourant
 * is entre applied to the month containing a reference date.
 */
package fr.torrevo.android.modules;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.CollectionOps;
import unnamed.Couple;
import unnamed.Equality;
import unnamed.IndexedLambda;
import unnamed.KeyedGrouping;
import unnamed.ListUtils;
import unnamed.RuntimeHelpers;
import unnamed.StringOps;
import unnamed.StringReplacer;

// Calculs sur les dépenses : export CSV, devise la plus fréquente, filtres par période, totaux par catégorie et par devise.
public final class StatsDepenses {

    public static final StatsDepenses INSTANCE = new StatsDepenses();

    private StatsDepenses() {
    }

    // Neutralise les formules (préfixe ') et met entre guillemets les cellules contenant un séparateur.
    private static final String csvCellule(String valeur) {
        String texte;
        // Empty values skip the first-character test. Example: "-5" becomes "'-5" and "=A1"
        // becomes "'=A1".
        if (valeur.length() <= 0 || !StringOps.containsChar("=+-@\t\r", valeur.charAt(0))) {
            texte = valeur;
        } else {
            texte = "'" + valeur;
        }
        // Quoting is applied at most once, on the first separator, quote or line break found, and
        // inner quotes are doubled. Example: a;"b becomes "a;""b".
        for (int i = 0; i < texte.length(); i++) {
            char caractere = texte.charAt(i);
            if (caractere != ';' && caractere != '\"' && caractere != '\n' && caractere != '\r') {
                continue;
            }
            texte = "\"" + StringReplacer.replace(texte, "\"", "\"\"") + "\"";
            break;
        }
        return texte;
    }

    private static final CharSequence csvLigne(Depense depense) {
        depense.getClass();
        // The amount is split into units and two-digit centimes joined by a comma: 1234 centimes
        // gives "12,34" and 5 gives "0,05". Only the merchant goes through csvCellule.
        String[] cellules = new String[]{DatesFr.INSTANCE.formater(depense.getDate()), csvCellule(depense.getCommercant()), depense.getCategorie().getLibelle(), String.format("%d,%02d", Arrays.copyOf(new Object[]{Long.valueOf(depense.getCentimes() / 100), Long.valueOf(depense.getCentimes() % 100)}, 2)), depense.getDevise()};
        return CollectionOps.joinToString(ListUtils.asList(cellules), ";", null, null, null, 62);
    }

    public final String csv(List<Depense> depenses) {
        depenses.getClass();
        Comparator<Depense> parDate = new Comparator<Depense>() {
            @Override
            public int compare(Depense a, Depense b) {
                LocalDate date = a.getDate();
                LocalDate date2 = b.getDate();
                return RuntimeHelpers.compareValues(date, date2);
            }
        };
        List<Depense> triees = CollectionOps.sortedWith(depenses, parDate);
        String lignes = CollectionOps.joinToString(triees, "\r\n", null, null, new IndexedLambda((byte) 14), 30);
        // The header starts with U+FEFF, the byte order mark. A CRLF ends the last line only when
        // there are lines, so an empty list yields just the header and its CRLF.
        return "\ufeffDate;Commerçant;Catégorie;Montant;Devise\r\n" + lignes + (lignes.length() == 0 ? "" : "\r\n");
    }

    // Devise la plus fréquente, "EUR" à défaut.
    public final String deviseUsuelle(List<Depense> depenses) {
        depenses.getClass();
        // Counts expenses per currency, then keeps the entry with the highest count. A later entry
        // replaces it only when its count is strictly greater, so ties keep the one iterated
        // first. Example: EUR three times and USD twice gives EUR.
        Iterator iterator = ((Iterable) RuntimeHelpers.eachCount(new KeyedGrouping() {
            @Override
            public Object keyOf(Object element) {
                return ((Depense) element).getDevise();
            }

            @Override
            public Iterator<Depense> sourceIterator() {
                return depenses.iterator();
            }
        }).entrySet()).iterator();
        Map.Entry entry;
        if (!iterator.hasNext()) {
            entry = null;
        } else {
            entry = (Map.Entry) iterator.next();
            if (iterator.hasNext()) {
                int maxValue = ((Number) entry.getValue()).intValue();
                do {
                    Map.Entry nextMax = (Map.Entry) iterator.next();
                    int nextValue = ((Number) nextMax.getValue()).intValue();
                    if (maxValue < nextValue) {
                        entry = nextMax;
                        maxValue = nextValue;
                    }
                } while (iterator.hasNext());
            }
        }
        // An empty list, or a winning null currency, falls back to "EUR".
        if (entry != null) {
            String devise = (String) entry.getKey();
            if (devise != null) {
                return devise;
            }
        }
        return "EUR";
    }

    public final List<Depense> entre(List<Depense> depenses, LocalDate debut, LocalDate fin) {
        depenses.getClass();
        debut.getClass();
        fin.getClass();
        List result = new ArrayList();
        for (Depense element : depenses) {
            // Both bounds are inclusive; if debut is after fin, the result is empty.
            if (!element.getDate().isBefore(debut)) {
                if (!element.getDate().isAfter(fin)) {
                    result.add(element);
                }
            }
        }
        return result;
    }

    public final List<Depense> moisCourant(List<Depense> depenses, LocalDate ref) {
        depenses.getClass();
        ref.getClass();
        // Bounds run from day 1 to the month's last day. A reference in a 30-day month selects
        // days 1 to 30, and a leap-year February ends at day 29.
        LocalDate debut = ref.withDayOfMonth(1);
        debut.getClass();
        LocalDate fin = ref.withDayOfMonth(ref.lengthOfMonth());
        fin.getClass();
        return entre(depenses, debut, fin);
    }

    // Totaux en centimes par catégorie pour une devise, du plus élevé au plus faible.
    public final List<Couple<CategorieDepense, Long>> parCategorie(List<Depense> depenses, String devise) {
        depenses.getClass();
        devise.getClass();
        List filtrees = new ArrayList();
        for (Depense depense : depenses) {
            // The currency must match exactly; expenses in other currencies are left out, not
            // converted.
            if (Equality.areEqual(depense.getDevise(), devise)) {
                filtrees.add(depense);
            }
        }

        // LinkedHashMap keeps categories in first-seen order until the final sort.
        Map result = new LinkedHashMap();
        for (Object element : filtrees) {
            CategorieDepense categorie = ((Depense) element).getCategorie();
            Object list = result.get(categorie);
            if (list != null) {
                ((List) list).add(element);
            } else {
                List nouvelle = new ArrayList();
                nouvelle.add(element);
                result.put(categorie, nouvelle);
            }
        }

        Collection totaux = new ArrayList(result.size());
        for (Map.Entry entry : (Set<Map.Entry>) result.entrySet()) {
            long somme = 0L;
            Iterator iterator = ((List) entry.getValue()).iterator();
            while (iterator.hasNext()) {
                Depense next = (Depense) iterator.next();
                somme += next.getCentimes();
            }
            totaux.add(new Couple((CategorieDepense) entry.getKey(), Long.valueOf(somme)));
        }

        // The arguments are swapped in the comparison to sort descending. Example: category A
        // totals 300 + 500 = 800 and B totals 1000, giving B then A.
        Comparator<Couple> parTotalDecroissant = new Comparator<Couple>() {
            @Override
            public int compare(Couple a, Couple b) {
                Long sum = (Long) a.second;
                Long sum2 = (Long) b.second;
                return RuntimeHelpers.compareValues(sum2, sum);
            }
        };
        return CollectionOps.sortedWith(totaux, parTotalDecroissant);
    }

    public final long total(List<Depense> depenses, String devise) {
        depenses.getClass();
        devise.getClass();
        List filtrees = new ArrayList();
        for (Depense depense : depenses) {
            if (Equality.areEqual(depense.getDevise(), devise)) {
                filtrees.add(depense);
            }
        }

        // Sum in centimes of the matching expenses; 0 for an empty list or when no expense has
        // that currency.
        long accumulator = 0L;
        for (Object element : filtrees) {
            Depense next = (Depense) element;
            accumulator += next.getCentimes();
        }

        return accumulator;
    }

    // Formate une dépense en ligne CSV ; utilisée comme transformation de l'export.
    public static CharSequence formaterLigne(Depense depense) {
        return csvLigne(depense);
    }
}
