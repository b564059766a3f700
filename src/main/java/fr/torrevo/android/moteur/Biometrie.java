/*
 * Singleton that puts a system confirmation prompt in front of an action. disponible asks the
 * BiometricManager whether the requested authenticators can be used. demander finds the hosting
 * FragmentActivity by unwrapping the context, checks disponible, then builds and shows the prompt. Every
 * refusal or failure ends in a call to the callback with false and a message.
 */
package fr.torrevo.android.moteur;

import android.content.Context;
import android.content.ContextWrapper;
import android.hardware.biometrics.BiometricManager;
import android.util.Log;

import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.Result;
import kotlin.ResultKt;
import unnamed.wk1;

/** La confirmation par empreinte (ou, à défaut, par code de l'écran) avant une action. */
public final class Biometrie {
    public static final Biometrie INSTANCE = new Biometrie();

    private Biometrie() {}

    /** Vrai si une empreinte ou un code d'écran permet de confirmer une action. */
    public final boolean disponible(Context contexte) {
        // Anything thrown during the query is caught and turned into false by the final line, so
        // the method never throws.
        Object issue;
        try {
            BiometricManager biometricManager = contexte.getApplicationContext().getSystemService(BiometricManager.class);
            int force;
            if (biometricManager == null) {
                Log.e("BiometricManager", "Failure in canAuthenticate(). BiometricManager was null.");
                // A null manager is handled as a non-zero code, which makes the result false.
                force = 1;
            } else {
                // biométrie forte ou code de l'écran
                force = biometricManager.canAuthenticate(32783);
            }
            // Only a status of 0 counts as available; any other code gives false.
            issue = force == 0;
        } catch (Throwable e) {
            issue = ResultKt.createFailure(e);
        }
        return (Boolean) (issue instanceof Result.Failure ? Boolean.FALSE : issue);
    }

    /**
     * Demande la confirmation puis rappelle [resultat] : `resultat(true, null)` si elle est
     * donnée, sinon `resultat(false, raison)`.
     */
    public final void demander(Context contexte, String titre, String sousTitre, wk1 resultat) {
        // The activity is looked up first because BiometricPrompt is built from it and its main executor.
        // Without one the callback receives false at once.
        FragmentActivity activity = activite(contexte);
        if (activity == null) {
            resultat.invoke(Boolean.FALSE, "Impossible d'afficher la confirmation par empreinte ici.");
            return;
        }
        if (!disponible(contexte)) {
            resultat.invoke(Boolean.FALSE, "Aucune empreinte ni aucun code d'écran n'est configuré sur ce téléphone : configure-en un dans les réglages d'Android pour confirmer cette action.");
            return;
        }
        Biometrie$demander$rappel$1 callback = new Biometrie$demander$rappel$1(resultat);
        Object issue;
        try {
            BiometricPrompt.PromptInfo.Builder constructeur = new BiometricPrompt.PromptInfo.Builder();
            // The builder fields are reset before use. titre is always set, and sousTitre only
            // when it is not null.
            constructeur.setSubtitle(null);
            constructeur.setConfirmationRequired(true);
            constructeur.setAllowedAuthenticators(0);
            constructeur.setTitle(titre);
            if (sousTitre != null) {
                constructeur.setSubtitle(sousTitre);
            }
            // biométrie forte ou code de l'écran
            constructeur.setAllowedAuthenticators(32783);
            constructeur.setConfirmationRequired(false);
            BiometricPrompt.PromptInfo info = constructeur.build();
            BiometricPrompt prompt = new BiometricPrompt(activity, activity.getMainExecutor(), callback);
            prompt.authenticate(info);
            issue = Unit.INSTANCE;
        } catch (Throwable e) {
            issue = ResultKt.createFailure(e);
        }
        // Only a throw while building or showing the prompt gets here. On success the user's
        // answer arrives later through Biometrie$demander$rappel$1.
        if (issue instanceof Result.Failure) {
            resultat.invoke(Boolean.FALSE, "Impossible d'afficher la confirmation par empreinte.");
        }
    }

    /** Remonte les enveloppes du contexte jusqu'à l'activité, ou null s'il n'y en a pas. */
    public final FragmentActivity activite(Context contexte) {
        Context c = contexte;
        // Each ContextWrapper layer is checked and then unwrapped. Reaching a base context that is
        // not a wrapper ends the loop with null.
        while (c instanceof ContextWrapper) {
            if (c instanceof FragmentActivity) return (FragmentActivity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
