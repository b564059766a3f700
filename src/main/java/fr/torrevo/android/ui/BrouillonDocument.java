/*
 * Holds a photographed image, its DocumentExtrait and the lu flag as one immutable draft. Unlike
 * BrouillonDepense it has no masked constructor, so lu must always be passed explicitly.
 */
package fr.torrevo.android.ui;

import fr.torrevo.android.modules.DocumentExtrait;

/** Un document photographie en attendant sa validation. */
public final class BrouillonDocument {
    private final byte[] image;
    private final DocumentExtrait extrait;
    /** Vraie lecture ? Meme regle que pour les depenses. */
    private final boolean lu;

    public BrouillonDocument(byte[] image, DocumentExtrait extrait, boolean lu) {
        this.image = image; this.extrait = extrait; this.lu = lu;
    }

    public final byte[] getImage() {
        return image;
    }

    public final DocumentExtrait getExtrait() {
        return extrait;
    }

    public final boolean getLu() {
        return lu;
    }
}
