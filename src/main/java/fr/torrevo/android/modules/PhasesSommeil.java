/*
 * Holds one night's sleep as four phase durations in minutes and derives two totals from them:
 * time asleep (deep, paradoxical and light) and the whole night including time awake. Instances
 * are immutable, and equality compares all four durations one by one.
 */
package fr.torrevo.android.modules;

/** Durées par phase, en minutes. */
public final class PhasesSommeil {
    private final long profondMin;
    private final long paradoxalMin;
    private final long legerMin;
    private final long eveilleMin;

    /**
     * Values are stored as given with no range check. For example, 90, 100, 200 and 20 give
     * getDormiMin() 390 and getTotalMin() 410.
     */
    public PhasesSommeil(long profondMin, long paradoxalMin, long legerMin, long eveilleMin) {
        this.profondMin = profondMin;
        this.paradoxalMin = paradoxalMin;
        this.legerMin = legerMin;
        this.eveilleMin = eveilleMin;
    }

    public final long getProfondMin() { return profondMin; }
    public final long getParadoxalMin() { return paradoxalMin; }
    public final long getLegerMin() { return legerMin; }
    public final long getEveilleMin() { return eveilleMin; }

    /** Temps endormi (hors éveil). */
    public final long getDormiMin() { return profondMin + paradoxalMin + legerMin; }
    /** Toute la nuit, éveil compris. */
    public final long getTotalMin() { return profondMin + paradoxalMin + legerMin + eveilleMin; }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PhasesSommeil)) return false;
        var that = (PhasesSommeil) other;
        // The four durations are compared in declaration order and the first difference ends the
        // test, so two nights with the same total but a different split are not equal.
        if (this.profondMin != that.profondMin) return false;
        if (this.paradoxalMin != that.paradoxalMin) return false;
        if (this.legerMin != that.legerMin) return false;
        if (this.eveilleMin != that.eveilleMin) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Each phase is folded into the usual multiply-by-31 hash in the same order as equals,
        // which keeps hashCode consistent with equals.
        var result = Long.hashCode(this.profondMin);
        result = 31 * result + Long.hashCode(this.paradoxalMin);
        result = 31 * result + Long.hashCode(this.legerMin);
        result = 31 * result + Long.hashCode(this.eveilleMin);
        return result;
    }

    @Override
    public String toString() {
        return "PhasesSommeil(profondMin=" + this.profondMin
                + ", paradoxalMin=" + this.paradoxalMin
                + ", legerMin=" + this.legerMin
                + ", eveilleMin=" + this.eveilleMin + ")";
    }
}
