/*
 * Ties the shared server service to the voice role, which fixes its log file name, thread name and
 * notification id.
 */
package fr.torrevo.android.moteur;

/**
 * Le service du modèle voix.
 */
public final class ServeurVoix extends ServeurService {

    /**
     * Le rôle servi par ce service.
     */
    private final Role role = Role.VOIX;

    @Override
    public Role getRole() {
        return role;
    }
}
