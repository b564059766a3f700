/*
 * Represents the outcome of looking up a contact. Aucun is the singleton for no match, Un holds
 * exactly one Candidat, and Plusieurs holds a list of several. Each variant compares and hashes by
 * its payload, so equal outcomes can be detected.
 */
package fr.torrevo.android.modules;

import java.util.List;

import unnamed.Equality;

public interface ChoixContact {
    public static final class Aucun implements ChoixContact {
        /**
         * Single shared instance. equals accepts any Aucun, and the fixed hashCode stays
         * consistent with that.
         */
        public static final Aucun INSTANCE = new Aucun();

        private Aucun() {
        }

        public boolean equals(Object other) {
            return this == other || (other instanceof Aucun);
        }

        public int hashCode() {
            return 1393255346;
        }

        public String toString() {
            return "Aucun";
        }
    }

    public static final class Plusieurs implements ChoixContact {
        /**
         * Stored as given, without copying, so the hash follows the list's own hashCode at the
         * moment it is asked.
         */
        private final List<Candidat> candidats;

        public Plusieurs(List<Candidat> candidats) {
            this.candidats = candidats;
        }

        public final List<Candidat> getCandidats() {
            return this.candidats;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Plusieurs)) {
                return false;
            }
            // Only another Plusieurs can be equal; a Un holding the same single candidate never
            // is.
            return Equality.areEqual(this.candidats, ((Plusieurs) other).candidats);
        }

        public int hashCode() {
            return this.candidats.hashCode();
        }

        public String toString() {
            return "Plusieurs(candidats=" + this.candidats + ")";
        }
    }

    public static final class Un implements ChoixContact {
        private final Candidat candidat;

        public Un(Candidat candidat) {
            this.candidat = candidat;
        }

        public final Candidat getCandidat() {
            return this.candidat;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Un)) {
                return false;
            }
            return Equality.areEqual(this.candidat, ((Un) other).candidat);
        }

        public int hashCode() {
            // Calls candidat.hashCode() directly, so a Un must not hold a null candidat.
            return this.candidat.hashCode();
        }

        public String toString() {
            return "Un(candidat=" + this.candidat + ")";
        }
    }
}
