/*
 * Immutable parameters for reaching a base: base, an optional key, a model, a local flag, an
 * optional certificate and the dalvevio flag. The constructor that takes a mask fills in defaults
 * before delegating to the main one. equals, hashCode and toString cover all six fields.
 */
package fr.torrevo.android.moteur;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

/** De quoi joindre une base. */
public final class Acces {
    /**
     * hashCode treats cle and certificat as nullable and maps null to 0. base and modele are
     * hashed without a null check.
     */
    public Acces(String base, String cle, String modele, boolean local, String certificat, boolean dalvevio) {super();
        this.base        = base;
        this.cle         = cle;
        this.modele      = modele;
        this.local       = local;
        this.certificat  = certificat;
        this.dalvevio       = dalvevio;
    }

    private final String base;
    private final String cle;
    private final String modele;
    private final boolean local;
    private final String certificat;
    private final boolean dalvevio;

    public final String getBase() { return base; }

    public final String                   getCle() { return cle; }

    public final String getModele() { return modele; }

    public final boolean                   getLocal() { return local; }

    public final String                   getCertificat() { return certificat; }

    public final boolean                   getDalvevio() { return dalvevio; }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Acces)) return false;
        Acces e = (Acces) obj;
        if (!Intrinsics.areEqual(base, e.base)) return false;
        if (!Intrinsics.areEqual(cle, e.cle)) return false;
        if (!Intrinsics.areEqual(modele, e.modele)) return false;
        if (local != e.local) return false;
        if (!Intrinsics.areEqual(certificat, e.certificat)) return false;
        return dalvevio == e.dalvevio;
    }

    @Override
    public int hashCode() {
        // Uses the same fields in the same order as equals, so equal values share a hash. A null
        // cle and a null certificat each contribute 0 before the next multiplication by 31.
        int result = base.hashCode();
        result = result * 31 + (cle == null ? 0 : cle.hashCode());
        result = result * 31 + modele.hashCode();
        result = result * 31 + Boolean.hashCode(local);
        result = result * 31 + (certificat == null ? 0 : certificat.hashCode());
        result = result * 31 + Boolean.hashCode(dalvevio);
        return result;
    }

    @Override
    public String toString() {
        String base = this.base;
        String cle = this.cle;
        String modele = this.modele;
        boolean local = this.local;
        String certificat = this.certificat;
        boolean dalvevio = this.dalvevio;
        // StringBuilder prints a null cle or certificat as "null".
        StringBuilder sb = new StringBuilder("Acces(base=").append(base).append(", cle=").append(cle).append(", modele=");
        sb.append(modele);
        sb.append(", local=");
        sb.append(local);
        sb.append(", certificat=");
        sb.append(certificat);
        sb.append(", dalvevio=");
        sb.append(dalvevio);
        sb.append(")");
        return sb.toString();
    }

    /** Valeurs par défaut : les bits 0x10 et 0x20 de [masque] vident [certificat] et [dalvevio]. */
    public Acces(String base, String cle, String modele, boolean local, String certificat, boolean dalvevio, int masque, DefaultConstructorMarker marqueur) {
        // Bit 0x10 replaces certificat with null and bit 0x20 forces dalvevio to false; other bits
        // change nothing here. For example, masque 0x30 drops both, while masque 0x10 keeps the
        // given dalvevio. marqueur is not read.
        this(base, cle, modele, local, (masque & 0x10) != 0 ? null : certificat, (masque & 0x20) != 0 ? false : dalvevio);
    }
}
