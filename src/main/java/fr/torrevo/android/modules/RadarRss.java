/*
 * Immutable value describing one RSS radar: an id, a title, a comma-separated string of category
 * ids, exclusion, period, sort and type strings, and a count. Equality, hashing and toString cover
 * all eight fields, and getCategoriesIds turns the categories string into integers.
 */
package fr.torrevo.android.modules;

import java.util.ArrayList;
import java.util.List;

import unnamed.Equality;
import unnamed.StringsKt;
import unnamed.NumberParser;
import unnamed.HashUtils;
import unnamed.StringBuilderKt;

public final class RadarRss {
    public static final int $stable;
    private final int id;
    private final String titre;
    private final String categories;
    private final String exclure;
    private final String periode;
    private final String tri;
    private final String type;
    private final int nombre;

    static {
        $stable = 0;
    }

    /**
     * Each string argument is checked with getClass, so a null string throws NullPointerException
     * before any field is set.
     */
    public RadarRss(int id, String titre, String categories, String exclure, String periode, String tri, String type, int nombre) {
        titre.getClass();
        categories.getClass();
        exclure.getClass();
        periode.getClass();
        tri.getClass();
        type.getClass();
        this.id = id;
        this.titre = titre;
        this.categories = categories;
        this.exclure = exclure;
        this.periode = periode;
        this.tri = tri;
        this.type = type;
        this.nombre = nombre;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RadarRss)) {
            return false;
        }
        RadarRss radarRss = (RadarRss) other;
        // Two radars are equal only when the id, the count and all six strings match.
        return this.id == radarRss.id && Equality.equal(this.titre, radarRss.titre) && Equality.equal(this.categories, radarRss.categories) && Equality.equal(this.exclure, radarRss.exclure) && Equality.equal(this.periode, radarRss.periode) && Equality.equal(this.tri, radarRss.tri) && Equality.equal(this.type, radarRss.type) && this.nombre == radarRss.nombre;
    }

    public final String getCategories() {
        return this.categories;
    }

    /**
     * Splits categories on commas, trims each piece and keeps only the pieces that parse as
     * integers: 3, x,12 gives [3, 12], and an empty string gives an empty list. A new list is
     * built on each call.
     */
    public final List<Integer> getCategoriesIds() {
        Iterable morceaux = StringsKt.split(this.categories, new char[]{','}, 0, 6);
        ArrayList<Integer> ids = new ArrayList<>();
        for (Object element : morceaux) {
            String it = (String) element;
            String strTrim = StringsKt.trim((CharSequence) it).toString();
            Integer nombre = NumberParser.toIntOrNull(strTrim);
            if (nombre != null) {
                ids.add(nombre);
            }
        }
        return ids;
    }

    public final String getExclure() {
        return this.exclure;
    }

    public final int getId() {
        return this.id;
    }

    public final int getNombre() {
        return this.nombre;
    }

    public final String getPeriode() {
        return this.periode;
    }

    public final String getTitre() {
        return this.titre;
    }

    public final String getTri() {
        return this.tri;
    }

    public final String getType() {
        return this.type;
    }

    @Override
    public int hashCode() {
        // Folds the id and then the six strings in declaration order through HashUtils.combine and
        // adds the count's hash; it uses the same fields as equals, so equal radars hash alike.
        int iHashCode = Integer.hashCode(this.id);
        return Integer.hashCode(this.nombre) + HashUtils.combine(this.type, HashUtils.combine(this.tri, HashUtils.combine(this.periode, HashUtils.combine(this.exclure, HashUtils.combine(this.categories, HashUtils.combine(this.titre, iHashCode * 31, 31), 31), 31), 31), 31), 31);
    }

    @Override
    public String toString() {
        int id = this.id;
        String titre = this.titre;
        String categories = this.categories;
        String exclure = this.exclure;
        String periode = this.periode;
        String tri = this.tri;
        String type = this.type;
        int nombre = this.nombre;
        // Produces RadarRss(id=…, titre=…, categories=…, exclure=…, periode=…, tri=…, type=…,
        // nombre=…) with the fields in declaration order.
        StringBuilder sb = StringBuilderKt.newBuilder("RadarRss(id=", id, ", titre=", titre, ", categories=");
        StringBuilderKt.appendAll(sb, categories, ", exclure=", exclure, ", periode=");
        StringBuilderKt.appendAll(sb, periode, ", tri=", tri, ", type=");
        return sb.append(type).append(", nombre=").append(nombre).append(")").toString();
    }
}
