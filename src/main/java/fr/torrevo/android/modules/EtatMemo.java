/*
 * Enumerates the stages of a memo, from recording through transcription and summary to ready or to
 * be redone, each carrying the label returned by getLibelle.
 */
package fr.torrevo.android.modules;

import unnamed.EnumEntries;
import unnamed.EnumEntriesKt;

public enum EtatMemo {

    ENREGISTREMENT("Enregistrement en cours"),
    A_TRANSCRIRE("À transcrire"),
    TRANSCRIPTION("Transcription…"),
    RESUME("Résumé…"),
    PRET("Prêt"),
    ERREUR("À reprendre");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String libelle;

    public final String getLibelle() {
        return libelle;
    }

    EtatMemo(String libelle) {
        this.libelle = libelle;
    }
}
