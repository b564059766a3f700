/*
 * Records one dose linked to a reminder: the reminder id and name, a planned instant, an EtatPrise
 * and a second instant. Instances are immutable, and equals and hashCode cover all five fields in
 * the same order.
 */
package fr.torrevo.android.modules;

import unnamed.Equality;

/** Une prise liée à un rappel : prévue, avec son état et son instant. */
public final class Prise {
    /**
     * This holds the identifier of the linked reminder. Equality compares it through
     * Equality.areEqual.
     */
    private final String rappelId;
    private final String nom;
    /**
     * prevu and quand are separate longs. Both take part in equality, so two records with the same
     * reminder and planned time but different instants are distinct.
     */
    private final long prevu;
    private final EtatPrise etat;
    private final long quand;

    public Prise(final String rappelId, final String nom, final long prevu, final EtatPrise etat, final long quand) {
        this.rappelId = rappelId;
        this.nom = nom;
        this.prevu = prevu;
        this.etat = etat;
        this.quand = quand;
    }

    public final String getRappelId() {
        return this.rappelId;
    }

    public final String getNom() {
        return this.nom;
    }

    public final long getPrevu() {
        return this.prevu;
    }

    public final EtatPrise getEtat() {
        return this.etat;
    }

    public final long getQuand() {
        return this.quand;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Prise)) return false;
        var that = (Prise) other;
        if (!Equality.areEqual(this.rappelId, that.rappelId)) return false;
        if (!Equality.areEqual(this.nom, that.nom)) return false;
        if (this.prevu != that.prevu) return false;
        // The state is compared with ==, that is, by reference.
        if (this.etat != that.etat) return false;
        return this.quand == that.quand;
    }

    @Override
    public int hashCode() {
        // The hash folds the fields with the factor 31 in the same order that equals checks them.
        var result = this.rappelId.hashCode();
        result = 31 * result + this.nom.hashCode();
        result = 31 * result + Long.hashCode(this.prevu);
        result = 31 * result + this.etat.hashCode();
        result = 31 * result + Long.hashCode(this.quand);
        return result;
    }

    @Override
    public String toString() {
        return "Prise(rappelId=" + this.rappelId + ", nom=" + this.nom + ", prevu=" + this.prevu
                + ", etat=" + this.etat + ", quand=" + this.quand + ")";
    }
}
