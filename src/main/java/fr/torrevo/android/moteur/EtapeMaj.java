/*
 * Models the stages of an update as a closed set of immutable classes behind one interface. The
 * stateless stages, Inactive and Verification, are singletons whose equality depends only on type.
 * The others compare by their fields, so a new object with the same values equals the old one. A
 * check result is wrapped as an EtatMiseAJour inside Verifiee. The download, authorisation and
 * installation stages each carry the VersionMia they concern. Echec is the only stage whose
 * version may be null.
 */
package fr.torrevo.android.moteur;

import androidx.annotation.Nullable;

import java.time.Instant;

import unnamed.Equality;
import unnamed.StringFormatHelper;

/**
 * Où en est la mise à jour.
 */
public sealed interface EtapeMaj {
    /** Rien ne tourne. */
    final class Inactive implements EtapeMaj {
        /**
         * The single shared instance; the private constructor keeps callers on INSTANCE.
         */
        public static final Inactive INSTANCE = new Inactive();

        private Inactive() {
        }

        @Override
        public boolean equals(Object o) {
            // Equality is based on type, so the result does not depend on comparing against
            // INSTANCE.
            return this == o || o instanceof Inactive;
        }

        @Override
        public int hashCode() {
            // A fixed value, consistent with equals, since every Inactive is equal to every other.
            return -1362973002;
        }

        @Override
        public String toString() {
            return "Inactive";
        }
    }

    /** La vérification est en cours. */
    final class Verification implements EtapeMaj {
        public static final Verification INSTANCE = new Verification();

        private Verification() {
        }

        @Override
        public boolean equals(Object o) {
            return this == o || o instanceof Verification;
        }

        @Override
        public int hashCode() {
            // Fixed for the same reason as Inactive: every Verification is equal to every other.
            return 662178534;
        }

        @Override
        public String toString() {
            return "Verification";
        }
    }

    /** La vérification a abouti, à l'instant {@code le} ; son résultat est dans {@link #getEtat()}. */
    final class Verifiee implements EtapeMaj {
        /**
         * The outcome of the check, kept apart from the stage itself.
         */
        private final EtatMiseAJour etat;
        /**
         * When the check finished. It is part of equality, so two checks with the same outcome at
         * different instants are not equal.
         */
        private final Instant le;

        public Verifiee(EtatMiseAJour etat, Instant le) {
            this.etat = etat;
            this.le = le;
        }

        public EtatMiseAJour getEtat() {
            return etat;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Verifiee)) return false;
            Verifiee autre = (Verifiee) o;
            return Equality.egaux(etat, autre.etat) && Equality.egaux(le, autre.le);
        }

        @Override
        public int hashCode() {
            // le plus 31 times etat, folding the same two fields that equals compares.
            return le.hashCode() + etat.hashCode() * 31;
        }

        @Override
        public String toString() {
            return "Verifiee(etat=" + etat + ", le=" + le + ")";
        }
    }

    /** Le paquet de {@code version} se télécharge. */
    final class Telechargement implements EtapeMaj {
        /**
         * The version whose package is being downloaded; equality rests on it alone.
         */
        private final VersionMia version;

        public Telechargement(VersionMia version) {
            this.version = version;
        }

        public VersionMia getVersion() {
            return version;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Telechargement)) return false;
            return Equality.egaux(version, ((Telechargement) o).version);
        }

        @Override
        public int hashCode() {
            // Same hash as the version. A Telechargement and an Installation of the same version
            // therefore hash alike, but they are never equal, because equals checks the class
            // first.
            return version.hashCode();
        }

        @Override
        public String toString() {
            return "Telechargement(version=" + version + ")";
        }
    }

    /** Une autorisation est requise pour continuer avec {@code version}. */
    final class AutorisationRequise implements EtapeMaj {
        private final VersionMia version;

        public AutorisationRequise(VersionMia version) {
            this.version = version;
        }

        /**
         * The version waiting for authorisation before the update can go on.
         */
        public VersionMia getVersion() {
            return version;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof AutorisationRequise)) return false;
            return Equality.egaux(version, ((AutorisationRequise) o).version);
        }

        @Override
        public int hashCode() {
            return version.hashCode();
        }

        @Override
        public String toString() {
            return "AutorisationRequise(version=" + version + ")";
        }
    }

    /** Le paquet de {@code version} s'installe. */
    final class Installation implements EtapeMaj {
        private final VersionMia version;

        public Installation(VersionMia version) {
            this.version = version;
        }

        public VersionMia getVersion() {
            return version;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Installation)) return false;
            return Equality.egaux(version, ((Installation) o).version);
        }

        @Override
        public int hashCode() {
            return version.hashCode();
        }

        @Override
        public String toString() {
            return "Installation(version=" + version + ")";
        }
    }

    /** La mise à jour a échoué ; {@code version} peut manquer. */
    final class Echec implements EtapeMaj {
        private final String message;
        /**
         * Null when the failure is not tied to a version; equals and hashCode both allow for that.
         */
        @Nullable
        private final VersionMia version;

        public Echec(String message, @Nullable VersionMia version) {
            this.message = message;
            this.version = version;
        }

        public String getMessage() {
            return message;
        }

        public @Nullable VersionMia getVersion() {
            return version;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Echec)) return false;
            Echec autre = (Echec) o;
            return Equality.egaux(message, autre.message) && Equality.egaux(version, autre.version);
        }

        @Override
        public int hashCode() {
            // message times 31, plus the version hash or 0 when version is null. For example, the
            // same message with and without a version gives hashes that differ by exactly the
            // version's hash.
            return message.hashCode() * 31 + (version == null ? 0 : version.hashCode());
        }

        @Override
        public String toString() {
            return "Echec(message=" + message + ", version=" + version + ")";
        }
    }

    /** La mise à jour est impossible ici. */
    final class Impossible implements EtapeMaj {
        /**
         * Why updating cannot happen here. Unlike Echec, it carries no version.
         */
        private final String message;

        public Impossible(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Impossible)) return false;
            return Equality.egaux(message, ((Impossible) o).message);
        }

        @Override
        public int hashCode() {
            return message.hashCode();
        }

        @Override
        public String toString() {
            return StringFormatHelper.entourer("Impossible(message=", message, ")");
        }
    }
}
