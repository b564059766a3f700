/*
 * Orders LieuOsm places for a search. Each name goes through Lieux.sansAccents and is then tested
 * against recherche with the StringsKt calls, which reduces each place to one Boolean.
 */
package fr.torrevo.android.modules;

import java.util.Comparator;

import kotlin.text.StringsKt;

public final class LieuxComparateurNom<T> implements Comparator {
    final String recherche;
    final Lieux lieux;

    public LieuxComparateurNom(String recherche, Lieux lieux) {
        this.recherche = recherche;
        this.lieux = lieux;
    }

    @Override
    public final int compare(Object a, Object b) {
        Lieux lieu = this.lieux;
        String str = this.recherche;

        // Places whose name contains the search text sort first
        Boolean horsRechercheA = Boolean.valueOf((!StringsKt.isBlank(str)) && (!StringsKt.contains(lieu.sansAccents(((LieuOsm) a).getNom()), str, false)));
        // Boolean.compareTo puts false before true, so places whose flag is false come first. Two
        // places in the same group return 0, which leaves their order to a chained comparator such
        // as LieuxComparateurDistance.
        return ((Comparable) horsRechercheA).compareTo(Boolean.valueOf((!StringsKt.isBlank(str)) && (!StringsKt.contains(lieu.sansAccents(((LieuOsm) b).getNom()), str, false))));
    }
}
