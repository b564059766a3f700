/*
 * Keeps one static set of keys. dejaJouee reports whether a key was marked, null is never stored
 * or found, and reinitialiser forgets all keys.
 */
package fr.torrevo.android.ui.graphiques;

import java.util.HashSet;

public final class ApparitionsJouees {

    public static final ApparitionsJouees INSTANCE = new ApparitionsJouees();
    private static final HashSet<String> cles = new HashSet<>();

    private ApparitionsJouees() {
    }

    public final boolean dejaJouee(String cle) {
        return cle != null && cles.contains(cle);
    }

    public final void marquer(String cle) {
        if (cle != null) {
            cles.add(cle);
        }
    }

    public final void reinitialiser() {
        cles.clear();
    }

}
