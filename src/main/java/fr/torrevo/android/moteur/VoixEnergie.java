/*
 * Detects speech without a model by comparing the loudness of each PCM slice with a noise floor.
 * The floor is kept between calls and adapts slowly; reinitialiser clears it, so the next slice
 * sets a new floor.
 */
package fr.torrevo.android.moteur;

/**
 * Le repli sans modèle : un seuil d'énergie au-dessus d'un bruit de fond qui s'adapte doucement.
 */
public final class VoixEnergie implements DetecteurVoix {

    /**
     * A value of -1 means no floor has been measured yet.
     */
    private double fond = -1.0;

    @Override
    public boolean voix(byte[] tranche, int taille) {
        double somme = 0.0;
        // Reads 16-bit little-endian samples: the low byte is masked and the high byte is signed.
        // An odd trailing byte is ignored.
        for (int i = 0; i + 1 < taille; i += 2) {
            short s = (short) ((tranche[i + 1] << 8) | (tranche[i] & 255));
            somme += (double) s * (double) s;
        }
        // The max with 1 avoids dividing by zero when taille is below 2; in that case the RMS is
        // 0.
        int echantillons = Math.max(taille / 2, 1);
        double rms = Math.sqrt(somme / echantillons) / 32768.0;
        // The floor drops at once to a quieter level, but rises only 0.1% of the way toward a
        // louder one per slice.
        if (fond < 0.0 || rms < fond) {
            fond = rms;
        } else {
            fond = (fond * 0.999) + (rms * 0.001);
        }
        // Speech means the RMS is above three times the floor and never below 0.012 of full scale;
        // with a floor of 0.01, the threshold is 0.03.
        return rms > Math.max(0.012, fond * 3.0);
    }

    @Override
    public void reinitialiser() {
        fond = -1.0;
    }
}
