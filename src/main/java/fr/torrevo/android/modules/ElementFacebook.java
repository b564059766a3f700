/*
 * Immutable item with a string id, texte, a long quand, image, lien and a photo flag. equals,
 * hashCode and toString all use these six fields in the same order.
 */
package fr.torrevo.android.modules;

import unnamed.Equality;
import unnamed.HashUtils;
import unnamed.StringBuilderKt;
import unnamed.StringFormatHelper;

public final class ElementFacebook {
    private final String id;
    private final String texte;
    private final long quand;
    private final String image;
    private final String lien;
    private final boolean photo;

    public ElementFacebook(
        String id,
        String texte,
        long quand,
        String image,
        String lien,
        boolean photo
    ) {
        super();
        this.id = id;
        this.texte = texte;
        this.quand = quand;
        this.image = image;
        this.lien = lien;
        this.photo = photo;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ElementFacebook)) {
            return false;
        }
        ElementFacebook that = (ElementFacebook) other;
        // quand and photo are primitives compared with ==; the four strings go through Equality.n.
        return Equality.n(this.id, that.id) && Equality.n(this.texte, that.texte) && this.quand == that.quand &&
            Equality.n(this.image, that.image) && Equality.n(this.lien, that.lien) && this.photo == that.photo;
    }

    public final String getId() {
        return this.id;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getLien() {
        return this.lien;
    }

    public final boolean getPhoto() {
        return this.photo;
    }

    public final long getQuand() {
        return this.quand;
    }

    public final String getTexte() {
        return this.texte;
    }

    @Override
    public int hashCode() {
        // id.hashCode() is called directly, so id must be non-null; the hash starts from it times
        // 31 and folds later fields with multiplier 31.
        int hash = HashUtils.d(this.texte, this.id.hashCode() * 31, 31);
        // The long quand is folded in through a helper that takes the same multiplier 31 as the
        // string steps.
        hash = StringFormatHelper.g(this.quand, hash, 31);
        // image is the only field with an explicit null guard here and contributes 0 when null.
        hash = (hash + (this.image == null ? 0 : this.image.hashCode())) * 31;
        hash = HashUtils.d(this.lien, hash, 31);
        // photo is added last with no further multiplication, which ends the chain.
        return Boolean.hashCode(this.photo) + hash;
    }

    @Override
    public String toString() {
        // The helper returns a StringBuilder that already holds the id and texte parts, so the
        // chain appends quand and the rest straight onto it.
        return StringBuilderKt.r("ElementFacebook(id=", this.id, ", texte=", this.texte, ", quand=").append(this.quand)
            .append(", image=").append(this.image).append(", lien=").append(this.lien).append(", photo=")
            .append(this.photo).append(")").toString();
    }
}
