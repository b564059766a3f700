/*
 * Pairs a numeric id with a name, and the name may not be null. Equality needs both to match, so
 * two lists with the same name but different ids are different.
 */
package fr.torrevo.android.modules;

import kotlin.jvm.internal.Intrinsics;

public final class ListeNommee {
    private final long id;
    private final String nom;

    public ListeNommee(long id, String nom) {
        nom.getClass();
        this.id = id;
        this.nom = nom;
    }

    public final long getId() {
        return this.id;
    }

    public final String getNom() {
        return this.nom;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ListeNommee)) {
            return false;
        }
        ListeNommee listeNommee = (ListeNommee) other;
        if (this.id != listeNommee.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nom, listeNommee.nom)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Long.hashCode folds the 64-bit id into an int by XOR of its halves. The result is 31 ×
        // that value plus nom's hash.
        return this.nom.hashCode() + (Long.hashCode(this.id) * 31);
    }

    public String toString() {
        return "ListeNommee(id=" + this.id + ", nom=" + this.nom + ")";
    }
}
