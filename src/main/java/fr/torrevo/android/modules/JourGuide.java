/*
 * Immutable value for one guide day: an int decalage, its LocalDate, two long bounds debut and
 * fin, and a display label. All five fields take part in equality, the hash and toString.
 */
package fr.torrevo.android.modules;

import java.time.LocalDate;

import unnamed.Equality;

public final class JourGuide {
    public static final int $stable = 8;

    private final int decalage;
    private final LocalDate date;
    private final long debut;
    private final long fin;
    private final String libelle;

    public JourGuide(int decalage, LocalDate date, long debut, long fin, String libelle) {
        this.decalage = decalage;
        this.date = date;
        this.debut = debut;
        this.fin = fin;
        this.libelle = libelle;
    }

    public final int getDecalage() { return this.decalage; }

    public final LocalDate getDate() { return this.date; }

    public final long getDebut() { return this.debut; }

    public final long getFin() { return this.fin; }

    public final String getLibelle() { return this.libelle; }

    @Override
    public boolean equals(Object object) {
        if (this == object) { return true; }
        if (!(object instanceof JourGuide)) { return false; }
        JourGuide other = (JourGuide) object;
        // Cheap primitive checks run first; date and libelle go through Equality.areEqual.
        if (this.decalage != other.decalage) { return false; }
        if (!Equality.areEqual(this.date, other.date)) { return false; }
        if (this.debut != other.debut) { return false; }
        if (this.fin != other.fin) { return false; }
        if (!Equality.areEqual(this.libelle, other.libelle)) { return false; }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash folds the fields in the same order that equals checks them. date and libelle
        // are hashed directly, and debut and fin go through Long.hashCode.
        int result = Integer.hashCode(this.decalage);
        result = 31 * result + this.date.hashCode();
        result = 31 * result + Long.hashCode(this.debut);
        result = 31 * result + Long.hashCode(this.fin);
        result = 31 * result + libelle.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Prints all five fields in declaration order, with date in LocalDate's own text form.
        return "JourGuide(decalage=" + decalage + ", date=" + date + ", debut=" + debut + ", fin=" + fin + ", libelle=" + libelle + ")";
    }
}
