/*
 * Orders LieuOsm places by whether Lieux.ouvertMaintenant reports them open. Every comparison uses
 * the single Calendar instant quand given to the constructor.
 */
package fr.torrevo.android.modules;

import java.util.Calendar;
import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

public final class LieuxComparateurOuvert<T> implements Comparator {
    final Calendar quand;

    public LieuxComparateurOuvert(Calendar quand) {
        this.quand = quand;
    }

    @Override
    public final int compare(Object a, Object b) {
        Lieux lieux = Lieux.INSTANCE;

        // Places open at the given time sort first
        Boolean bool = Boolean.TRUE;
        Boolean ouvertA = lieux.ouvertMaintenant(((LieuOsm) a).getHoraires(), quand);
        Boolean ouvertB = lieux.ouvertMaintenant(((LieuOsm) b).getHoraires(), quand);

        // Each place maps to 0 or 1 by comparing its ouvertMaintenant result with Boolean.TRUE
        // through Intrinsics.areEqual. Integer ordering then puts 0 before 1, and two places in the same group
        // tie.
        return Integer.valueOf(!Intrinsics.areEqual(ouvertA, bool) ? 1 : 0).compareTo(!Intrinsics.areEqual(ouvertB, bool) ? 1 : 0);
    }
}
