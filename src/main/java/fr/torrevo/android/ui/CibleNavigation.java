/*
 * Holds a navigation target as a value: a required label, an optional address and a
 * latitude/longitude pair, with value-based equals, hashCode and toString.
 */
package fr.torrevo.android.ui;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CibleNavigation {
    private final String adresse;
    private final double lat;
    private final String libelle;
    private final double lon;

    /**
     * libelle must be non-null, because getClass throws NullPointerException. adresse may be null.
     */
    public CibleNavigation(String libelle, String adresse, double lat, double lon) {
        libelle.getClass();
        this.libelle = libelle;
        this.adresse = adresse;
        this.lat = lat;
        this.lon = lon;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CibleNavigation)) {
            return false;
        }
        CibleNavigation other = (CibleNavigation) obj;
        if (!Intrinsics.areEqual(this.libelle, other.libelle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.adresse, other.adresse)) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, so two targets
        // without coordinates are equal.
        if (Double.compare(this.lat, other.lat) != 0) {
            return false;
        }
        if (Double.compare(this.lon, other.lon) == 0) {
            return true;
        }
        return false;
    }

    public final String getAdresse() {
        return this.adresse;
    }

    public final double getLat() {
        return this.lat;
    }

    public final String getLibelle() {
        return this.libelle;
    }

    public final double getLon() {
        return this.lon;
    }

    @Override
    public int hashCode() {
        int hashCode = this.libelle.hashCode();
        String adresse = this.adresse;
        // A null adresse contributes 0 to the hash.
        return (((hashCode * 31) + (adresse == null ? 0 : adresse.hashCode())) * 31 + Double.hashCode(this.lat)) * 31 + Double.hashCode(this.lon);
    }

    @Override
    public String toString() {
        return "CibleNavigation(libelle=" + this.libelle + ", adresse=" + this.adresse + ", lat=" + this.lat + ", lon=" + this.lon + ")";
    }

    /**
     * Bit 4 of mask makes lat NaN and bit 8 makes lon NaN, whatever value is passed. marker is not
     * read.
     */
    public /* synthetic */ CibleNavigation(String libelle, String adresse, double lat, double lon, int mask, DefaultConstructorMarker marker) {
        this(libelle, adresse, (mask & 4) != 0 ? Double.NaN : lat, (mask & 8) != 0 ? Double.NaN : lon);
    }
}
