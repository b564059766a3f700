/*
 * Stores a map point as latitude and longitude doubles in an immutable value with field-by-field
 * equality.
 */
package fr.torrevo.android.modules;

public final class PointCarte {
    public static final int $stable = 0;
    private final double lat;
    private final double lon;

    public PointCarte(final double lat, final double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public final double getLat() { return lat; }

    public final double getLon() { return lon; }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PointCarte)) return false;
        var that = (PointCarte) other;
        // Double.compare makes NaN equal to NaN and keeps 0.0 apart from -0.0. This matches what
        // Double.hashCode gives, so equals and hashCode stay consistent.
        if (Double.compare(this.lat, that.lat) != 0) return false;
        return Double.compare(this.lon, that.lon) == 0;
    }

    @Override
    public int hashCode() {
        var result = Double.hashCode(this.lat);
        result = 31 * result + Double.hashCode(this.lon);
        return result;
    }

    @Override
    public String toString() {
        return "PointCarte(lat=" + this.lat + ", lon=" + this.lon + ")";
    }
}
