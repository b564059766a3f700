/*
 * Thrown when the model for a role has not been downloaded yet; it keeps that role.
 */
package fr.torrevo.android.moteur;

public final class ModeleAbsent extends IllegalStateException {
    private final Role role;

    public ModeleAbsent(Role role) {
        super("Le modèle « " + role.getLibelle() + " » n'est pas encore téléchargé.");
        this.role = role;
    }
}
