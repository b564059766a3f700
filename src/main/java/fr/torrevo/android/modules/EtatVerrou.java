/*
 * Tracks whether the app is locked, driven by lifecycle calls. demarrage sets the initial state,
 * enArrierePlan records when the app left, and auPremierPlan relocks if the absence exceeded
 * delaiMs. deverrouille unlocks the app, and so does optionChangee when locking is switched off. A
 * new instance starts locked.
 */
package fr.torrevo.android.modules;

import unnamed.DefaultConstructorMarker;

/** La logique du verrou de l'application.
 *
 *  <p>Une fois levé, il ne se réenclenche qu'après un passage en arrière-plan de plus de
 *  {@code delaiMs}. */
public final class EtatVerrou {

    public static final Companion Companion = new Companion();

    private final long delaiMs;

    private boolean verrouille;

    /**
     * Time of the first move to the background since the last start, unlock or return; null while
     * the app has not left.
     */
    private Long quitteA;

    /** Sans délai (bit 1 du masque), le délai vaut 30 s. */
    public EtatVerrou(long delaiMs, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 30000L : delaiMs);
    }

    public EtatVerrou() {
        this(0L, 1, null);
    }

    public EtatVerrou(long delaiMs) {
        this.delaiMs = delaiMs;
        this.verrouille = true;
    }

    public final boolean getVerrouille() {
        return verrouille;
    }

    /** Au lancement : fixe l'état initial du verrou. */
    public final void demarrage(boolean verrouillageInitial) {
        verrouille = verrouillageInitial;
        quitteA = null;
    }

    /** Lève le verrou. */
    public final void deverrouille() {
        verrouille = false;
        quitteA = null;
    }

    /** L'app passe en arrière-plan : on note l'instant du premier départ — et c'est tout. */
    public final void enArrierePlan(long maintenantMs) {
        // Later calls keep the first timestamp, so repeated background events do not shorten the
        // measured absence.
        if (quitteA == null) {
            quitteA = maintenantMs;
        }
    }

    /** L'app revient au premier plan : verrouille si l'absence a dépassé le délai. */
    public final void auPremierPlan(boolean verrouilleEffectif, long maintenantMs) {
        Long quitte = quitteA;
        // Cleared before the checks so that each absence is counted once, even when locking is
        // off.
        quitteA = null;
        if (!verrouilleEffectif) {
            verrouille = false;
            return;
        }
        // The comparison is strict. With delaiMs 30000 and a departure at 1000, a return at 32000
        // locks and a return at 31000 does not. A short absence leaves the current state
        // unchanged.
        if (quitte != null && maintenantMs - quitte > delaiMs) {
            verrouille = true;
        }
    }

    /** Si le verrou n'est plus effectif, il tombe tout de suite. */
    public final void optionChangee(boolean verrouilleEffectif) {
        if (!verrouilleEffectif) {
            verrouille = false;
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
