/*
 * Immutable weather snapshot for one place: current temperature, felt temperature, weather code,
 * daily and hourly forecasts, wind and rain. It also builds the French sentences used to speak it.
 * phrase is the entry point: it combines maintenant for the current conditions with jour for one
 * daily forecast. Sky descriptions come from MeteoTel.ciel applied to the weather codes. equals,
 * hashCode and toString cover all nine fields.
 */
package fr.torrevo.android.modules;

import java.util.List;
import java.util.Objects;

import unnamed.CollectionsKt;
import unnamed.StringsKt;

public final class Meteo {

    public static final int $stable = 0;

    private final String lieu;
    private final int temperature;
    private final int ressenti;
    private final int code;
    private final List<JourMeteo> jours;
    private final long quand;
    private final List<HeureMeteo> heures;
    private final int vent;
    private final double pluieMm;

    public Meteo(String lieu, int temperature, int ressenti, int code, List<JourMeteo> jours, long quand, List<HeureMeteo> heures, int vent, double pluieMm) {
        this.lieu = lieu;
        this.temperature = temperature;
        this.ressenti = ressenti;
        this.code = code;
        this.jours = jours;
        this.quand = quand;
        this.heures = heures;
        this.vent = vent;
        this.pluieMm = pluieMm;
    }

    public final String getLieu() {
        return this.lieu;
    }

    public final int getTemperature() {
        return this.temperature;
    }

    public final int getRessenti() {
        return this.ressenti;
    }

    public final int getCode() {
        return this.code;
    }

    public final List<JourMeteo> getJours() {
        return this.jours;
    }

    public final long getQuand() {
        return this.quand;
    }

    public final List<HeureMeteo> getHeures() {
        return this.heures;
    }

    public final int getVent() {
        return this.vent;
    }

    public final double getPluieMm() {
        return this.pluieMm;
    }

    public final String getCiel() {
        return MeteoTel.INSTANCE.ciel(this.code);
    }

    public final String maintenant() {
        int ressenti = this.ressenti;
        // The felt temperature is added only when it differs: temperature 12 and ressenti 10 give
        // "12°, " + sky + " (ressenti 10°)". When both are 12, the text stops after the sky.
        return this.temperature + "°, " + getCiel() + (ressenti != this.temperature ? " (ressenti " + ressenti + "°)" : "");
    }

    public final String jour(int index, String titre) {
        // An index outside the list gives null instead of an exception, so callers supply their
        // own fallback text.
        JourMeteo jourMeteo = (JourMeteo) CollectionsKt.getOrNull(index, this.jours);
        if (jourMeteo == null) {
            return null;
        }
        // Rain is mentioned only from 20 upward: pluie 35 adds ", pluie 35 %", while pluie 10 adds
        // nothing.
        return titre + " : " + jourMeteo.getMin() + "° à " + jourMeteo.getMax() + "°, " + MeteoTel.INSTANCE.ciel(jourMeteo.getCode()) + (jourMeteo.getPluie() >= 20 ? ", pluie " + jourMeteo.getPluie() + " %" : "");
    }

    public final String phrase(boolean demain) {
        // Tomorrow is list index 1. The place is added in parentheses at the end only when it is
        // not blank.
        if (demain) {
            String prevision = jour(1, "Demain");
            if (prevision == null) {
                prevision = "Pas de prévision pour demain.";
            }
            return prevision + (!StringsKt.isBlank(this.lieu) ? " (" + this.lieu + ")" : "");
        }
        // Today uses index 0. The "À lieu :" prefix is built every time but used only when the
        // place is not blank, and a missing day 0 becomes an empty string.
        String prefixe = "À " + this.lieu + " : ";
        String actuel = maintenant();
        String aujourdhui = jour(0, "Aujourd'hui");
        if (aujourdhui == null) {
            aujourdhui = "";
        }
        return (!StringsKt.isBlank(this.lieu) ? prefixe : "") + actuel + ". " + aujourdhui + ".";
    }

    public String toString() {
        String lieu = this.lieu;
        int temperature = this.temperature;
        int ressenti = this.ressenti;
        int code = this.code;
        List<JourMeteo> jours = this.jours;
        long quand = this.quand;
        List<HeureMeteo> heures = this.heures;
        int vent = this.vent;
        double pluieMm = this.pluieMm;
        StringBuilder sb = new StringBuilder("Meteo(lieu=");
        sb.append(lieu);
        sb.append(", temperature=");
        sb.append(temperature);
        sb.append(", ressenti=");
        sb.append(ressenti);
        sb.append(", code=");
        sb.append(code);
        sb.append(", jours=");
        sb.append(jours);
        sb.append(", quand=");
        sb.append(quand);
        sb.append(", heures=");
        sb.append(heures);
        sb.append(", vent=");
        sb.append(vent);
        sb.append(", pluieMm=");
        sb.append(pluieMm);
        sb.append(")");
        return sb.toString();
    }

    public int hashCode() {
        // Combines the fields in declaration order with multiplier 31, so it agrees with equals,
        // which compares the same nine fields.
        int result = this.lieu.hashCode();
        result = result * 31 + Integer.hashCode(this.temperature);
        result = result * 31 + Integer.hashCode(this.ressenti);
        result = result * 31 + Integer.hashCode(this.code);
        result = result * 31 + this.jours.hashCode();
        result = result * 31 + Long.hashCode(this.quand);
        result = result * 31 + this.heures.hashCode();
        result = result * 31 + Integer.hashCode(this.vent);
        return result * 31 + Double.hashCode(this.pluieMm);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Meteo)) {
            return false;
        }
        Meteo meteo = (Meteo) other;
        return Objects.equals(this.lieu, meteo.lieu) && this.temperature == meteo.temperature && this.ressenti == meteo.ressenti && this.code == meteo.code && Objects.equals(this.jours, meteo.jours) && this.quand == meteo.quand && Objects.equals(this.heures, meteo.heures) && this.vent == meteo.vent && Double.compare(this.pluieMm, meteo.pluieMm) == 0;
    }
}
