/*
 * Immutable value for one Drive file. equals and hashCode cover all five fields, so two instances
 * built from the same values are interchangeable in lists, sets or map keys.
 */
package fr.torrevo.android.modules;

import kotlin.jvm.internal.Intrinsics;
import java.util.Objects;
import unnamed.ze0;

/** Un fichier du Drive : identifiant, nom, type, date de modification et lien. */
public final class FichierDrive {

    public FichierDrive(String id, String nom, String type, long modifie, String lien) {
        // Each getClass call throws NullPointerException on a null argument, so the four strings
        // are never null; hashCode relies on this when it calls id.hashCode and lien.hashCode
        // directly.
        id.getClass(); nom.getClass(); type.getClass(); lien.getClass();
        this.id = id;
        this.nom = nom;
        this.type = type;
        this.modifie = modifie;
        this.lien = lien;
    }

    /**
     * id has no getter and is read only by equals, hashCode and toString.
     */
    private final String id;
    private final String nom;
    private final String type;
    private final long modifie;
    private final String lien;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FichierDrive)) return false;
        FichierDrive autre = (FichierDrive) o;
        if (!Intrinsics.areEqual(this.id, autre.id)) return false;
        if (!Intrinsics.areEqual(this.nom, autre.nom)) return false;
        if (!Intrinsics.areEqual(this.type, autre.type)) return false;
        if (this.modifie != autre.modifie) return false;
        return Intrinsics.areEqual(this.lien, autre.lien);
    }

    public final long getModifie() {
        return this.modifie;
    }

    public final String getLien() {
        return this.lien;
    }

    public final String getNom() {
        return this.nom;
    }

    public final String getType() {
        return this.type;
    }

    @Override
    public int hashCode() {
        // The hash combines the fields in declaration order with a multiplier of 31. A field added
        // to equals must also be added here, or equal instances could get different hashes.
        int hache = this.id.hashCode() * 31;
        hache = (hache + Objects.hashCode(this.nom)) * 31;
        hache = (hache + Objects.hashCode(this.type)) * 31;
        hache = (hache + Long.hashCode(this.modifie)) * 31;
        return this.lien.hashCode() + hache;
    }

    @Override
    public String toString() {
        return ze0.r("FichierDrive(id=", this.id, ", nom=", this.nom, ", type=").append(this.type)
                .append(", modifie=").append(this.modifie).append(", lien=").append(this.lien).append(")").toString();
    }
}
