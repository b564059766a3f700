/*
 * Pairs a channel name with its list of ProgrammeTv. Neither may be null. The constructor keeps
 * the list reference it receives, so later changes to that list show through getProgrammes and
 * change both equals and hashCode.
 */
package fr.torrevo.android.modules;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class LigneChaine {
    public static final int $stable = 8;
    private final String chaine;
    private final List<ProgrammeTv> programmes;

    public LigneChaine(String chaine, List<ProgrammeTv> programmes) {
        chaine.getClass();
        programmes.getClass();
        this.chaine = chaine;
        this.programmes = programmes;
    }

    public final String getChaine() {
        return this.chaine;
    }

    public final List<ProgrammeTv> getProgrammes() {
        return this.programmes;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LigneChaine)) {
            return false;
        }
        LigneChaine ligneChaine = (LigneChaine) other;
        if (!Intrinsics.areEqual(this.chaine, ligneChaine.chaine)) {
            return false;
        }
        // The list's own equals decides this, so both the order and the contents of the programmes
        // must match.
        if (!Intrinsics.areEqual(this.programmes, ligneChaine.programmes)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Computes 31 × chaine.hashCode() + programmes.hashCode(). The list hash depends on
        // element order.
        return this.programmes.hashCode() + (this.chaine.hashCode() * 31);
    }

    public String toString() {
        return "LigneChaine(chaine=" + this.chaine + ", programmes=" + this.programmes + ")";
    }
}
