/*
 * Closed set of outcomes for one send: Envoye and Inchange are stateless singletons, Conflit
 * carries the version number found on the other side, and Erreur carries a message plus a network
 * flag. Callers tell outcomes apart by their type. Equality and hashing are by value, so two
 * Conflit with the same version, or two Erreur with the same message and flag, are
 * interchangeable.
 */
package fr.torrevo.android.moteur;

import unnamed.DefaultConstructorMarker;
import unnamed.Equality;
import unnamed.StringFormatHelper;

/**
 * Issue d'un envoi : envoyé, inchangé, conflit de version ou erreur.
 */
public sealed interface IssueModule {

    /** Conflit : porte la version trouvée de l'autre côté. */
    
    public final static class Conflit implements IssueModule {
        /**
         * Remote version seen at the conflict; any int is accepted and no range is checked.
         */
        private final int versionDistante;

        public Conflit(int versionDistante) {
            this.versionDistante = versionDistante;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof IssueModule.Conflit)) {
                return false;
            }
            IssueModule.Conflit conflit = (IssueModule.Conflit) o;
            return versionDistante == conflit.versionDistante;
        }

        @Override
        public int hashCode() {
            return Integer.hashCode(versionDistante);
        }

        @Override
        public String toString() {
            // For version 7 this yields « Conflit(versionDistante=7) ».
            return StringFormatHelper.wrapInt(versionDistante, "Conflit(versionDistante=", ")");
        }
    }

    /** Échec avec son message ; {@code reseau} signale un défaut réseau. */
    
    public final static class Erreur implements IssueModule {
        private final String message;
        private final boolean reseau;

        public Erreur(String message, boolean reseau) {
            this.message = message;
            this.reseau = reseau;
        }

        /** Constructeur à valeurs par défaut : le bit 2 du masque met {@code reseau} à faux. */
        public Erreur(String message, boolean reseau, int masque, DefaultConstructorMarker marqueur) {
            // Only mask bit 2 is read: with masque 2 and reseau true the error is built with
            // reseau false, while masque 0 keeps the given value. The marker argument is ignored.
            this(message, (masque & 2) != 0 ? false : reseau);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof IssueModule.Erreur)) {
                return false;
            }
            IssueModule.Erreur erreur = (IssueModule.Erreur) o;
            if (!Equality.areEqual(message, erreur.message)) {
                return false;
            }
            return reseau == erreur.reseau;
        }

        public final String getMessage() {
            return message;
        }

        public final boolean getReseau() {
            return reseau;
        }

        @Override
        public int hashCode() {
            // Needs a non-null message, since message.hashCode() is called directly, whereas
            // equals goes through areEqual.
            int i = message.hashCode() * 31;
            return Boolean.hashCode(reseau) + i;
        }

        @Override
        public String toString() {
            return "Erreur(message=" + message + ", reseau=" + reseau + ")";
        }
    }

    /** Rien n'a changé. */
    
    public final static class Inchange implements IssueModule {
        /**
         * Single shared instance; the private constructor keeps it the only one.
         */
        public static final Inchange INSTANCE = new Inchange();
        private Inchange() {}

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof IssueModule.Inchange)) {
                return false;
            }
            // Any Inchange equals any other, which matches the fixed hash below.
            return true;
        }

        @Override
        public int hashCode() {
            // Constant hash, consistent with equals because all instances are equal.
            return -1829494542;
        }

        @Override
        public String toString() {
            return "Inchange";
        }
    }

    /** Envoi réussi. */
    
    public final static class Envoye implements IssueModule {
        /**
         * Single shared instance; the private constructor keeps it the only one.
         */
        public static final Envoye INSTANCE = new Envoye();
        private Envoye() {}

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof IssueModule.Envoye)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Constant hash, consistent with equals because every Envoye is equal to every other.
            return 411526859;
        }

        @Override
        public String toString() {
            return "Envoye";
        }
    }
}
