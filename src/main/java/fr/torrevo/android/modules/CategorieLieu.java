/*
 * Immutable value holding a place category's label, its mots and its tags, with equality, hashing
 * and a text form over all three fields.
 */
package fr.torrevo.android.modules;

import java.util.List;

import unnamed.Equality;
import kotlin.text.Regex;

/**
 * Une catégorie de lieu : un libellé, ses mots et ses tags.
 */
public final class CategorieLieu {
    /**
     * No getter exposes it; only equals, hashCode and toString read it.
     */
    private final String libelle;
    private final Regex mots;
    private final List<String> tags;

    public CategorieLieu(String libelle, Regex mots, List<String> tags) {
        this.libelle = libelle;
        this.mots = mots;
        this.tags = tags;
    }

    public final Regex getMots() {
        return mots;
    }

    public final List<String> getTags() {
        return tags;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CategorieLieu)) {
            return false;
        }
        CategorieLieu lieu = (CategorieLieu) other;
        // Fields are compared in the same order the hash combines them, stopping at the first
        // difference.
        if (!Equality.areEqual(libelle, lieu.libelle)) {
            return false;
        }
        if (!Equality.areEqual(mots, lieu.mots)) {
            return false;
        }
        return Equality.areEqual(tags, lieu.tags);
    }

    public int hashCode() {
        // Uses the usual 31-multiplier combination, ((libelle·31 + mots)·31) + tags. Every field
        // is dereferenced, so all three are expected to be non-null.
        int resultat = libelle.hashCode() * 31;
        resultat = (mots.hashCode() + resultat) * 31;
        return tags.hashCode() + resultat;
    }

    public String toString() {
        return "CategorieLieu(libelle=" + libelle + ", mots=" + mots + ", tags=" + tags + ")";
    }
}
