/*
 * Passes the prompt's outcome to the two-argument result function. Success gives true with no
 * message. Any error gives false with a fixed cancellation message; errorCode and errString are
 * not read.
 */
package fr.torrevo.android.moteur;

import androidx.biometric.BiometricPrompt;

import unnamed.wk1;

/** Rappel de l'invite de confirmation : transmet son issue à [$fin]. */
public final class Biometrie$demander$rappel$1 extends BiometricPrompt.AuthenticationCallback {
    final wk1 $fin;

    public Biometrie$demander$rappel$1(wk1 fin) {
        super();
        $fin = fin;
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        $fin.invoke(Boolean.FALSE, "Confirmation annulée : rien n'a été fait.");
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        $fin.invoke(Boolean.TRUE, null);
    }
}
