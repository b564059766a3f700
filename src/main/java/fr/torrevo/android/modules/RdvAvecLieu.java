/*
 * Immutable value for an appointment with a place: title, start, location text and an optional
 * distance in kilometres. Equality, hashing and the readable form cover all four fields.
 */
package fr.torrevo.android.modules;

import unnamed.Equality;
import unnamed.HashUtils;
import unnamed.StringFormatHelper;

public final class RdvAvecLieu {
    private final String titre;

    private final long debut;

    private final String lieu;

    /**
     * May be null, unlike the other fields, and the constructor does not check it.
     */
    private final Double distanceKm;

    /**
     * Title and place are required, and getClass() throws NullPointerException when either is
     * null.
     */
    public RdvAvecLieu(String titre, long debut, String lieu, Double distanceKm) {
        titre.getClass();
        lieu.getClass();
        this.titre = titre;
        this.debut = debut;
        this.lieu = lieu;
        this.distanceKm = distanceKm;
    }


    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RdvAvecLieu)) {
            return false;
        }
        // The local variable shares its name with the field lieu, hence the explicit this. and
        // lieu. prefixes below.
        RdvAvecLieu lieu = (RdvAvecLieu) o;
        if (!Equality.equal(this.titre, lieu.titre)) {
            return false;
        }
        if (this.debut != lieu.debut) {
            return false;
        }
        if (!Equality.equal(this.lieu, lieu.lieu)) {
            return false;
        }
        if (!Equality.equal(this.distanceKm, lieu.distanceKm)) {
            return false;
        }
        return true;
    }

    public final long getDebut() {
        return this.debut;
    }

    public final Double getDistanceKm() {
        return this.distanceKm;
    }

    public final String getLieu() {
        return this.lieu;
    }

    public final String getTitre() {
        return this.titre;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // The hash chain follows the field order of equals: title, start, place, then distance.
        int base = this.titre.hashCode() * 31;
        int avecDebut = StringFormatHelper.combineLong(this.debut, base, 31);
        int avecLieu = HashUtils.combineString(this.lieu, avecDebut, 31);
        Double d = this.distanceKm;
        // A missing distance contributes 0, so no null is dereferenced here.
        return avecLieu + (d == null ? 0 : d.hashCode());
    }

    @Override // java.lang.Object
    public String toString() {
        String titre = this.titre;
        long debut = this.debut;
        String lieu = this.lieu;
        Double distanceKm = this.distanceKm;
        // String concatenation prints a missing distance as null.
        return "RdvAvecLieu(titre=" + titre + ", debut=" + debut + ", lieu=" + lieu + ", distanceKm=" + distanceKm + ")";
    }
}
