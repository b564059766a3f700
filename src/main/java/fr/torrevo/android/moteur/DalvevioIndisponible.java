/*
 * Unchecked IllegalStateException carrying a fixed French message that tells the user to open
 * Dalvevio or retry.
 */
package fr.torrevo.android.moteur;

/**
 * Levée quand Dalvevio est indisponible.
 */

public final class DalvevioIndisponible extends IllegalStateException {

    public DalvevioIndisponible() {
        super("Dalvevio indisponible : ouvre Dalvevio ou réessaie.");
    }
}
