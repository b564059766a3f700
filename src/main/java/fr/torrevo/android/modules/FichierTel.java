/*
 * Immutable value for one file found on the phone: name, MIME type, date, URI and a GenreFichier
 * for where it came from. Equality and hashing cover all five fields, so the same file read twice
 * compares equal only if every field, the date included, matches.
 */
package fr.torrevo.android.modules;

import kotlin.jvm.internal.Intrinsics;
import java.util.Objects;
import unnamed.ze0;

/** Un fichier du téléphone, identifié par ses métadonnées (nom, type, date, URI) et sa provenance. */
public final class FichierTel {

    public FichierTel(String nom,  String mime,  long date,
                      String uri,  GenreFichier genre) {
        // The getClass calls reject a null name, type, URI or genre at construction, so hashCode
        // can dereference them without checks.
        nom.getClass(); mime.getClass(); uri.getClass(); genre.getClass();
        this.nom = nom;
        this.mime = mime;
        this.date = date;
        this.uri = uri;
        this.genre = genre;
    }

    private final String nom;
    private final String mime;
    private final long date;
    private final String uri;
    private final GenreFichier genre;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FichierTel)) return false;
        FichierTel autre = (FichierTel) o;
        if (!Intrinsics.areEqual(this.nom, autre.nom)) return false;
        if (!Intrinsics.areEqual(this.mime, autre.mime)) return false;
        if (this.date != autre.date) return false;
        if (!Intrinsics.areEqual(this.uri, autre.uri)) return false;
        // genre is an enum, so comparing by reference is enough.
        return this.genre == autre.genre;
    }

    public final String getNom() { return this.nom; }
    public final String getMime() { return this.mime; }
    public final long getDate() { return this.date; }
    public final String getUri() { return this.uri; }
    public final GenreFichier getGenre() { return this.genre; }

    @Override
    public int hashCode() {
        // The fields are folded in equals order with a multiplier of 31; keep both methods in step
        // when fields change.
        int hache = this.nom.hashCode() * 31;
        hache = (hache + Objects.hashCode(this.mime)) * 31;
        hache = (hache + Long.hashCode(this.date)) * 31;
        hache = (hache + Objects.hashCode(this.uri)) * 31;
        return this.genre.hashCode() + hache;
    }

    @Override
    public String toString() {
        // The text lists every field, which is useful for logs but includes the full URI.
        return ze0.r("FichierTel(nom=", this.nom, ", mime=", this.mime, ", date=").append(this.date)
                .append(", uri=").append(this.uri).append(", genre=").append(this.genre).append(")").toString();
    }
}
