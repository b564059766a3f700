/*
 * Groups five kinds of single-field update to a profile sheet: an age in years, one allergy, one
 * interest, a RegimeFiche diet and a city. Each kind is an immutable value class, so code that
 * receives a MajFiche tells them apart with instanceof. Each equals requires the same class, so
 * Allergie("x") never equals Interet("x") even though their hashes match.
 */
package fr.torrevo.android.modules;

import unnamed.StringFormatHelper;
import kotlin.jvm.internal.Intrinsics;

public sealed interface MajFiche permits MajFiche.Age, MajFiche.Allergie, MajFiche.Interet, MajFiche.Regime, MajFiche.Ville {

    public static final class Age implements MajFiche {
        /**
         * No range check is made, so zero and negative ages are accepted as given.
         */
        private final int ans;

        public Age(int ans) {
            this.ans = ans;
        }

        public final int getAns() {
            return this.ans;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Age)) {
                return false;
            }
            Age age = (Age) other;
            // Two Age updates are equal exactly when their year counts match.
            return this.ans == age.ans;
        }

        public int hashCode() {
            return Integer.hashCode(this.ans);
        }

        public String toString() {
            return StringFormatHelper.formatInt(this.ans, "Age(ans=", ")");
        }
    }

    public static final class Allergie implements MajFiche {
        private final String allergie;

        public Allergie(String allergie) {
            // getClass throws NullPointerException for a null allergy. An empty string is
            // accepted.
            allergie.getClass();
            this.allergie = allergie;
        }

        public final String getAllergie() {
            return this.allergie;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Allergie)) {
                return false;
            }
            Allergie allergie = (Allergie) other;
            if (!Intrinsics.areEqual(this.allergie, allergie.allergie)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            // The hash is the string's own hash. It can therefore collide with an Interet or Ville
            // holding the same text, while equals still keeps them apart by class.
            return this.allergie.hashCode();
        }

        public String toString() {
            return StringFormatHelper.concat3("Allergie(allergie=", this.allergie, ")");
        }
    }

    public static final class Interet implements MajFiche {
        private final String interet;

        public Interet(String interet) {
            // A null interest is refused here. Empty text passes.
            interet.getClass();
            this.interet = interet;
        }

        public final String getInteret() {
            return this.interet;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Interet)) {
                return false;
            }
            Interet interet = (Interet) other;
            if (!Intrinsics.areEqual(this.interet, interet.interet)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            return this.interet.hashCode();
        }

        public String toString() {
            return StringFormatHelper.concat3("Interet(interet=", this.interet, ")");
        }
    }

    public static final class Regime implements MajFiche {
        /**
         * Holds a RegimeFiche value, which the constructor requires to be non-null.
         */
        private final RegimeFiche regime;

        public Regime(RegimeFiche regimeFiche) {
            regimeFiche.getClass();
            this.regime = regimeFiche;
        }

        public final RegimeFiche getRegime() {
            return this.regime;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Regime)) {
                return false;
            }
            Regime regime = (Regime) other;
            // regime is compared by reference.
            return this.regime == regime.regime;
        }

        public int hashCode() {
            return this.regime.hashCode();
        }

        public String toString() {
            // The text comes from RegimeFiche's own toString, wrapped as Regime(regime=…).
            StringBuilder sb = new StringBuilder("Regime(regime=");
            sb.append(this.regime);
            sb.append(")");
            return sb.toString();
        }
    }

    public static final class Ville implements MajFiche {
        private final String ville;

        public Ville(String ville) {
            // A null city throws at once. No trimming or normalising happens, so "Lyon" and "lyon
            // " are different updates.
            ville.getClass();
            this.ville = ville;
        }

        public final String getVille() {
            return this.ville;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Ville)) {
                return false;
            }
            Ville village = (Ville) other;
            if (!Intrinsics.areEqual(this.ville, village.ville)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            return this.ville.hashCode();
        }

        public String toString() {
            return StringFormatHelper.concat3("Ville(ville=", this.ville, ")");
        }
    }
}
