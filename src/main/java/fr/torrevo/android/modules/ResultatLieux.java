/*
 * A place search result is one of four nested final classes. Trouve carries the places found,
 * CommuneInconnue the place text that was not recognised, SansPosition the case with no position,
 * and Echec an error message. Callers tell the cases apart by type. Each case defines value
 * equality over its fields, and SansPosition has a single shared instance.
 */
package fr.torrevo.android.modules;

import java.util.List;

import unnamed.StringFormatHelper;
import kotlin.jvm.internal.Intrinsics;

/** Résultat d'une recherche de lieux. */
public interface ResultatLieux {

    /** Des lieux ont été trouvés, avec la commune comprise et la position si connues. */
    final class Trouve implements ResultatLieux {
        public static final int $stable = PointCarte.$stable;
        private final List<LieuOsm> lieux;
        private final String ouNom;
        private final String communeComprise;
        private final PointCarte moi;

        /**
         * lieux and ouNom must not be null, checked through getClass. communeComprise and moi may
         * be null.
         */
        public Trouve(List<LieuOsm> lieux, String ouNom, String communeComprise, PointCarte moi) {
            lieux.getClass();
            ouNom.getClass();
            this.lieux = lieux;
            this.ouNom = ouNom;
            this.communeComprise = communeComprise;
            this.moi = moi;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof ResultatLieux.Trouve)) {
                return false;
            } else {
                ResultatLieux.Trouve autre = (ResultatLieux.Trouve) other;
                if (!Intrinsics.areEqual(this.lieux, autre.lieux)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.ouNom, autre.ouNom)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.communeComprise, autre.communeComprise)) {
                    return false;
                } else {
                    return Intrinsics.areEqual(this.moi, autre.moi);
                }
            }
        }

        public final String getCommuneComprise() {
            return this.communeComprise;
        }

        public final List<LieuOsm> getLieux() {
            return this.lieux;
        }

        public final PointCarte getMoi() {
            return this.moi;
        }

        public final String getOuNom() {
            return this.ouNom;
        }

        /**
         * Uses the same four fields that equals compares, with the 31 multiplier and a null
         * counting as 0.
         */
        public int hashCode() {
            int hash = this.lieux.hashCode() * 31;
            hash = (hash + this.ouNom.hashCode()) * 31;
            String communeComprise = this.communeComprise;
            hash = (hash + (communeComprise == null ? 0 : communeComprise.hashCode())) * 31;
            PointCarte moi = this.moi;
            return hash + (moi != null ? moi.hashCode() : 0);
        }

        public String toString() {
            return "Trouve(lieux=" + this.lieux + ", ouNom=" + this.ouNom + ", communeComprise=" + this.communeComprise
                    + ", moi=" + this.moi + ")";
        }
    }

    /** La commune demandée n'est pas reconnue. */
    final class CommuneInconnue implements ResultatLieux {
        private final String ou;

        /**
         * ou is required; getClass throws NullPointerException on null.
         */
        public CommuneInconnue(String ou) {
            ou.getClass();
            this.ou = ou;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof ResultatLieux.CommuneInconnue)) {
                return false;
            } else {
                ResultatLieux.CommuneInconnue autre = (ResultatLieux.CommuneInconnue) other;
                return Intrinsics.areEqual(this.ou, autre.ou);
            }
        }

        public final String getOu() {
            return this.ou;
        }

        public int hashCode() {
            return this.ou.hashCode();
        }

        public String toString() {
            return StringFormatHelper.wrap("CommuneInconnue(ou=", this.ou, ")");
        }
    }

    /** Aucune position disponible. */
    final class SansPosition implements ResultatLieux {
        /**
         * Only instance, since the constructor is private; equals still accepts any SansPosition
         * by type.
         */
        public static final ResultatLieux.SansPosition INSTANCE = new ResultatLieux.SansPosition();

        private SansPosition() {
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return other instanceof ResultatLieux.SansPosition;
        }

        /**
         * Fixed value, as the class has no fields to hash.
         */
        public int hashCode() {
            return -1669462656;
        }

        public String toString() {
            return "SansPosition";
        }
    }

    /** Échec de la recherche, avec son message. */
    final class Echec implements ResultatLieux {
        private final String message;

        /**
         * message is required, checked the same way as in the other cases.
         */
        public Echec(String message) {
            message.getClass();
            this.message = message;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof ResultatLieux.Echec)) {
                return false;
            } else {
                ResultatLieux.Echec autre = (ResultatLieux.Echec) other;
                return Intrinsics.areEqual(this.message, autre.message);
            }
        }

        public final String getMessage() {
            return this.message;
        }

        public int hashCode() {
            return this.message.hashCode();
        }

        public String toString() {
            return StringFormatHelper.wrap("Echec(message=", this.message, ")");
        }
    }
}
