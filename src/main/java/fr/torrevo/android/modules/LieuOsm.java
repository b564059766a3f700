/*
 * Holds one place record: name, address, phone, opening hours, website, coordinates, a distance in
 * metres, a type and a source label. Both constructors end in the ten-argument one, which refuses
 * null for every text field. equals, hashCode and toString walk all ten fields in one fixed order,
 * so two records are equal only when every field matches. The place comparators in this package
 * read the name, the distance and the hours from these getters.
 */
package fr.torrevo.android.modules;

import unnamed.ConcatHelper;
import unnamed.HashUtils;
import unnamed.StringBuilderHelper;
import unnamed.StringFormatHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LieuOsm {
    public static final int $stable = 0;
    private final String adresse;
    private final int distanceM;
    /**
     * lat and lon may be NaN; getCoordonnees tests for that before a position is used.
     */
    private final double lat;
    private final double lon;
    private final String nom;
    private final String site;
    private final String source;
    private final String telephone;
    private final String horaires;
    private final String type;

    public LieuOsm(String nom, String adresse, String telephone, String horaires, String site, double lat, double lon, int distanceM, String type, String source) {
        StringFormatHelper.checkAllNotNull(nom, adresse, telephone, horaires, site);
        // Calling getClass throws NullPointerException at once when type or source is null, so a
        // record never holds a null for either one.
        type.getClass();
        source.getClass();
        this.nom = nom;
        this.adresse = adresse;
        this.telephone = telephone;
        this.horaires = horaires;
        this.site = site;
        this.lat = lat;
        this.lon = lon;
        this.distanceM = distanceM;
        this.type = type;
        this.source = source;
    }

    public LieuOsm(String nom, String adresse, String telephone, String horaires, String site, double lat, double lon, int distanceM, String type, String source, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Each set bit in mask replaces its argument with an empty string: bit 256 for type and
        // bit 512 for source. For example, mask 768 empties both and ignores the values passed in.
        // The marker argument is never read.
        this(nom, adresse, telephone, horaires, site, lat, lon, distanceM, (mask & 256) != 0 ? "" : type, (mask & 512) != 0 ? "" : source);
    }

    public final boolean getCoordonnees() {
        // Returns true only when both coordinates are real numbers. A place at 0.0, 0.0 still
        // counts as having coordinates.
        return (Double.isNaN(this.lat) || Double.isNaN(this.lon)) ? false : true;
    }

    public final String getNom() {
        return this.nom;
    }

    public final String getAdresse() {
        return this.adresse;
    }

    public final String getTelephone() {
        return this.telephone;
    }

    public final String getHoraires() {
        return this.horaires;
    }

    public final String getSite() {
        return this.site;
    }

    public final double getLat() {
        return this.lat;
    }

    public final double getLon() {
        return this.lon;
    }

    public final int getDistanceM() {
        return this.distanceM;
    }

    public final String getType() {
        return this.type;
    }

    public final String getSource() {
        return this.source;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LieuOsm)) {
            return false;
        }
        LieuOsm lieuOsm = (LieuOsm) other;
        if (!Intrinsics.areEqual(this.nom, lieuOsm.nom)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.adresse, lieuOsm.adresse)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.telephone, lieuOsm.telephone)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.horaires, lieuOsm.horaires)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.site, lieuOsm.site)) {
            return false;
        }
        // Double.compare is used instead of ==, so two NaN coordinates count as equal and 0.0
        // differs from -0.0. This matches how the doubles are hashed below.
        if (Double.compare(this.lat, lieuOsm.lat) != 0) {
            return false;
        }
        if (Double.compare(this.lon, lieuOsm.lon) != 0) {
            return false;
        }
        if (this.distanceM != lieuOsm.distanceM) {
            return false;
        }
        if (!Intrinsics.areEqual(this.type, lieuOsm.type)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.source, lieuOsm.source)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Builds the hash by starting from nom's hash times 31 and then folding each later field
        // through HashUtils with factor 31, in the same order equals uses. Fields that equals
        // treats as equal therefore give the same hash.
        int hashCode = HashUtils.combineString(this.site, HashUtils.combineString(this.horaires, HashUtils.combineString(this.telephone, HashUtils.combineString(this.adresse, this.nom.hashCode() * 31, 31), 31), 31), 31);
        // source's hash is added last, with no multiplier.
        return this.source.hashCode() + HashUtils.combineString(this.type, HashUtils.combineInt(this.distanceM, HashUtils.combineDouble(this.lon, HashUtils.combineDouble(this.lat, hashCode, 31), 31), 31), 31);
    }

    /**
     * Produces LieuOsm(nom=…, adresse=…, …, source=…) with every field in declaration order.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("LieuOsm(nom=");
        sb.append(this.nom);
        sb.append(", adresse=");
        sb.append(this.adresse);
        sb.append(", telephone=");
        StringBuilderHelper.appendAll(sb, this.telephone, ", horaires=", this.horaires, ", site=");
        sb.append(this.site);
        sb.append(", lat=");
        sb.append(this.lat);
        sb.append(", lon=");
        sb.append(this.lon);
        sb.append(", distanceM=");
        sb.append(this.distanceM);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", source=");
        return ConcatHelper.appendAndBuild(sb, this.source, ")");
    }
}
