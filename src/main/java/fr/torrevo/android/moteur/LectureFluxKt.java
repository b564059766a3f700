/*
 * Sends a voice-check trace to the Android log under the MIA-VOIX tag and swallows anything the
 * call throws, so logging can never interrupt the caller.
 */
package fr.torrevo.android.moteur;

import android.util.Log;

/**
 * Un canal de diagnostic tombé ne doit jamais casser la lecture : {@code Log.i} lève
 * dans un test local.
 */

public abstract class LectureFluxKt {

    /** Trace de vérification de la voix (étiquette MIA-VOIX). */
    
    public static final void journalVoix(String texte) {
        // Catching Throwable covers errors as well as exceptions, so nothing from the log call
        // reaches the caller.
        try {
            Log.i("MIA-VOIX", texte);
        } catch (Throwable t) {
            // JVM de test : canal absent. Aucun autre effet.
        }
    }
}
