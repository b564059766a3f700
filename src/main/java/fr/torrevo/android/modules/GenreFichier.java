/*
 * Origin of a phone file. Each constant carries the label shown to the user, and AUTRE is shown
 * simply as "Fichier".
 */
package fr.torrevo.android.modules;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** Provenance d'un fichier du téléphone, avec son libellé. */
public enum GenreFichier {
    TELECHARGEMENT("Téléchargement"),
    CAPTURE("Capture d'écran"),
    DOCUMENT("Document"),
    AUTRE("Fichier");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    GenreFichier(String libelle) { this.libelle = libelle; }

    private final String libelle;

    public final String getLibelle() { return this.libelle; }
}
