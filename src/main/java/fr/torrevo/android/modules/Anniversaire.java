/*
 * Holds a birthday as an immutable value, with equality and hashing over all five fields.
 */
package fr.torrevo.android.modules;

import unnamed.Equality;
import unnamed.HashUtils;

/**
 * Un anniversaire. {@code annee} vaut {@code null} quand seuls le jour et le mois sont connus.
 */
public final class Anniversaire {

    private final String nom;
    private final int mois;
    private final int jour;
    private final Integer annee;
    private final OrigineAnniversaire origine;

    public Anniversaire(String nom, int mois, int jour, Integer annee, OrigineAnniversaire origine) {
        this.nom = nom;
        this.mois = mois;
        this.jour = jour;
        this.annee = annee;
        this.origine = origine;
    }

    public String getNom() { return nom; }
    public int getMois() { return mois; }
    public int getJour() { return jour; }
    public Integer getAnnee() { return annee; }
    public OrigineAnniversaire getOrigine() { return origine; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Anniversaire)) return false;
        Anniversaire autre = (Anniversaire) o;
        // The name and the year are compared null-aware; origine is compared by reference.
        if (!Equality.areEqual(nom, autre.nom)) return false;
        if (mois != autre.mois) return false;
        if (jour != autre.jour) return false;
        if (!Equality.areEqual(annee, autre.annee)) return false;
        return origine == autre.origine;
    }

    @Override
    public int hashCode() {
        // Calls nom.hashCode() and origine.hashCode() directly, so both must be non-null here; a
        // null year adds 0.
        int resultat = HashUtils.combine(mois, nom.hashCode() * 31, 31);
        resultat = HashUtils.combine(jour, resultat, 31);
        resultat = (resultat + (annee == null ? 0 : annee.hashCode())) * 31;
        return origine.hashCode() + resultat;
    }

    @Override
    public String toString() {
        return "Anniversaire(nom=" + nom + ", mois=" + mois + ", jour=" + jour + ", annee=" + annee + ", origine="
                + origine + ")";
    }
}
