/*
 * Bundles the inputs used when choosing tips: a long maintenant, an optional Meteo, a list of
 * RdvAvecLieu, an optional battery level and a charging flag. Only rdv is required; meteo and
 * batterie may be null. equals, hashCode and toString cover all five fields.
 */
package fr.torrevo.android.modules;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ContexteConseils {
    /**
     * Copies Meteo.$stable at class initialisation rather than defining its own value.
     */
    public static final int $stable = Meteo.$stable;
    private final Integer batterie;
    private final boolean enCharge;
    private final long maintenant;
    private final Meteo meteo;
    private final List<RdvAvecLieu> rdv;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContexteConseils)) {
            return false;
        }
        ContexteConseils contexteConseils = (ContexteConseils) obj;
        // maintenant and enCharge are compared with ==; meteo, rdv and batterie go through Intrinsics.areEqual.
        return this.maintenant == contexteConseils.maintenant && Intrinsics.areEqual(this.meteo, contexteConseils.meteo) && Intrinsics.areEqual(this.rdv, contexteConseils.rdv) && Intrinsics.areEqual(this.batterie, contexteConseils.batterie) && this.enCharge == contexteConseils.enCharge;
    }

    public int hashCode() {
        int hashCode = Long.hashCode(this.maintenant) * 31;
        Meteo meteo = this.meteo;
        // A null meteo contributes 0 to the hash, and a null batterie does the same just below.
        int hashCode2 = (((hashCode + (meteo == null ? 0 : meteo.hashCode())) * 31) + this.rdv.hashCode()) * 31;
        Integer batterie = this.batterie;
        return ((hashCode2 + (batterie != null ? batterie.hashCode() : 0)) * 31) + Boolean.hashCode(this.enCharge);
    }

    public final Integer getBatterie() {
        return this.batterie;
    }

    public final boolean getEnCharge() {
        return this.enCharge;
    }

    public final long getMaintenant() {
        return this.maintenant;
    }

    public final Meteo getMeteo() {
        return this.meteo;
    }

    public final List<RdvAvecLieu> getRdv() {
        return this.rdv;
    }

    public String toString() {
        long maintenant = this.maintenant;
        Meteo meteo = this.meteo;
        List<RdvAvecLieu> rdv = this.rdv;
        Integer batterie = this.batterie;
        boolean enCharge = this.enCharge;
        return "ContexteConseils(maintenant=" + maintenant + ", meteo=" + meteo + ", rdv=" + rdv + ", batterie=" + batterie + ", enCharge=" + enCharge + ")";
    }

    /**
     * Only rdv is checked for null. Any long is accepted for maintenant, and batterie is not
     * range-checked.
     */
    public ContexteConseils(long maintenant, Meteo meteo, List<RdvAvecLieu> rdv, Integer batterie, boolean enCharge) {
        rdv.getClass();
        this.maintenant = maintenant;
        this.meteo = meteo;
        this.rdv = rdv;
        this.batterie = batterie;
        this.enCharge = enCharge;
    }
}
