/*
 * Adaptive noise gate called once per frame: ouverte compares the frame energy with a threshold
 * derived from a tracked noise floor, updates that floor, and holds the gate open for traine
 * frames after the last loud frame.
 */
package fr.torrevo.android.moteur;

import unnamed.DefaultConstructorMarker;

/**
 * Porte a bruit adaptative, sans dependance Android.
 *
 * On declenche si l'energie depasse max(seuilMin, 3x le plancher suivi) ;
 * la porte reste ensuite ouverte pendant {@code traine} trames.
 */
public final class PorteVoix {
    private final double seuilMin;
    private final int traine;
    private double plancher = 80.0;
    private int restant = 0;

    /** Valeurs par defaut : seuilMin 200, traine 6 (bits 1 et 2 de {@code masque}). */
    public PorteVoix(double seuilMin, int traine, int masque, DefaultConstructorMarker marqueur) {
        this((masque & 1) != 0 ? 200.0 : seuilMin, (masque & 2) != 0 ? 6 : traine);
    }

    public PorteVoix(double seuilMin, int traine) {
        this.seuilMin = seuilMin;
        this.traine = traine;
    }
    /** Vrai si la porte est ouverte pour la trame d'energie {@code enr}. */
    public boolean ouverte(double enr) {
        double seuil = Math.max(seuilMin, plancher * 3.0);
        boolean parle = enr > seuil;
        // Loud frames move the floor by only 0.5%, so speech barely raises it. With floor 80 and
        // energy 300, the threshold is max(200, 240) = 240, and the floor becomes 81.1.
        if (parle) { plancher = plancher * 0.995 + enr * 0.005; restant = traine; return true; }
        plancher = plancher * 0.98 + enr * 0.02;
        if (restant > 0) { restant--; return true; }
        return false;
    }
}
