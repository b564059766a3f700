/*
 * Immutable value pairing a display label with an address. Equality and hashing use both fields,
 * so two links match only when label and address are both equal.
 */
package fr.torrevo.android.modules;

import unnamed.Equality;

// Lien web : libellé affiché et adresse.
public final class SourceWeb {

    private final String titre;

    private final String url;

    public SourceWeb(String titre, String url) {
        // getClass() throws NullPointerException on null, so neither field is ever null, which
        // hashCode relies on.
        titre.getClass();
        url.getClass();
        this.titre = titre;
        this.url = url;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SourceWeb)) return false;
        SourceWeb that = (SourceWeb) other;
        if (!Equality.areEqual(this.titre, that.titre)) return false;
        if (!Equality.areEqual(this.url, that.url)) return false;
        return true;
    }

    public final String getTitre() {
        return this.titre;
    }

    public final String getUrl() {
        return this.url;
    }

    @Override
    public int hashCode() {
        // Combined as 31 * titre hash + url hash, covering the same two fields that equals
        // compares.
        int hash = this.titre.hashCode();
        hash *= 31;
        hash += this.url.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        return "SourceWeb(titre=" + this.titre + ", url=" + this.url + ")";
    }
}
