/*
 * Maps free text describing an expense to one of ten fixed categories. Each category has a display
 * label and a list of lowercase synonyms. The Companion's reconnaitreOuNull makes two passes over
 * the entries in declaration order. The first pass matches the whole normalised label, or a single
 * word against the synonyms. The second is a looser check on synonyms of four characters or more.
 * reconnaitre wraps it and falls back to AUTRE, and every comparison goes through
 * IndexMia.Companion.normaliser.
 */
package fr.torrevo.android.modules;

import java.util.ArrayList;
import java.util.List;

import unnamed.DefaultConstructorMarker;
import unnamed.EnumEntries;
import unnamed.EnumEntriesKt;
import unnamed.Equality;
import unnamed.ListUtils;
import unnamed.StringsKt;

/**
 * Grande catégorie d'une dépense : courses, restaurant, transport, etc. Chaque catégorie porte
 * son libellé et ses synonymes, qui servent à la reconnaître dans un texte (voir
 * {@link Companion#reconnaitre}).
 */
public enum CategorieDepense {
    COURSES("Courses", ListUtils.listOf(new String[]{"courses","course","alimentation","alimentaire","supermarche","epicerie","boulangerie","marche","nourriture"})),
    RESTAURANT("Restaurants", ListUtils.listOf(new String[]{"restaurant","restaurants","resto","restos","restauration","cafe","bar","brasserie","fast-food","sandwich"})),
    TRANSPORT("Transports", ListUtils.listOf(new String[]{"transport","transports","train","bus","taxi","metro","parking","peage","vtc","avion"})),
    CARBURANT("Carburant", ListUtils.listOf(new String[]{"carburant","essence","gazole","diesel","plein"})),
    SANTE("Santé", ListUtils.listOf(new String[]{"sante","pharmacie","medecin","medical","medicament","medicaments","dentiste","optique","mutuelle"})),
    LOGEMENT("Logement", ListUtils.listOf(new String[]{"logement","loyer","energie","electricite","gaz","eau","bricolage","meuble","meubles"})),
    LOISIRS("Loisirs", ListUtils.listOf(new String[]{"loisirs","loisir","cinema","sortie","sorties","sport","culture","jeux","vacances","livre","livres"})),
    VETEMENTS("Vêtements", ListUtils.listOf(new String[]{"vetements","vetement","habillement","chaussures","mode"})),
    ABONNEMENTS("Abonnements", ListUtils.listOf(new String[]{"abonnement","abonnements","telephone","internet","forfait"})),
    AUTRE("Autre", ListUtils.listOf(new String[]{"autre","autres","divers"}));

    /**
     * Built once at class load from values(). Both recognition passes iterate it, so declaration
     * order decides ties between categories.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Singleton holder of the recognition methods; callers reach them through
     * CategorieDepense.Companion.
     */
    public static final Companion Companion = new Companion(null);
    private final String libelle;
    private final List<String> synonymes;

    CategorieDepense(String libelle, List<String> synonymes) {
        this.libelle = libelle;
        this.synonymes = synonymes;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getLibelle() {
        return libelle;
    }

    public final List<String> getSynonymes() {
        return synonymes;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Reconnaît la catégorie d'un libellé de dépense ; retombe sur {@link #AUTRE} si aucune
         * catégorie ne le reconnaît.
         */
        public final CategorieDepense reconnaitre(String libelle) {
            // Never returns null: a null, empty or unmatched input ends in AUTRE.
            CategorieDepense trouvee = reconnaitreOuNull(libelle);
            return trouvee != null ? trouvee : AUTRE;
        }

        /**
         * Comme {@link #reconnaitre}, mais rend null si le libellé est absent ou vide, ou si
         * aucune catégorie ne le reconnaît (au lieu de retomber sur {@link #AUTRE}).
         */
        public final CategorieDepense reconnaitreOuNull(String libelle) {
            // This check runs before normaliser or mots is called, so neither ever receives a null
            // text.
            if (libelle == null || StringsKt.P0(libelle)) return null;
            List<String> mots = mots(libelle);

            // 1. Catégorie par catégorie : son libellé, normalisé, est le texte entier normalisé,
            //    ou bien un mot du texte figure parmi ses synonymes.
            for (Object o : CategorieDepense.getEntries()) {
                CategorieDepense c = (CategorieDepense) o;
                // The label is tested before the synonyms, so a text equal to the label after
                // normalising selects this category without any word lookup.
                if (Equality.areEqual(IndexMia.Companion.normaliser(c.libelle), IndexMia.Companion.normaliser(libelle))) return c;
                // Categories are tried in order, and each one checks every word before the next
                // category is tried. The earliest category with any matching word wins. For
                // example, if normaliser leaves the words unchanged, "resto puis courses" gives
                // COURSES and not RESTAURANT, because COURSES is declared first.
                for (String mot : mots) {
                    if (c.synonymes.contains(mot)) return c;
                }
            }

            // 2. Dernier recours, hors AUTRE : un synonyme d'au moins 4 caractères (évite "bar",
            //    "eau", etc.) comparé au texte normalisé.
            for (Object o : CategorieDepense.getEntries()) {
                CategorieDepense c = (CategorieDepense) o;
                // AUTRE is skipped here, so its synonyms only match as whole words in the first
                // pass.
                if (c == AUTRE) continue;
                for (String synonyme : c.synonymes) {
                    // The length filter keeps short synonyms such as "bus", "gaz" or "eau" out of
                    // this pass. They can still match as whole words in the first pass.
                    if (synonyme.length() >= 4 && StringsKt.E0(IndexMia.Companion.normaliser(libelle), synonyme, false)) return c;
                }
            }

            // Reached only when neither pass matched.
            return null;
        }

        /** Découpe le texte normalisé en mots non vides, sur les espaces. */
        private final List<String> mots(String libelle) {
            Iterable<?> liste = StringsKt.d1(IndexMia.Companion.normaliser(libelle), new char[]{' '}, 0, 6);
            // Zero-length pieces are dropped, so no empty string is ever looked up among the
            // synonyms.
            ArrayList result = new ArrayList();
            for (Object o : liste) {
                String s = (String)o;
                if (s.length() > 0) result.add(s);
            }
            return result;
        }
    }
}
