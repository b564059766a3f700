package fr.torrevo.android.moteur;

/**
 * Detecteur de VOIX (Voice Activity Detection) : dit si un bloc de son contient de la voix.
 */
public interface DetecteurVoix extends AutoCloseable {

    /** Rien a liberer par defaut. */
    @Override
    default void close() {}

    void reinitialiser();

    /**
     * Est-ce qu'il y a de la voix dans ce bloc de son ?
     *
     * @param octets le bloc de son brut
     * @param taille combien d'octets utiliser dans {@code octets}
     * @return vrai si le bloc contient de la voix
     */
    boolean voix(byte[] octets, int taille);
}
