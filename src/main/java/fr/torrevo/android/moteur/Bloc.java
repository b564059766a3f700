/*
 * Immutable holder for a list of Carte, stored as the reference passed in. Equality, hash and text
 * form all delegate to that list, so blocs whose card lists are equal in the same order are equal.
 */
package fr.torrevo.android.moteur;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class Bloc {
    
    public Bloc(List<Carte> cartes) {
        this.cartes = cartes;
    }

    private final List<Carte> cartes;

    /** Les cartes du bloc. */
    public final List<Carte> getCartes() { return cartes; }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Bloc)) return false;
        Bloc e = (Bloc) obj;
        if (!Intrinsics.areEqual(cartes, e.cartes)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return cartes.hashCode();
    }

    @Override
    public String toString() {
        return "Bloc(cartes=" + cartes + ")";
    }
}
