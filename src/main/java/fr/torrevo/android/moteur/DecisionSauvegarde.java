/*
 * Possible outcomes before the remote backup file is written: a conflict carrying the remote
 * version found, creating the file, sending it while expecting a given remote version, or doing
 * nothing. Conflit and Envoyer carry an int version and compare by value; Creer and Rien each have
 * one shared instance created through a private constructor. Being sealed, these four classes are
 * the only implementations, so a caller's switch over them can be exhaustive.
 */
package fr.torrevo.android.moteur;

import unnamed.StringFormatHelper;

/**
 * Decision a prendre avant d'ecrire le fichier de sauvegarde distant.
 */
public sealed interface DecisionSauvegarde {

    /** Une autre version distante : ne rien ecraser. */
    final class Conflit implements DecisionSauvegarde {
        /**
         * Version of the remote file that differs from what was expected; it is kept so the caller
         * can report it.
         */
        private final int versionDistante;

        public Conflit(int versionDistante) {
            this.versionDistante = versionDistante;
        }

        public final int getVersionDistante() {
            return versionDistante;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof DecisionSauvegarde.Conflit)) {
                return false;
            }
            // Two conflicts are equal when they carry the same remote version.
            return versionDistante == ((DecisionSauvegarde.Conflit) o).versionDistante;
        }

        @Override
        public int hashCode() {
            // Integer.hashCode returns the value itself, so Conflit(7) and Envoyer(7) share hash 7
            // but stay unequal, since equals also checks the type.
            return Integer.hashCode(versionDistante);
        }

        @Override
        public String toString() {
            return StringFormatHelper.wrapNumber(versionDistante, "Conflit(versionDistante=", ")");
        }
    }

    /** On cree le fichier distant. */
    final class Creer implements DecisionSauvegarde {
        /**
         * Only instance available, because the constructor is private; instanceof and equals both
         * recognise it.
         */
        public static final DecisionSauvegarde.Creer INSTANCE = new DecisionSauvegarde.Creer();

        private Creer() {}

        @Override
        public boolean equals(Object o) {
            return this == o || o instanceof DecisionSauvegarde.Creer;
        }

        @Override
        public int hashCode() {
            return 534615048;
        }

        @Override
        public String toString() {
            return "Creer";
        }
    }

    /** On envoie en s'assurant que la version distante est bien celle attendue. */
    final class Envoyer implements DecisionSauvegarde {
        /**
         * Version the remote file must still have at send time; if it has changed meanwhile, the
         * send should not overwrite it.
         */
        private final int versionAttendue;

        public Envoyer(int versionAttendue) {
            this.versionAttendue = versionAttendue;
        }

        public final int getVersionAttendue() {
            return versionAttendue;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof DecisionSauvegarde.Envoyer)) {
                return false;
            }
            // Two sends are equal when they expect the same version.
            return versionAttendue == ((DecisionSauvegarde.Envoyer) o).versionAttendue;
        }

        @Override
        public int hashCode() {
            return Integer.hashCode(versionAttendue);
        }

        @Override
        public String toString() {
            return StringFormatHelper.wrapNumber(versionAttendue, "Envoyer(versionAttendue=", ")");
        }
    }

    /** Rien a faire. */
    final class Rien implements DecisionSauvegarde {
        public static final DecisionSauvegarde.Rien INSTANCE = new DecisionSauvegarde.Rien();

        private Rien() {}

        @Override
        public boolean equals(Object o) {
            // Equality goes by type alone, matching the constant hash below.
            return this == o || o instanceof DecisionSauvegarde.Rien;
        }

        @Override
        public int hashCode() {
            return -1090694789;
        }

        @Override
        public String toString() {
            return "Rien";
        }
    }
}
