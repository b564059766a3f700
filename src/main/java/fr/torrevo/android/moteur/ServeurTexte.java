/*
 * Ties the shared server service to the text role, which sets its notification id, log file and
 * thread name.
 */
package fr.torrevo.android.moteur;

/**
 * Le service du modèle texte.
 */
public final class ServeurTexte extends ServeurService {

    /**
     * Le rôle servi par ce service.
     */
    private final Role role = Role.TEXTE;

    @Override
    public Role getRole() {
        return role;
    }
}
