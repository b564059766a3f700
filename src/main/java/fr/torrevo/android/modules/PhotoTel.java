/*
 * Pairs a phone photo's Uri with a long instant in an immutable value whose equality covers both
 * fields.
 */
package fr.torrevo.android.modules;

import android.net.Uri;

import unnamed.Equality;

/** Une photo du téléphone : son [uri] et son instant [quand]. */
public final class PhotoTel {
    private final Uri uri;
    private final long quand;

    public PhotoTel(Uri uri, long quand) {
        this.uri = uri;
        this.quand = quand;
    }

    public final Uri getUri() { return uri; }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PhotoTel)) return false;
        var that = (PhotoTel) other;
        // Equality.areEqual is used for the Uri, while the instant is compared directly as a
        // primitive.
        if (!Equality.areEqual(this.uri, that.uri)) return false;
        return this.quand == that.quand;
    }

    @Override
    public int hashCode() {
        // The Uri hash is combined with the instant using the same field order as equals.
        var result = this.uri.hashCode();
        result = 31 * result + Long.hashCode(this.quand);
        return result;
    }

    @Override
    public String toString() {
        return "PhotoTel(uri=" + this.uri + ", quand=" + this.quand + ")";
    }
}
