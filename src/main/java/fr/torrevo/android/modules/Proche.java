/*
 * Pairs a relative's name with the word for the relationship in an immutable value. Both strings
 * take part in equality and hashing.
 */
package fr.torrevo.android.modules;

import unnamed.Equality;

/** Un proche : son nom et son lien. */
public final class Proche {
    private final String nom;
    private final String lien;

    public Proche(String nom, String lien) {
        this.nom = nom;
        this.lien = lien;
    }

    public final String getNom() { return nom; }

    public final String getLien() { return lien; }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Proche)) return false;
        var that = (Proche) other;
        // Both fields must match, so the same name with another relationship is a different
        // relative.
        if (!Equality.areEqual(this.nom, that.nom)) return false;
        if (!Equality.areEqual(this.lien, that.lien)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The name hash comes first and the relationship hash is folded in with the factor 31, in
        // the same order as equals.
        var result = this.nom.hashCode();
        result = 31 * result + this.lien.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Proche(nom=" + this.nom + ", lien=" + this.lien + ")";
    }
}
