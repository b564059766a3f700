/*
 * Stand-in for org.vosk.android.SpeechService of Vosk's Android library: the members
 * HeyMiaService calls. It reads the
 * microphone (AudioRecord, 16-bit mono PCM at the recognizer's rate) on its own thread, feeds each
 * buffer to the Recognizer and hands its partial and final results to the listener on the main
 * thread, as the library does.
 */
package org.vosk.android;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import org.vosk.Recognizer;

public class SpeechService {

    private static final float TAMPON_S = 0.2f;

    private final Recognizer recognizer;
    private final AudioRecord micro;
    private final int tampon;
    private final Handler principal = new Handler(Looper.getMainLooper());
    private Thread ecoute;
    private volatile boolean pause;
    private volatile boolean arret;

    public SpeechService(Recognizer recognizer, float sampleRate) throws IOException {
        this.recognizer = recognizer;
        this.tampon = Math.round(sampleRate * TAMPON_S);
        int minimum = AudioRecord.getMinBufferSize((int) sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        try {
            this.micro = new AudioRecord(MediaRecorder.AudioSource.VOICE_RECOGNITION, (int) sampleRate,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(minimum, tampon * 2) * 2);
        } catch (SecurityException e) {
            throw new IOException("Micro refusé.", e);
        }
        if (micro.getState() == AudioRecord.STATE_UNINITIALIZED) {
            micro.release();
            throw new IOException("Le micro n'a pas pu s'ouvrir.");
        }
    }

    /** Commence l'écoute ; faux si elle tourne déjà. */
    public boolean startListening(RecognitionListener listener) {
        if (ecoute != null) return false;
        arret = false;
        ecoute = new Thread(() -> lire(listener), "vosk-ecoute");
        ecoute.start();
        return true;
    }

    private void lire(RecognitionListener listener) {
        short[] echantillons = new short[tampon];
        try {
            micro.startRecording();
            if (micro.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                throw new IOException("Le micro n'enregistre pas.");
            }
            while (!arret) {
                int n = micro.read(echantillons, 0, echantillons.length);
                if (n < 0) throw new IOException("Lecture du micro impossible (" + n + ").");
                if (pause || n == 0) continue;
                if (recognizer.acceptWaveForm(echantillons, n)) {
                    String resultat = recognizer.getResult();
                    principal.post(() -> listener.onResult(resultat));
                } else {
                    String partiel = recognizer.getPartialResult();
                    principal.post(() -> listener.onPartialResult(partiel));
                }
            }
            micro.stop();
            String dernier = recognizer.getFinalResult();
            principal.post(() -> listener.onFinalResult(dernier));
        } catch (Exception e) {
            principal.post(() -> listener.onError(e));
        }
    }

    /** Arrête l'écoute (le dernier résultat part à l'écouteur) ; vrai si elle tournait. */
    public boolean stop() {
        Thread t = ecoute;
        if (t == null) return false;
        arret = true;
        try {
            t.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        ecoute = null;
        return true;
    }

    /** Suspend ou reprend la reconnaissance (le micro reste ouvert). */
    public void setPause(boolean paused) {
        this.pause = paused;
    }

    /** Libère le micro. */
    public void shutdown() {
        stop();
        micro.release();
    }
}
