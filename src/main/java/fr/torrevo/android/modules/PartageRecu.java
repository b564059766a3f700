/*
 * Immutable value for what was received through a share: a text, an optional link and an optional
 * image URI, with equality and hashing over all three fields.
 */
package fr.torrevo.android.modules;

import android.net.Uri;

import unnamed.Equality;
import unnamed.Textes;

/**
 * Le partage reçu : texte, lien et image éventuels.
 */
public final class PartageRecu {

    private final String texte;
    private final String lien;
    private final Uri image;
    
    public PartageRecu(String texte,
                       String lien,
                       Uri image) {
        this.texte = texte;
        this.lien = lien;
        this.image = image;
    }
    
    public Uri getImage() { return image; }
    
    public String getLien() { return lien; }
    
    public String getTexte() { return texte; }
    
    @Override
    public String toString() {
        String texte = this.texte;
        String lien = this.lien;
        Uri image = this.image;
        // Produces PartageRecu(texte=…, lien=…, image=…), printing null for absent fields.
        return Textes.debuter("PartageRecu(texte=", texte, ", lien=", lien, ", image=").append(image).append(")").toString();
    }
    
    @Override
    public int hashCode() {
        // Combines the three fields with factor 31, counting a null link or image as 0, consistent
        // with equals comparing all three.
        int result = this.texte.hashCode();
        result = result * 31 + (this.lien == null ? 0 : this.lien.hashCode());
        result = result * 31 + (this.image == null ? 0 : this.image.hashCode());
        return result;
    }
    
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PartageRecu)) return false;
        PartageRecu that = (PartageRecu) other;
        if (!Equality.egaux(this.texte, that.texte)) return false;
        if (!Equality.egaux(this.lien, that.lien)) return false;
        return Equality.egaux(this.image, that.image);
    }
}
