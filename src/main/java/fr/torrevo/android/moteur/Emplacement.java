/*
 * Names the sides that each keep their own card order, and ties each side to the preferences key
 * its order is saved under.
 */
package fr.torrevo.android.moteur;

import unnamed.Entrees;
import unnamed.ListeEntrees;

/**
 * Un des côtés où se rangent des cartes : l'écran d'accueil ou le volet.
 * Chacun garde son propre ordre.
 *
 * @property cle la clé sous laquelle l'ordre de ce côté est gardé.
 */
public enum Emplacement {
    /** Les cartes de l'écran d'accueil. */
    ACCUEIL("accueil"),
    /** Les cartes du volet. */
    VOLET("volet");

    /**
     * Iterated by Disposition.retirerCarte, so every constant listed here is cleaned when a card
     * is removed.
     */
    private static final ListeEntrees $ENTRIES = Entrees.depuis(values());

    /**
     * Used as the SharedPreferences key by Disposition. Changing it leaves the old saved order
     * unread, so that side falls back to its default layout.
     */
    private final String cle;

    Emplacement(String cle) {
        this.cle = cle;
    }

    public static ListeEntrees getEntries() {
        return $ENTRIES;
    }

    public String getCle() {
        return cle;
    }
}
