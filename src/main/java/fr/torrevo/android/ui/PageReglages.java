/*
 * Settings pages as value types: a singleton for the module list, and wrappers for a Rubrique, a
 * ModuleMia, or a card with its Emplacement, GenreCarte, param and optional module. Each defines
 * equals and hashCode on its fields, so two pages built from the same values compare equal. This
 * lets a page be compared by value, for instance against the page currently open.
 */
package fr.torrevo.android.ui;

import fr.torrevo.android.modules.ModuleMia;
import fr.torrevo.android.moteur.Emplacement;
import fr.torrevo.android.moteur.GenreCarte;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import java.util.Objects;

/**
 * Page ouverte dans les réglages.
 */
public interface PageReglages {
    /** La liste des modules. */
    public static final class ListeModules implements PageReglages {
        /**
         * equals also accepts any other ListeModules object, and hashCode is a fixed constant, so
         * the two always agree.
         */
        public static final PageReglages.ListeModules INSTANCE = new PageReglages.ListeModules();

        private ListeModules() {}

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof PageReglages.ListeModules)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 268794083;
        }

        @Override
        public String toString() {
            return "ListeModules";
        }
    }

    /** Une rubrique. */
    public static final class DeRubrique implements PageReglages {
        private final Rubrique rubrique;

        public DeRubrique(Rubrique rubrique) {
            rubrique.getClass();
            this.rubrique = rubrique;
        }

        public final Rubrique getR() { return rubrique; }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof PageReglages.DeRubrique)) {
                return false;
            }
            PageReglages.DeRubrique autre = (PageReglages.DeRubrique) o;
            // Compared by reference with ==, while hashCode uses rubrique.hashCode(); two distinct
            // Rubrique objects never make equal pages, whatever their own equals says.
            return rubrique == autre.rubrique;
        }

        @Override
        public int hashCode() {
            return rubrique.hashCode();
        }

        @Override
        public String toString() {
            return "DeRubrique(r=" + rubrique + ")";
        }
    }

    /** Les réglages d'un module. */
    public static final class DuModule implements PageReglages {
        private final ModuleMia module;

        public DuModule(ModuleMia module) {
            module.getClass();
            this.module = module;
        }

        public final ModuleMia getM() { return module; }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof PageReglages.DuModule)) {
                return false;
            }
            PageReglages.DuModule autre = (PageReglages.DuModule) o;
            // Compared by reference, like DeRubrique, with hashCode taken from module.
            return module == autre.module;
        }

        @Override
        public int hashCode() {
            return module.hashCode();
        }

        @Override
        public String toString() {
            return "DuModule(m=" + module + ")";
        }
    }

    /** Les réglages propres à une carte de module. */
    public static final class DeCarte implements PageReglages {
        private final Emplacement emplacement;
        private final GenreCarte genre;
        private final String param;
        private final ModuleMia module;

        public DeCarte(Emplacement emplacement, GenreCarte genre, String param, ModuleMia module) {
            emplacement.getClass();
            genre.getClass();
            // emplacement, genre and param must not be null, but module may be.
            param.getClass();
            this.emplacement = emplacement;
            this.genre = genre;
            this.param = param;
            this.module = module;
        }

        /** Module facultatif (null par défaut, bit 8 du masque). */
        public DeCarte(Emplacement emplacement, GenreCarte genre, String param, ModuleMia module, int masque, DefaultConstructorMarker marqueur) {
            // Only bit value 8 of masque matters: masque 12 gives 12 & 8 = 8, so module becomes
            // null; masque 4 gives 0, so module is kept.
            this(emplacement, genre, param, (masque & 8) != 0 ? null : module);
        }

        public final Emplacement getE() { return emplacement; }
        public final GenreCarte getGenre() { return genre; }
        public final String getParam() { return param; }
        public final ModuleMia getM() { return module; }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof PageReglages.DeCarte)) {
                return false;
            }
            PageReglages.DeCarte autre = (PageReglages.DeCarte) o;
            if (emplacement != autre.emplacement) {
                return false;
            }
            if (genre != autre.genre) {
                return false;
            }
            // param is compared through Intrinsics.areEqual, the only field not compared with ==.
            if (!Intrinsics.areEqual(param, autre.param)) {
                return false;
            }
            return module == autre.module;
        }

        @Override
        public int hashCode() {
            // Fields are folded in order, with int overflow wrapping: with hashes 1 for
            // emplacement and 2 for genre, resultat is 31 and avecGenre is (2 + 31) * 31 = 1023.
            // param is then folded in with 31, and a null module adds 0.
            int resultat = emplacement.hashCode() * 31;
            int avecGenre = (genre.hashCode() + resultat) * 31;
            int avecParam = (avecGenre + Objects.hashCode(param)) * 31;
            return avecParam + (module == null ? 0 : module.hashCode());
        }

        @Override
        public String toString() {
            return "DeCarte(e=" + emplacement + ", genre=" + genre + ", param=" + param + ", m=" + module + ")";
        }
    }

}
