/*
 * Singleton holding the latest tab request in state created by MutableStateFlow with null, so no tab is
 * requested until ouvrir runs.
 */
package fr.torrevo.android.ui;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Demande de navigation programmatique entre onglets : la dernière demande est
 * conservée dans un état observable.
 */
public final class NavigationMia {
    public static final NavigationMia INSTANCE = new NavigationMia();

    private NavigationMia() {}

    private static final MutableStateFlow<Onglet> demande = StateFlowKt.MutableStateFlow(null);

    public final MutableStateFlow<Onglet> getDemande() { return demande; }

    /** Demande d'ouvrir l'onglet voulu. */
    public static void ouvrir(Onglet onglet) {
        // A null onglet throws a NullPointerException here, before the state is touched.
        onglet.getClass();
        MutableStateFlow<Onglet> mutable = demande;
        mutable.getClass();
        mutable.setValue(onglet);
    }
}
