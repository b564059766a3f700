// The end of a Dalvevio chat stream (Dalvevio client), read from its final JSON: where it ran
// (lieu), whether it fell back (relance), the first-token and total times, the token counts
// (-1: unknown) and whether they are estimates, the model level and the model name
// (accelerateur).
package unnamed;

public final class Metrics {
    private final Origin origine;
    private final boolean repli;
    private final long premierJetonMs;
    private final long totalMs;
    private final long jetonsEntree;
    private final long jetonsSortie;
    private final boolean estimes;
    private final Niveau niveau;
    private final String modele;

    public Metrics(Origin origine, boolean repli, long premierJetonMs, long totalMs, long jetonsEntree,
                   long jetonsSortie, boolean estimes, ModelLevel niveau, String modele) {
        this.origine = origine;
        this.repli = repli;
        this.premierJetonMs = premierJetonMs;
        this.totalMs = totalMs;
        this.jetonsEntree = jetonsEntree;
        this.jetonsSortie = jetonsSortie;
        this.estimes = estimes;
        this.niveau = niveau != null ? niveau.niveau() : null;
        this.modele = modele;
    }

    public final Origin getLieu() {
        return origine;
    }

    public final boolean getRelance() {
        return repli;
    }

    public final long getPremierJetonMs() {
        return premierJetonMs;
    }

    public final long getDureeMs() {
        return totalMs;
    }

    public final long getJetonsEntree() {
        return jetonsEntree;
    }

    public final long getJetonsSortie() {
        return jetonsSortie;
    }

    public final boolean getEstimes() {
        return estimes;
    }

    public final Niveau getNiveau() {
        return niveau;
    }

    public final String getAccelerateur() {
        return modele;
    }
}
