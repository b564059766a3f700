/*
 * Stand-in for org.vosk.android.RecognitionListener of Vosk's Android library: the callbacks of a
 * SpeechService, as HeyMiaService implements them.
 */
package org.vosk.android;

public interface RecognitionListener {

    /** Hypothèse partielle (JSON « partial »). */
    void onPartialResult(String hypothesis);

    /** Résultat d'une phrase finie (JSON « text »). */
    void onResult(String hypothesis);

    /** Dernier résultat, à l'arrêt de l'écoute. */
    void onFinalResult(String hypothesis);

    void onError(Exception exception);

    void onTimeout();
}
