/*
 * An immutable record of a pending removal: the removed Carte list, an onglet string and a second
 * Carte list, all required to be non-null.
 */
package fr.torrevo.android.ui;

import fr.torrevo.android.moteur.Carte;

import java.util.List;

final class RetraitEnAttente {

    private final List<Carte> retirees;
    private final String onglet;
    private final List<Carte> liste;

    public RetraitEnAttente(List<Carte> retirees, String onglet, List<Carte> liste) {
        // Each getClass() call throws NullPointerException on a null argument, so construction
        // fails before any field is set.
        retirees.getClass();
        onglet.getClass();
        liste.getClass();
        this.retirees = retirees;
        this.onglet = onglet;
        this.liste = liste;
    }

public final List<Carte> getRetirees() {
        return this.retirees;
    }

public final String getOnglet() {
        return this.onglet;
    }

public final List<Carte> getListe() {
        return this.liste;
    }
}
