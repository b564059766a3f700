/*
 * Categories of facts mia declines to remember, each with a ready-made French sentence explaining
 * the refusal, read through getMessage.
 */
package fr.torrevo.android.modules;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Les catégories de faits que mia ne tient pas à retenir, et la formule toute prête pour
 * l'annoncer.
 */
public enum RefusMemoire {
    MOT_DE_PASSE("Je préfère ne pas retenir un mot de passe ou un code secret : garde-le dans un gestionnaire de mots de passe."),
    CARTE("Je préfère ne pas retenir un numéro de carte bancaire : il vaut mieux le garder ailleurs, bien protégé.");

    private static final EnumEntries entrees = EnumEntriesKt.enumEntries(values());
    private final String message;

    RefusMemoire(String str) {
        this.message = str;
    }

    public final String getMessage() {
        return this.message;
    }
}
