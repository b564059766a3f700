/*
 * Decides when a voice turn has ended, from a stream of frames that each say whether voice was
 * heard and how many milliseconds they lasted. Each call to pas adds the frame to a running total
 * and moves a state machine. In ATTENTE it waits for enough continuous voice and gives up after
 * attenteMaxMs. In PAROLE or SILENCE it counts trailing silence. The first terminal decision
 * switches to FINI, and nothing in this class leaves FINI again.
 */
package fr.torrevo.android.moteur;

import java.util.List;

import unnamed.DefaultConstructorMarker;
import kotlin.collections.CollectionsKt;

public final class FinDeParole {
    public static final Companion Companion = new Companion();
    /**
     * Allowed end-of-silence durations; silenceValide maps any other value to 1200.
     */
    private static final List<Long> SILENCES_MS = CollectionsKt.listOf(new Long[]{800L, 1200L, 2000L});

    private final long silenceMs;
    private final long attenteMaxMs;
    private final long dureeMaxMs;
    private final long paroleMinMs;

    private Etat etat;
    private long total;
    private long voixContinue;
    private long silence;

    public enum Etat { ATTENTE, PAROLE, SILENCE, FINI }

    public enum Decision { CONTINUER, FIN_PAROLE, RIEN_ENTENDU, DUREE_MAX }

    public FinDeParole(long silenceMs, long attenteMaxMs, long dureeMaxMs, long paroleMinMs) {
        this.silenceMs = silenceMs;
        this.attenteMaxMs = attenteMaxMs;
        this.dureeMaxMs = dureeMaxMs;
        this.paroleMinMs = paroleMinMs;
        this.etat = Etat.ATTENTE;
    }

    // Each set bit of defauts replaces the matching argument with its default value.
    public FinDeParole(long silenceMs, long attenteMaxMs, long dureeMaxMs, long paroleMinMs, int defauts,
            DefaultConstructorMarker marker) {
        // Example: defauts = 5 sets bits 1 and 4, so silenceMs becomes 1200 and dureeMaxMs 60000,
        // while attenteMaxMs and paroleMinMs keep the passed values.
        this((defauts & 1) != 0 ? 1200L : silenceMs, (defauts & 2) != 0 ? 8000L : attenteMaxMs,
                (defauts & 4) != 0 ? 60000L : dureeMaxMs, (defauts & 8) != 0 ? 200L : paroleMinMs);
    }

    public Decision pas(boolean voix, long dtMs) {
        // Once finished, every call returns CONTINUER and leaves the counters untouched.
        if (etat == Etat.FINI) return Decision.CONTINUER;
        total += dtMs;

        switch (etat) {
            case ATTENTE:
                // A silent frame resets the run, so voice must be unbroken: with paroleMinMs 200
                // and 100 ms frames, two voiced frames in a row enter PAROLE.
                voixContinue = voix ? voixContinue + dtMs : 0;
                if (voixContinue >= paroleMinMs) {
                    etat = Etat.PAROLE;
                    silence = 0;
                } else if (total >= attenteMaxMs) {
                    return fin(Decision.RIEN_ENTENDU);
                }
                break;
            case PAROLE:
            case SILENCE:
                // Any voiced frame clears the silence count, so only an unbroken trailing silence
                // can end the turn.
                if (voix) {
                    etat = Etat.PAROLE;
                    silence = 0;
                } else {
                    etat = Etat.SILENCE;
                    silence += dtMs;
                    // With silenceMs 1200 and 100 ms frames, the twelfth silent frame in a row
                    // returns FIN_PAROLE.
                    if (silence >= silenceMs) return fin(Decision.FIN_PAROLE);
                }
                break;
            default:
                break;
        }

        // Checked after the state step, so a frame that ends the turn by silence takes precedence.
        // If speech never started, the result is still RIEN_ENTENDU.
        if (total >= dureeMaxMs) {
            return fin(etat == Etat.ATTENTE ? Decision.RIEN_ENTENDU : Decision.DUREE_MAX);
        }
        return Decision.CONTINUER;
    }

    private Decision fin(Decision decision) {
        etat = Etat.FINI;
        return decision;
    }

    public static final class Companion {
        private Companion() {}

        public final List<Long> getSILENCES_MS() {
            return FinDeParole.SILENCES_MS;
        }

        public final long silenceValide(long ms) {
            // Boxing to Long lets contains compare by value: 2000 is kept, while 1000 gives 1200.
            return getSILENCES_MS().contains(Long.valueOf(ms)) ? ms : 1200L;
        }
    }
}
