/*
 * Describes what the last check found about updates for this device, as a closed set of immutable
 * values. AJour is a singleton compared by type. Disponible carries the offered VersionMia, while
 * Refusee keeps only a version name string and a reason. Each value class compares and hashes
 * every field it holds.
 */
package fr.torrevo.android.moteur;

import unnamed.Equality;
import unnamed.StringFormatHelper;

/**
 * L'état des mises à jour de cet appareil : à jour, une version disponible, ou
 * une version refusée. Distinct de {@link EtapeMaj}, qui dit où en est la mise
 * à jour elle-même.
 */
public sealed interface EtatMiseAJour {
    /** Cet appareil est à jour. */
    final class AJour implements EtatMiseAJour {
        public static final AJour INSTANCE = new AJour();

        private AJour() {
        }

        @Override
        public boolean equals(Object o) {
            return this == o || o instanceof AJour;
        }

        @Override
        public int hashCode() {
            // A fixed hash, consistent with the type-based equals.
            return -932639468;
        }

        @Override
        public String toString() {
            return "AJour";
        }
    }

    /** Une nouvelle {@code version} est disponible. */
    final class Disponible implements EtatMiseAJour {
        /**
         * The version on offer; equality and hash rest on it alone.
         */
        private final VersionMia version;

        public Disponible(VersionMia version) {
            this.version = version;
        }

        public VersionMia getVersion() {
            return version;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Disponible)) return false;
            return Equality.egaux(version, ((Disponible) o).version);
        }

        @Override
        public int hashCode() {
            return version.hashCode();
        }

        @Override
        public String toString() {
            return "Disponible(version=" + version + ")";
        }
    }

    /** Une version plus récente existe, mais elle est refusée ici, pour {@code raison}. */
    final class Refusee implements EtatMiseAJour {
        /**
         * A name string rather than a VersionMia, so nothing beyond the name is kept for a refused
         * version.
         */
        private final String versionName;
        private final String raison;

        public Refusee(String versionName, String raison) {
            this.versionName = versionName;
            this.raison = raison;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getRaison() {
            return raison;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Refusee)) return false;
            Refusee autre = (Refusee) o;
            return Equality.egaux(versionName, autre.versionName) && Equality.egaux(raison, autre.raison);
        }

        @Override
        public int hashCode() {
            // raison plus 31 times versionName. Both fields are hashed without a null check, so
            // both must be set.
            return raison.hashCode() + versionName.hashCode() * 31;
        }

        @Override
        public String toString() {
            return StringFormatHelper.entourerPaire("Refusee(versionName=", versionName, ", raison=", raison, ")");
        }
    }
}
