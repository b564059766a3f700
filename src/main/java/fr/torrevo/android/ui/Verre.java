/*
 * A singleton of shared glass dimensions: corner radii, bar height and margins as float constants,
 * plus a spring spec from ressort().
 */
package fr.torrevo.android.ui;

import unnamed.qn;
import unnamed.sa4;

/**
 * Les rayons, marges et ressort communs du verre.
 */

public final class Verre {

    /**
     * The only instance, since the constructor is private; every getter returns a static constant,
     * so the instance carries no state of its own.
     */
    public static final Verre INSTANCE = new Verre();

    private static final float RayonCarte = 28.0f;
    private static final float RayonGroupe = 28.0f;
    private static final float RayonBarre = 34.0f;
    private static final float RayonFeuille = 34.0f;
    private static final float RayonPetit = 18.0f;
    private static final float HauteurBarre = 70.0f;
    private static final float MargeBarre = 12.0f;
    private static final float MargeBasse = 94.0f;

    private Verre() {
    }

public final float getRayonCarte_D9Ej5fM() {
        return RayonCarte;
    }

public final float getRayonGroupe_D9Ej5fM() {
        return RayonGroupe;
    }

public final float getRayonBarre_D9Ej5fM() {
        return RayonBarre;
    }

public final float getHauteurBarre_D9Ej5fM() {
        return HauteurBarre;
    }

public final float getMargeBarre_D9Ej5fM() {
        return MargeBarre;
    }

public final float getMargeBasse_D9Ej5fM() {
        return MargeBasse;
    }
    /**
     * Calls qn.L on every invocation with the fixed arguments 0.78f and 1500f; nothing is cached
     * here.
     */
    public final <T> sa4 ressort() {
        return qn.L(0.78f, 1500.0f, null, 4);
    }

}
