/*
 * Carries the result of a place search: the list of places, the request, a maps flag and the
 * user's position when known, with field-by-field equality and hashing.
 */
package fr.torrevo.android.ui;

import fr.torrevo.android.modules.DemandeLieux;
import fr.torrevo.android.modules.LieuOsm;
import fr.torrevo.android.modules.PointCarte;

import java.util.List;

import unnamed.Equality;
import unnamed.MarqueurConstructeur;
import unnamed.StringBuilderKt;

/** Lieux trouvés pour une demande, avec la position de l'utilisateur quand elle est connue. */
public final class ReponseLieux {
    private final List<LieuOsm> lieux;
    private final DemandeLieux demande;
    private final boolean maps;
    private final PointCarte moi;
    /**
     * Combines the stability flags of PointCarte and DemandeLieux with a bitwise OR, so a bit set
     * in either one is set here.
     */
    public static final int $stable = PointCarte.$stable | DemandeLieux.$stable;

    /**
     * Default-argument constructor: the bit worth 8 in masque drops pointCarte and leaves moi
     * null, while the other fields pass through. For example, masque 8 gives moi null whatever
     * pointCarte is, and masque 0 keeps it.
     */
    public ReponseLieux(List lieux, DemandeLieux demande, boolean maps, PointCarte pointCarte, int masque, MarqueurConstructeur marqueur) {
        this(lieux, demande, maps, (masque & 8) != 0 ? null : pointCarte);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ReponseLieux)) {
            return false;
        }
        ReponseLieux reponseLieux = (ReponseLieux) other;
        if (!Equality.egaux(this.lieux, reponseLieux.lieux)) {
            return false;
        }
        if (!Equality.egaux(this.demande, reponseLieux.demande)) {
            return false;
        }
        if (this.maps != reponseLieux.maps) {
            return false;
        }
        if (!Equality.egaux(this.moi, reponseLieux.moi)) {
            return false;
        }
        return true;
    }

    public final DemandeLieux getDemande() {
        return this.demande;
    }

    /** Vrai si au moins un des lieux a des coordonnées. */
    public final boolean getIntegre() {
        // Stops at the first place whose getCoordonnees is true; an empty list gives false.
        List this_$iv = this.lieux;
        if (this_$iv == null || !this_$iv.isEmpty()) {
            for (Object element$iv : this_$iv) {
                LieuOsm it = (LieuOsm) element$iv;
                if (it.getCoordonnees()) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public final List<LieuOsm> getLieux() {
        return this.lieux;
    }

    public final boolean getMaps() {
        return this.maps;
    }

    public final PointCarte getMoi() {
        return this.moi;
    }

    @Override
    public int hashCode() {
        // Fields are folded in declaration order with a factor of 31 at each step, maps through
        // StringBuilderKt.hacherBooleen, and a missing position adds 0.
        int result = this.lieux.hashCode() * 31;
        int result2 = StringBuilderKt.hacherBooleen(this.maps, (result + this.demande.hashCode()) * 31, 31);
        PointCarte pointCarte = this.moi;
        return result2 + (pointCarte == null ? 0 : pointCarte.hashCode());
    }

    @Override
    public String toString() {
        List list = this.lieux;
        DemandeLieux demandeLieux = this.demande;
        boolean maps = this.maps;
        PointCarte pointCarte = this.moi;
        return "ReponseLieux(lieux=" + list + ", demande=" + demandeLieux + ", maps=" + maps + ", moi=" + pointCarte + ")";
    }

    /**
     * lieux and demande must be non-null, because getClass throws on null; moi may be null when
     * the position is unknown.
     */
    public ReponseLieux(List<LieuOsm> lieux, DemandeLieux demande, boolean maps, PointCarte moi) {
        lieux.getClass();
        demande.getClass();
        this.lieux = lieux;
        this.demande = demande;
        this.maps = maps;
        this.moi = moi;
    }
}
