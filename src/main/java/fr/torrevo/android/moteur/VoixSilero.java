/*
 * Passes 16-bit PCM slices to a sherpa-onnx Silero VAD in fixed 512-sample float blocks. Partial
 * blocks carry over between calls in bloc and rempli. Each full block goes to the model, any
 * segments it produced are popped and discarded, and the answer is the model's current speech
 * flag. The Companion factory builds the detector from the asset model and returns a VoixEnergie
 * instead if any step throws.
 */
package fr.torrevo.android.moteur;

import android.content.Context;

import com.k2fsa.sherpa.onnx.SileroVadModelConfig;
import com.k2fsa.sherpa.onnx.Vad;
import com.k2fsa.sherpa.onnx.VadModelConfig;

import java.util.Arrays;

import unnamed.DefaultConstructorMarker;
import unnamed.Failure;
import unnamed.Resultat;

/**
 * Détecteur de voix silero via sherpa-onnx, par blocs de 512 échantillons. Tout échec au montage
 * bascule sur un repli à l'énergie.
 */
public final class VoixSilero implements DetecteurVoix {

    public static final Companion Companion = new Companion(null);

    private final Vad vad;

    private final float[] bloc;

    /**
     * The number of samples waiting in bloc; it is always between 0 and 511 between calls.
     */
    private int rempli;

    private VoixSilero(Vad vad) {
        this.vad = vad;
        this.bloc = new float[512];
    }

    @Override
    public boolean voix(byte[] tranche, int taille) {
        for (int i = 0; i + 1 < taille; i += 2) {
            short s = (short) ((tranche[i + 1] << 8) | (tranche[i] & 255));
            float[] bloc = this.bloc;
            int position = this.rempli;
            this.rempli = position + 1;
            // Scales the sample to the range [-1, 1).
            bloc[position] = ((float) s) / 32768.0f;
            if (this.rempli == 512) {
                // Passes a fresh copy, so the next block's writes go into bloc alone.
                this.vad.acceptWaveform(Arrays.copyOf(this.bloc, this.bloc.length));
                this.rempli = 0;
                // Segments are popped and dropped; only the speech flag below is used.
                while (!this.vad.empty()) {
                    this.vad.pop();
                }
            }
        }
        // When fewer than 512 new samples arrive, no block is sent and the model's previous flag
        // is returned.
        return this.vad.isSpeechDetected();
    }

    @Override
    public void close() {
        // Any error from release is swallowed, so close never throws.
        try {
            this.vad.release();
        } catch (Throwable ignoree) {
        }
    }

    @Override
    public void reinitialiser() {
        // The partial block is discarded, so samples from before the reset never reach the model.
        this.rempli = 0;
        try {
            this.vad.reset();
        } catch (Throwable ignoree) {
        }
    }

    public VoixSilero(Vad vad, DefaultConstructorMarker marqueur) {
        this(vad);
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marqueur) {
            this();
        }

        /**
         * Le modèle se lit dans les actifs (parole/silero_vad.onnx) ; en cas d'échec, on se replie
         * sur VoixEnergie.
         */
        public final DetecteurVoix creer(Context context) {
            Object detecteurOuException;
            try {
                // The 512 here matches the block size that voix sends to the model.
                SileroVadModelConfig config = new SileroVadModelConfig("parole/silero_vad.onnx", 0.5f, 0.15f, 0.1f, 512, 30.0f);
                Vad vad = new Vad(context.getApplicationContext().getAssets(), new VadModelConfig(config, null, 16000, 1, "cpu", false, 34, null));
                detecteurOuException = new VoixSilero(vad, null);
            } catch (Throwable erreur) {
                detecteurOuException = new Failure(erreur);
            }
            // Any Throwable during setup, including a failure to load the model, becomes a
            // Failure, and the caller gets a VoixEnergie in its place.
            return (DetecteurVoix) (Resultat.erreur(detecteurOuException) != null ? new VoixEnergie() : detecteurOuException);
        }

        private Companion() {
        }
    }
}
