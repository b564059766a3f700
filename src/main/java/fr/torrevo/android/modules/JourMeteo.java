/*
 * Immutable daily weather value: a date string, a condition code, min and max values, and a pluie
 * int. Equality and the hash cover all five fields.
 */
package fr.torrevo.android.modules;

import unnamed.Equality;

public final class JourMeteo {
    private final String date;
    private final int code;
    private final int min;
    private final int max;
    private final int pluie;

    public JourMeteo(String date, int code, int min, int max, int pluie) {
        this.date = date;
        this.code = code;
        this.min = min;
        this.max = max;
        this.pluie = pluie;
    }

    public final String getDate() { return this.date; }

    public final int getCode() { return this.code; }

    public final int getMin() { return this.min; }

    public final int getMax() { return this.max; }

    public final int getPluie() { return this.pluie; }

    @Override
    public boolean equals(Object object) {
        if (this == object) { return true; }
        if (!(object instanceof JourMeteo)) { return false; }
        JourMeteo other = (JourMeteo) object;
        // The date string is compared first through Equality.areEqual; the four ints follow in
        // declaration order.
        if (!Equality.areEqual(this.date, other.date)) { return false; }
        if (this.code != other.code) { return false; }
        if (this.min != other.min) { return false; }
        if (this.max != other.max) { return false; }
        if (this.pluie != other.pluie) { return false; }
        return true;
    }

    @Override
    public int hashCode() {
        // Starts from the date string's hash, then folds code, min, max and pluie with the 31
        // multiplier, matching the order in equals.
        int result = date.hashCode();
        result = 31 * result + Integer.hashCode(this.code);
        result = 31 * result + Integer.hashCode(this.min);
        result = 31 * result + Integer.hashCode(this.max);
        result = 31 * result + Integer.hashCode(this.pluie);
        return result;
    }

    @Override
    public String toString() {
        return "JourMeteo(date=" + date + ", code=" + code + ", min=" + min + ", max=" + max + ", pluie=" + pluie + ")";
    }
}
