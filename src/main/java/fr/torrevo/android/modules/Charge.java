/*
 * Models the loading state of a list as four variants: the EnCours and Vide singletons, Prete
 * carrying the loaded list, and Erreur carrying a reason and an aRelier flag. Consumers tell the
 * states apart by type. Each variant defines value equality, so two states with the same content
 * compare equal.
 */
package fr.torrevo.android.modules;

import java.util.List;

import unnamed.DefaultConstructorMarker;
import unnamed.Equality;

/** État du chargement d'une liste de données : en cours, prête, vide ou en erreur. */
public interface Charge<T> {
    /**
     * Declared with the raw Charge type, so it fits any Charge<T> without a type argument.
     * Equality holds for any EnCours instance, and the hash is a fixed constant.
     */
    public static final class EnCours implements Charge {
        public static final EnCours INSTANCE = new EnCours();

        private EnCours() {
        }

        public boolean equals(Object other) {
            return this == other || (other instanceof EnCours);
        }

        public int hashCode() {
            return -1726172680;
        }

        public String toString() {
            return "EnCours";
        }
    }

    public static final class Prete<T> implements Charge<T> {
        private final List<T> donnees;

        public Prete(List<? extends T> donnees) {
            // An unchecked cast keeps the caller's own list reference as List<T>. Later changes to
            // that list show through getDonnees.
            this.donnees = (List<T>) donnees;
        }

        public final List<T> getDonnees() {
            return this.donnees;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Prete)) {
                return false;
            }
            return Equality.areEqual(this.donnees, ((Prete) other).donnees);
        }

        public int hashCode() {
            return this.donnees.hashCode();
        }

        public String toString() {
            return "Prete(donnees=" + this.donnees + ")";
        }
    }

    /**
     * Also raw, like EnCours and Vide, so one error value can stand in for any element type.
     */
    public static final class Erreur implements Charge {
        private final String raison;
        private final boolean aRelier;

        public Erreur(String raison, boolean aRelier) {
            this.raison = raison;
            this.aRelier = aRelier;
        }

        /** Constructeur des valeurs par défaut : le bit 2 de {@code defauts} laisse aRelier à false. */
        public Erreur(String raison, boolean aRelier, int defauts, DefaultConstructorMarker marker) {
            // Only bit value 2 is tested. With defauts 2 or 3, aRelier is forced to false whatever
            // was passed; with 0 or 1, the argument is kept. raison is always passed through
            // unchanged.
            this(raison, (defauts & 2) != 0 ? false : aRelier);
        }

        public final String getRaison() {
            return this.raison;
        }

        public final boolean getARelier() {
            return this.aRelier;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Erreur)) {
                return false;
            }
            Erreur erreur = (Erreur) other;
            if (!Equality.areEqual(this.raison, erreur.raison)) {
                return false;
            }
            return this.aRelier == erreur.aRelier;
        }

        public int hashCode() {
            // Computed as raison·31 plus the flag's hash, so two errors with the same reason but
            // different aRelier get different hashes.
            return Boolean.hashCode(this.aRelier) + this.raison.hashCode() * 31;
        }

        public String toString() {
            return "Erreur(raison=" + this.raison + ", aRelier=" + this.aRelier + ")";
        }
    }

    /**
     * Singleton for a finished load with nothing to show. It never equals a Prete, even one
     * holding an empty list.
     */
    public static final class Vide implements Charge {
        public static final Vide INSTANCE = new Vide();

        private Vide() {
        }

        public boolean equals(Object other) {
            return this == other || (other instanceof Vide);
        }

        public int hashCode() {
            return -901915075;
        }

        public String toString() {
            return "Vide";
        }
    }
}
