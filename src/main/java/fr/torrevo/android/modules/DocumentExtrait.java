/*
 * Immutable value holding a titre, a type, an echeance date that may be null, and a texte. equals,
 * hashCode and toString all cover these same four fields. Two instances with equal fields
 * therefore behave as the same key in hash-based maps and sets.
 */
package fr.torrevo.android.modules;

import java.time.LocalDate;

import unnamed.Equality;

public final class DocumentExtrait {
    private final String titre;
    private final TypeDocument type;
    private final LocalDate echeance;
    private final String texte;

    public DocumentExtrait(String titre, TypeDocument type, LocalDate echeance, String texte) {
        super();
        this.titre = titre;
        this.type = type;
        this.echeance = echeance;
        this.texte = texte;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DocumentExtrait)) {
            return false;
        }
        // type is compared by reference with ==, not with equals; the three other fields go
        // through Equality.n.
        DocumentExtrait that = (DocumentExtrait) other;
        return Equality.n(this.titre, that.titre) && this.type == that.type &&
            Equality.n(this.echeance, that.echeance) && Equality.n(this.texte, that.texte);
    }

    public final LocalDate getEcheance() {
        return this.echeance;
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
        // Only echeance is null-guarded here, so titre, type and texte must be non-null or hashing
        // throws NullPointerException; fields are folded in with factor 31 in the same order
        // equals checks them.
        return (((((this.titre.hashCode() * 31 + this.type.hashCode()) * 31) +
            (this.echeance == null ? 0 : this.echeance.hashCode())) * 31) + this.texte.hashCode());
    }

    @Override
    public String toString() {
        return "DocumentExtrait(titre=" + this.titre + ", type=" + this.type + ", echeance=" + this.echeance +
            ", texte=" + this.texte + ")";
    }
}
