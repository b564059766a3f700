/*
 * Immutable value for one hourly weather reading: an hour, a temperature and a numeric code,
 * compared and hashed field by field.
 */
package fr.torrevo.android.modules;

public final class HeureMeteo {
    private final int heure;
    private final int temperature;
    private final int code;

    public HeureMeteo(int heure, int temperature, int code) {
        this.heure = heure;
        this.temperature = temperature;
        this.code = code;
    }

    public final int getHeure() { return this.heure; }

    public final int getTemperature() { return this.temperature; }

    public final int getCode() { return this.code; }

    @Override
    public boolean equals(Object object) {
        if (this == object) { return true; }
        if (!(object instanceof HeureMeteo)) { return false; }
        HeureMeteo other = (HeureMeteo) object;
        // All three ints must match, checked in the order hour, temperature, code; the first
        // mismatch returns false.
        if (this.heure != other.heure) { return false; }
        if (this.temperature != other.temperature) { return false; }
        if (this.code != other.code) { return false; }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier fold. For example, heure 1, temperature 2 and code 3 give
        // (1 * 31 + 2) * 31 + 3 = 1026.
        int result = Integer.hashCode(this.heure);
        result = 31 * result + Integer.hashCode(this.temperature);
        result = 31 * result + Integer.hashCode(this.code);
        return result;
    }

    @Override
    public String toString() {
        return "HeureMeteo(heure=" + heure + ", temperature=" + temperature + ", code=" + code + ")";
    }
}
