/*
 * Immutable record of a tip with a TypeConseil type plus cle, titre and texte strings. The
 * constructor rejects a null in any field, so the getters, equals, hashCode and toString never see
 * null. Two instances are equal only when all four fields match.
 */
package fr.torrevo.android.modules;

import kotlin.jvm.internal.Intrinsics;

public final class Conseil {
    private final String cle;
    private final String texte;
    private final String titre;
    private final TypeConseil type;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Conseil)) {
            return false;
        }
        Conseil conseil = (Conseil) obj;
        // type is compared with ==; the three strings are compared pairwise via Intrinsics.areEqual.
        return this.type == conseil.type && Intrinsics.areEqual(this.cle, conseil.cle) && Intrinsics.areEqual(this.titre, conseil.titre) && Intrinsics.areEqual(this.texte, conseil.texte);
    }

    public int hashCode() {
        // Combines the four hashes in field order with factor 31. With hashes 1, 2, 3 and 4 this
        // gives ((1*31+2)*31+3)*31+4 = 31810.
        return (((((this.type.hashCode() * 31) + this.cle.hashCode()) * 31) + this.titre.hashCode()) * 31) + this.texte.hashCode();
    }

    public final String getCle() {
        return this.cle;
    }

    public final String getTexte() {
        return this.texte;
    }

    public final String getTitre() {
        return this.titre;
    }

    public final TypeConseil getType() {
        return this.type;
    }

    public String toString() {
        TypeConseil type = this.type;
        String cle = this.cle;
        String titre = this.titre;
        String texte = this.texte;
        return "Conseil(type=" + type + ", cle=" + cle + ", titre=" + titre + ", texte=" + texte + ")";
    }

    public Conseil(TypeConseil type, String cle, String titre, String texte) {
        // The checks run in order type, cle, titre, texte, so the first null throws
        // NullPointerException before any field is assigned.
        type.getClass();
        cle.getClass();
        titre.getClass();
        texte.getClass();
        this.type = type;
        this.cle = cle;
        this.titre = titre;
        this.texte = texte;
    }
}
