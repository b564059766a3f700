/*
 * Holds one of three results: a Code with a required flux and an optional erreur, a Jeton holding
 * one string, or a Refus holding a message. The base class has no state. Subclasses reach its
 * private constructor through the public DefaultConstructorMarker constructor, passing null. Code and Refus define
 * equality over their strings, while Jeton keeps Object identity.
 */
package fr.torrevo.android.modules;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ConnexionMaison {

    /**
     * The DefaultConstructorMarker argument is never read, so null is accepted; it only routes callers to the private
     * constructor.
     */
    public /* synthetic */ ConnexionMaison(DefaultConstructorMarker marker) {
        this();
    }

    private ConnexionMaison() {
    }

    /**
     * flux must be non-null and erreur may be null; both take part in equals, hashCode and
     * toString.
     */
    public static final class Code extends ConnexionMaison {
        private final String erreur;
        private final String flux;

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Code)) {
                return false;
            }
            Code code = (Code) obj;
            return Intrinsics.areEqual(this.flux, code.flux) && Intrinsics.areEqual(this.erreur, code.erreur);
        }

        public int hashCode() {
            // The hash is flux's hash times 31 plus erreur's hash, with a null erreur counting as
            // 0. For example, a flux hash of 2 with a null erreur gives 62.
            int hashCode = this.flux.hashCode() * 31;
            String erreur = this.erreur;
            return hashCode + (erreur == null ? 0 : erreur.hashCode());
        }

        public final String getErreur() {
            return this.erreur;
        }

        public final String getFlux() {
            return this.flux;
        }

        public String toString() {
            String flux = this.flux;
            String erreur = this.erreur;
            return "Code(flux=" + flux + ", erreur=" + erreur + ")";
        }

        public Code(String flux, String erreur) {
            super(null);
            // A null flux throws NullPointerException here; erreur is stored without a check.
            flux.getClass();
            this.flux = flux;
            this.erreur = erreur;
        }
    }

    /**
     * Jeton does not override equals or hashCode, so two Jeton objects holding the same string are
     * unequal.
     */
    public static final class Jeton extends ConnexionMaison {
        private final String jeton;

        public final String getJeton() {
            return this.jeton;
        }

        public Jeton(String jeton) {
            super(null);
            jeton.getClass();
            this.jeton = jeton;
        }
    }

    /**
     * The message must be non-null; equality and hash depend on it alone.
     */
    public static final class Refus extends ConnexionMaison {
        private final String message;

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return (obj instanceof Refus) && Intrinsics.areEqual(this.message, ((Refus) obj).message);
        }

        public int hashCode() {
            return this.message.hashCode();
        }

        public final String getMessage() {
            return this.message;
        }

        public String toString() {
            return "Refus(message=" + this.message + ")";
        }

        public Refus(String message) {
            super(null);
            message.getClass();
            this.message = message;
        }
    }
}
