/*
 * Outcome of checking an APK: either the single Ok instance or a Refuse holding the reason for
 * rejection. Being sealed, these two classes are the only implementations, so a caller's switch
 * can handle both cases exhaustively.
 */
package fr.torrevo.android.moteur;

import unnamed.Equality;
import unnamed.StringFormatHelper;

public sealed interface ControleApk {
    final class Ok implements ControleApk {
        public static final ControleApk.Ok INSTANCE = new ControleApk.Ok();

        private Ok() {}

        @Override
        public boolean equals(Object o) {
            // Equality goes by type alone, so every Ok is equal to INSTANCE, in line with the
            // constant hash below.
            return this == o || o instanceof ControleApk.Ok;
        }

        @Override
        public int hashCode() {
            return 1244671850;
        }

        @Override
        public String toString() {
            return "";
        }
    }

    final class Refuse implements ControleApk {
        private final String raison;

        public Refuse(String raison) {
            this.raison = raison;
        }

        public final String getRaison() {
            return raison;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ControleApk.Refuse)) {
                return false;
            }
            // Two refusals are equal when their reasons are equal, a null reason included.
            return Equality.areEqual(raison, ((ControleApk.Refuse) o).raison);
        }

        @Override
        public int hashCode() {
            return raison.hashCode();
        }

        @Override
        public String toString() {
            return StringFormatHelper.wrap("Refuse(raison=", raison, ")");
        }
    }
}
