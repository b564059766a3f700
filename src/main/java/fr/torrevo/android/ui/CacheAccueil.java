/*
 * A single process-wide instance that caches the home cards and tabs together with the module set
 * they were built for. garder stores all three values. cartes returns the stored list only while
 * Intrinsics.areEqual(pour, modules) holds, and null otherwise.
 */
package fr.torrevo.android.ui;

import fr.torrevo.android.modules.ModuleMia;
import fr.torrevo.android.moteur.Carte;

import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

/**
 * Les cartes et les onglets de l'accueil, gardes tant que l'ensemble des
 * modules ne change pas.
 */
final class CacheAccueil {
    public static final CacheAccueil INSTANCE = new CacheAccueil();

    private static volatile Set<? extends ModuleMia> pour;
    private static volatile List<Carte> liste;
    private static volatile List<fr.torrevo.android.moteur.Onglet> onglets;

    private CacheAccueil() {}

    public final List<Carte> cartes(Set<? extends ModuleMia> modules) {
        List<Carte> copie = liste;
        // Before the first garder call, liste is null, so the result is null whatever Intrinsics.areEqual
        // returns.
        if (!Intrinsics.areEqual(pour, modules)) {
            copie = null;
        }
        return copie;
    }

    public final void garder(Set<? extends ModuleMia> modules, List<Carte> resultat,
            List<fr.torrevo.android.moteur.Onglet> ongletsCartes) {
        pour = modules;
        liste = resultat;
        onglets = ongletsCartes;
    }

    /**
     * The tabs are not checked against the module set; this returns whatever garder stored last,
     * or null before any call.
     */
    public final List<fr.torrevo.android.moteur.Onglet> getOnglets() {
        return onglets;
    }
}
