/*
 * Lists the data groups a backup can include, each with a stable code, a title and a summary. It
 * converts a selection to and from a comma-separated string of codes. Parsing ignores empty
 * pieces, spaces and unknown codes. Writing follows declaration order, so the stored text never
 * depends on how the set iterates.
 */
package fr.torrevo.android.moteur;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import unnamed.CollectionHelpers;
import unnamed.EnumEntryList;
import unnamed.EnumEntryLists;
import unnamed.Equality;
import unnamed.LambdaGroup;
import unnamed.TextHelpers;

/// Modules de sauvegarde sélectionnables, identifiés par leur code.
public enum ModuleSauvegarde {
    /**
     * The codes are what gets stored, so renaming one drops that module from selections saved
     * earlier.
     */
    NOTES_LISTES("notes_listes", "Notes et listes",
            "Notes, courses, souhaits et listes nommées"),

    MEMOIRE("memoire", "Mémoire et souvenirs",
            "Ce que Mia a retenu de toi"),

    JOURNAL_MEMOS("journal_memos", "Journal et mémos",
            "Le texte du journal et des mémos (pas les enregistrements audio)"),

    RAPPELS("rappels", "Rappels",
            "Tes rappels à venir"),

    ECHEANCES("echeances", "Échéances",
            "Factures et dates à ne pas rater"),

    MEDICAMENTS("medicaments", "Médicaments",
            "Rappels de prise et historique des prises");

    private static final EnumEntryList<ModuleSauvegarde> ENTRIES = EnumEntryLists.of(values());
    public static final Companion Companion = new Companion();

    private final String code;
    private final String titre;
    private final String resume;

    ModuleSauvegarde(String code, String titre, String resume) {
        this.code = code;
        this.titre = titre;
        this.resume = resume;
    }

    public static EnumEntryList<ModuleSauvegarde> getEntries() {
        return ENTRIES;
    }

    public final String getCode() {
        return code;
    }

    public final String getResume() {
        return resume;
    }

    public final String getTitre() {
        return titre;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Linear search over all entries; returns null for an unknown or null code.
         */
        public final ModuleSauvegarde depuisCode(String code) {
            for (ModuleSauvegarde z : ModuleSauvegarde.getEntries()) {
                if (Equality.areEqual(z.getCode(), code)) return z;
            }
            return null;
        }

        /**
         * Splits on commas, trims each piece and keeps the known codes, so " memoire,
         * ,rappels,xyz" gives MEMOIRE and RAPPELS. A null text gives an empty set, and duplicates
         * collapse.
         */
        public static Set<ModuleSauvegarde> selectionDepuisTexte(String texte) {
            Iterable<String> morceaux = TextHelpers.split(texte != null ? texte : "", new char[]{','}, 0, 6);
            List<ModuleSauvegarde> resultat = new ArrayList<>();
            for (String s : morceaux) {
                ModuleSauvegarde z = Companion.depuisCode(TextHelpers.trim(s).toString());
                if (z != null) resultat.add(z);
            }
            return CollectionHelpers.toSet(resultat);
        }

        /**
         * Walks the entries in declaration order and keeps those present in the set, so {RAPPELS,
         * MEMOIRE} is always written as "memoire,rappels".
         */
        public static String selectionVersTexte(Set<? extends ModuleSauvegarde> modules) {
            Iterable<? extends ModuleSauvegarde> enregistrement = ModuleSauvegarde.getEntries();
            List<ModuleSauvegarde> selection = new ArrayList<>();
            for (Object z : enregistrement) {
                if (modules.contains(z)) selection.add((ModuleSauvegarde) z);
            }
            return CollectionHelpers.joinToString(selection, ",", null, null, new LambdaGroup((byte) 7), 30);
        }

        /// Transformation utilisée par selectionVersTexte : un module devient son code.
        public static CharSequence codeDe(ModuleSauvegarde z) {
            return z.getCode();
        }
    }
}
