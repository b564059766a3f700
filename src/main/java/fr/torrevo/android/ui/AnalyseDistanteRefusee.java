/*
 * An IllegalStateException with one fixed user-facing message, so any handler catching
 * IllegalStateException also catches this refusal.
 */
package fr.torrevo.android.ui;

/** Refus : le serveur distant est active pour la photo. */
public final class AnalyseDistanteRefusee extends IllegalStateException {
    public AnalyseDistanteRefusee() {
        super("Cette analyse reste sur le téléphone : le serveur distant est activé pour la photo. Coupe-le dans Réglages pour lire un ticket ou un document.");
    }
}
