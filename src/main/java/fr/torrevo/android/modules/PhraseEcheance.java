/*
 * Describes one due item: a title, an optional date held as a nullable Long, an amount kept as
 * text, and a GenreEcheance. Equality and hashing cover all four fields, with a null date allowed
 * in both.
 */
package fr.torrevo.android.modules;

import unnamed.Equality;

/** Une échéance : son titre, sa date éventuelle, son montant et son genre. */
public final class PhraseEcheance {
    public static final int $stable = 0;
    private final String titre;
    /**
     * The date is a boxed Long and may be null when no date is known. It is returned as is by
     * getDate.
     */
    private final Long date;
    /**
     * The amount is stored as a String, so no number parsing or formatting happens here.
     */
    private final String montant;
    private final GenreEcheance genre;

    public PhraseEcheance(final String titre, final Long date, final String montant, final GenreEcheance genre) {
        this.titre = titre;
        this.date = date;
        this.montant = montant;
        this.genre = genre;
    }

    public final String getTitre() { return titre; }

    public final String getMontant() { return montant; }

    public final Long getDate() {
        return this.date;
    }

    public final GenreEcheance getGenre() {
        return this.genre;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PhraseEcheance)) return false;
        var that = (PhraseEcheance) other;
        if (!Equality.areEqual(this.titre, that.titre)) return false;
        // Equality.areEqual lets two items without a date compare as equal on that field.
        if (!Equality.areEqual(this.date, that.date)) return false;
        if (!Equality.areEqual(this.montant, that.montant)) return false;
        // The genre is compared with ==, that is, by reference.
        return this.genre == that.genre;
    }

    @Override
    public int hashCode() {
        var result = this.titre.hashCode();
        // A missing date adds 0 to the hash, which matches areEqual treating two nulls as equal.
        result = 31 * result + (this.date == null ? 0 : this.date.hashCode());
        result = 31 * result + this.montant.hashCode();
        result = 31 * result + this.genre.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "PhraseEcheance(titre=" + this.titre + ", date=" + this.date + ", montant=" + this.montant
                + ", genre=" + this.genre + ")";
    }
}
