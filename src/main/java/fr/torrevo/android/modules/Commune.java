/*
 * Immutable value holding a commune's name and coordinates. Equality covers all three fields, and
 * the coordinates are compared with Double.compare, so NaN equals NaN and 0.0 differs from -0.0.
 */
package fr.torrevo.android.modules;

import kotlin.jvm.internal.Intrinsics;

/** Une commune : son nom et sa position. */
public final class Commune {
    private final String nom;
    private final double lat;
    private final double lon;

    public Commune(String nom, double lat, double lon) {
        this.nom = nom;
        this.lat = lat;
        this.lon = lon;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Commune)) {
            return false;
        }
        Commune commune = (Commune) o;
        if (!Intrinsics.areEqual(nom, commune.nom)) {
            return false;
        }
        if (Double.compare(lat, commune.lat) != 0) {
            return false;
        }
        return Double.compare(lon, commune.lon) == 0;
    }

    public final String getNom() {
        return nom;
    }

    public final double getLat() {
        return lat;
    }

    public final double getLon() {
        return lon;
    }

    @Override
    public int hashCode() {
        // The hash starts from nom.hashCode(), so nom must not be null; lat and lon are then
        // folded in with the multiplier 31, in the same order that equals uses.
        int hash = nom.hashCode() * 31;
        hash = (hash + Double.hashCode(lat)) * 31;
        return Double.hashCode(lon) + hash;
    }

    @Override
    public String toString() {
        return "Commune(nom=" + nom + ", lat=" + lat + ", lon=" + lon + ")";
    }
}
