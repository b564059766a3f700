/*
 * Holds process-wide mutable state, currently one flag, in a static instance reached through
 * Companion.getSession(). Code on any thread that goes through that instance reads and writes the
 * same flag.
 */
package fr.torrevo.android.moteur;

/**
 * Un état partagé, unique pour toute la vie du processus, joint par
 * {@code EtatLfm.Companion.getSession()}.
 */
public final class EtatLfm {
    public static final Companion Companion = new Companion();

    /** L'unique instance du processus. */
    public static final EtatLfm session = new EtatLfm();

    /** La marque « trop lente » ; volatile, car posée et lue depuis plusieurs fils. */
    private volatile boolean tropLente = false;

    public boolean getTropLente() {
        return tropLente;
    }

    /**
     * A plain volatile write: the last caller wins, and the previous value is not checked.
     */
    public void setTropLente(boolean tropLente) {
        this.tropLente = tropLente;
    }

    public static final class Companion {
        private Companion() {
        }

        public EtatLfm getSession() {
            return EtatLfm.session;
        }
    }
}
