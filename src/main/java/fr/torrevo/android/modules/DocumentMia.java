/*
 * Immutable record of a document: a long id, titre, type, an echeance that may be null, texte,
 * image and a long cree. Equality and hashing use all seven fields, so two instances that differ
 * only in id or cree are not equal. toString lists every field in declaration order.
 */
package fr.torrevo.android.modules;

import java.time.LocalDate;

import unnamed.Equality;
import unnamed.HashUtils;
import unnamed.StringBuilderKt;

public final class DocumentMia {
    public static final int $stable = 8;
    private final long id;
    private final String titre;
    private final TypeDocument type;
    private final LocalDate echeance;
    private final String texte;
    private final String image;
    private final long cree;

    public DocumentMia(
        long id,
        String titre,
        TypeDocument type,
        LocalDate echeance,
        String texte,
        String image,
        long cree
            ) {
        super();
        this.id = id;
        this.titre = titre;
        this.type = type;
        this.echeance = echeance;
        this.texte = texte;
        this.image = image;
        this.cree = cree;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DocumentMia)) {
            return false;
        }
        DocumentMia that = (DocumentMia) other;
        // id and cree are primitive longs and type is compared by reference, all with ==; the four
        // other fields go through Equality.n.
        return this.id == that.id && Equality.n(this.titre, that.titre) && this.type == that.type &&
            Equality.n(this.echeance, that.echeance) && Equality.n(this.texte, that.texte) &&
            Equality.n(this.image, that.image) && this.cree == that.cree;
    }

    public final long getCree() {
        return this.cree;
    }

    public final LocalDate getEcheance() {
        return this.echeance;
    }

    public final long getId() {
        return this.id;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getTexte() {
        return this.texte;
    }

    public final String getTitre() {
        return this.titre;
    }

    public final TypeDocument getType() {
        return this.type;
    }

    @Override
    public int hashCode() {
        // The hash starts from Long.hashCode(id) times 31 and folds each further field in
        // declaration order with multiplier 31.
        int hash = HashUtils.d(this.titre, Long.hashCode(this.id) * 31, 31);
        // type.hashCode() is called without a null check, so type must be non-null here.
        hash = (this.type.hashCode() + hash) * 31;
        // A null echeance contributes 0, so that step only multiplies the running value by 31.
        hash = (hash + (this.echeance == null ? 0 : this.echeance.hashCode())) * 31;
        hash = HashUtils.d(this.texte, hash, 31);
        hash = HashUtils.d(this.image, hash, 31);
        // cree is added last with no further multiplication, which ends the chain.
        return Long.hashCode(this.cree) + hash;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("DocumentMia(id=");
        builder.append(this.id);
        builder.append(", titre=");
        builder.append(this.titre);
        builder.append(", type=");
        builder.append(this.type);
        builder.append(", echeance=");
        builder.append(this.echeance);
        // One helper call appends the texte and image labels with their values, keeping the same
        // field order as equals.
        StringBuilderKt.u(builder, ", texte=", this.texte, ", image=", this.image);
        return builder.append(", cree=").append(this.cree).append(")").toString();
    }
}
