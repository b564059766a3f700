/*
 * Ties the shared server service to the vision role; the role's name and ordinal set the log file,
 * thread name and notification id.
 */
package fr.torrevo.android.moteur;

/**
 * Le service du modèle vision.
 */
public final class ServeurVision extends ServeurService {

    /**
     * Le rôle servi par ce service.
     */
    private final Role role = Role.VISION;

    @Override
    public Role getRole() {
        return role;
    }
}
