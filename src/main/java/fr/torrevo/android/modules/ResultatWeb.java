/*
 * Immutable value for one web search hit: title, URL, excerpt and the engine that produced it. All
 * four fields take part in equals, hashCode and toString, so two hits with the same URL from
 * different engines stay distinct.
 */
package fr.torrevo.android.modules;

import unnamed.Equality;

/** Un résultat de recherche web. */
public final class ResultatWeb {

    private final String titre;
    private final String url;
    private final String extrait;
    private final String moteur;

    public ResultatWeb(String titre, String url, String extrait, String moteur) {
        this.titre = titre;
        this.url = url;
        this.extrait = extrait;
        this.moteur = moteur;
    }

    public final String getTitre() {
        return this.titre;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getExtrait() {
        return this.extrait;
    }

    public String toString() {
        return "ResultatWeb(titre=" + this.titre + ", url=" + this.url + ", extrait=" + this.extrait + ", moteur=" + this.moteur + ")";
    }

    /**
     * Folds the four field hashes with factor 31 in declaration order. Every field must be
     * non-null for this call, whereas equals compares through Equality.areEqual.
     */
    public int hashCode() {
        int result = this.titre.hashCode();
        return (((((result * 31) + this.url.hashCode()) * 31) + this.extrait.hashCode()) * 31) + this.moteur.hashCode();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResultatWeb)) {
            return false;
        }
        ResultatWeb other = (ResultatWeb) obj;
        return Equality.areEqual(this.titre, other.titre) && Equality.areEqual(this.url, other.url) && Equality.areEqual(this.extrait, other.extrait) && Equality.areEqual(this.moteur, other.moteur);
    }
}
