/*
 * Immutable value for one release attachment: numeric id, name and size. Fields are compared one
 * by one, the two longs with == and the name through Intrinsics.areEqual.
 */
package fr.torrevo.android.moteur;

import kotlin.jvm.internal.Intrinsics;

/** Un fichier attaché à une release. */
public final class AssetRelease {
    public AssetRelease(long id, String nom, long taille) {super();
        this.id    = id;
        this.nom   = nom;
        this.taille = taille;
    }

    private final long id;
    private final String nom;
    private final long taille;

    public final long        getId()    { return id;    }

    public final String    getNom()   { return nom;   }

    public final long               getTaille() { return taille; }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AssetRelease)) return false;
        AssetRelease e = (AssetRelease) obj;
        if (id != e.id) return false;
        if (!Intrinsics.areEqual(nom, e.nom)) return false;
        return taille == e.taille;
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds the high and low 32 bits of id and taille together, so large values
        // still spread over the int hash.
        int result = Long.hashCode(id);
        result = result * 31 + nom.hashCode();
        result = result * 31 + Long.hashCode(taille);
        return result;
    }

    @Override
    public String toString() {
        return "AssetRelease(id=" + id + ", nom=" + nom + ", taille=" + taille + ")";
    }
}
