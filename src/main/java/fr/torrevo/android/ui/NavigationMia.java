/*
 * Singleton holding the latest tab request in state created by kb4.a with null, so no tab is
 * requested until ouvrir runs.
 */
package fr.torrevo.android.ui;

import unnamed.ev2;
import unnamed.jb4;
import unnamed.kb4;

/**
 * Demande de navigation programmatique entre onglets : la dernière demande est
 * conservée dans un état observable.
 */
public final class NavigationMia {
    public static final NavigationMia INSTANCE = new NavigationMia();

    private NavigationMia() {}

    private static final ev2<Onglet> demande = kb4.a(null);

    public final ev2<Onglet> getDemande() { return demande; }

    /** Demande d'ouvrir l'onglet voulu. */
    public static void ouvrir(Onglet onglet) {
        // A null onglet throws a NullPointerException here, before the state is touched.
        onglet.getClass();
        jb4 mutable = (jb4) demande;
        mutable.getClass();
        mutable.m(null, onglet);
    }
}
