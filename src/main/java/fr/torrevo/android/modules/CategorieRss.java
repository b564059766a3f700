/*
 * Immutable value describing an RSS category by numeric id, name and icon, with field-by-field
 * equality, hashing and a text form.
 */
package fr.torrevo.android.modules;

import unnamed.Equality;
import unnamed.HashUtils;
import unnamed.StringBuilderKt;
import unnamed.StringConcat;

/**
 * Une catégorie RSS : un groupe de flux.
 */
public final class CategorieRss {
    private final int id;
    private final String nom;
    /**
     * No getter exposes it; it only takes part in equals, hashCode and toString.
     */
    private final String icone;

    public CategorieRss(int id, String nom, String icone) {
        this.id = id;
        this.nom = nom;
        this.icone = icone;
    }

    public final int getId() {
        return id;
    }

    public final String getNom() {
        return nom;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CategorieRss)) {
            return false;
        }
        CategorieRss rss = (CategorieRss) other;
        // The int id is compared first, so categories with different ids are rejected before any
        // string comparison.
        if (id != rss.id) {
            return false;
        }
        if (!Equality.areEqual(nom, rss.nom)) {
            return false;
        }
        return Equality.areEqual(icone, rss.icone);
    }

    public int hashCode() {
        int resultat = Integer.hashCode(id) * 31;
        int avecNom = HashUtils.combine(nom, resultat, 31);
        // Dereferences icone directly, so it must not be null.
        return icone.hashCode() + avecNom;
    }

    public String toString() {
        return StringBuilderKt.finish(StringConcat.start("CategorieRss(id=", id, ", nom=", nom, ", icone="), icone, ")");
    }
}
