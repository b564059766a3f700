/*
 * Immutable value pairing an int couloir with an optional String avant; two instances are equal
 * when both fields match, and avant may be null on either side.
 */
package fr.torrevo.android.moteur;

import unnamed.Equality;

public final class CibleDepot {
    private final int couloir;
    private final String avant;

    public CibleDepot(int couloir, String avant) {
        this.couloir = couloir;
        this.avant = avant;
    }

    public final int getCouloir() {
        return couloir;
    }

    public final String getAvant() {
        return avant;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CibleDepot)) {
            return false;
        }
        CibleDepot autre = (CibleDepot) o;
        return couloir == autre.couloir && Equality.areEqual(avant, autre.avant);
    }

    @Override
    public int hashCode() {
        // The hash combines both fields the way equals compares them: couloir times 31, plus the
        // hash of avant or 0 when it is null; for example couloir 2 with a null avant gives 62.
        int resultat = Integer.hashCode(couloir) * 31;
        return resultat + (avant == null ? 0 : avant.hashCode());
    }

    @Override
    public String toString() {
        return "CibleDepot(couloir=" + couloir + ", avant=" + avant + ")";
    }
}
