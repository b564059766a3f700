/*
 * Immutable value for a map zone: a key, four edge coordinates and a flag marking the small map.
 * equals, hashCode and toString use all six fields, so two zones with the same data are
 * interchangeable as map keys.
 */
package fr.torrevo.android.moteur;

import unnamed.Equality;
import unnamed.StringBuilderKt;

/**
 * Une zone d'une carte, donnée par ses quatre bords.
 * @property cle, La clé de la carte.
 * @property gauche, Bord gauche de la zone.
 * @property haut, Bord haut de la zone.
 * @property droite, Bord droit de la zone.
 * @property bas, Bord bas de la zone.
 * @property petite, Vrai pour la petite carte.
 */
public final class ZoneCarte {

    private final String cle;

    private final float gauche;

    private final float haut;

    private final float droite;

    private final float bas;

    private final boolean petite;

    /**
     * Values are stored as given; the constructor does not check that gauche is at most droite or
     * that haut is at most bas.
     */
    public ZoneCarte(String cle, float gauche, float haut, float droite, float bas, boolean petite) {
        this.cle = cle;
        this.gauche = gauche;
        this.haut = haut;
        this.droite = droite;
        this.bas = bas;
        this.petite = petite;
    }

    public final String getCle() {
        return this.cle;
    }

    public final float getGauche() {
        return this.gauche;
    }

    public final float getHaut() {
        return this.haut;
    }

    public final float getDroite() {
        return this.droite;
    }

    public final float getBas() {
        return this.bas;
    }

    public final boolean getPetite() {
        return this.petite;
    }

    @Override
    public boolean equals(Object autre) {
        if (this == autre) {
            return true;
        }
        if (!(autre instanceof ZoneCarte)) {
            return false;
        }
        ZoneCarte zone = (ZoneCarte) autre;
        // Float.compare is used instead of ==, so NaN equals NaN and 0.0f differs from -0.0f; this
        // keeps equals consistent with a hash built from the float values.
        return Equality.areEqual(this.cle, zone.cle)
            && Float.compare(this.gauche, zone.gauche) == 0
            && Float.compare(this.haut, zone.haut) == 0
            && Float.compare(this.droite, zone.droite) == 0
            && Float.compare(this.bas, zone.bas) == 0
            && this.petite == zone.petite;
    }

    @Override
    public int hashCode() {
        // cle must not be null, because its hashCode is called directly here.
        int resultat = StringBuilderKt.hash(this.cle.hashCode() * 31, 31, this.gauche);
        resultat = StringBuilderKt.hash(resultat, 31, this.haut);
        resultat = StringBuilderKt.hash(resultat, 31, this.droite);
        resultat = StringBuilderKt.hash(resultat, 31, this.bas);
        // Boolean.hashCode gives 1231 for true and 1237 for false; that value is added last, with
        // no further multiplication by 31.
        return Boolean.hashCode(this.petite) + resultat;
    }

    @Override
    public String toString() {
        // Floats are printed with Java's default conversion, so 0.5f appears as "0.5".
        return "ZoneCarte(cle=" + this.cle + ", gauche=" + this.gauche + ", haut=" + this.haut + ", droite=" + this.droite
            + ", bas=" + this.bas + ", petite=" + this.petite + ")";
    }
}
