/*
 * Describes the next occurrence of an Anniversaire: its LocalDate, a day count held as an int, and
 * an age that may be unknown (null Integer). Equality and hashing include every field, with null
 * allowed for the age.
 */
package fr.torrevo.android.modules;

import java.time.LocalDate;

import unnamed.Equality;

/** Le prochain anniversaire : sa date, les jours restants et l'âge s'il est connu. */
public final class ProchainAnniversaire {
    public static final int $stable = 8;
    private final Anniversaire anniversaire;
    private final LocalDate date;
    /**
     * This is the number of days as an int. It is part of equality together with the date, so the
     * same date with a different count is a different value.
     */
    private final int jours;
    /**
     * The age is null when it is unknown, and it is never replaced by a default number.
     */
    private final Integer age;

    public ProchainAnniversaire(final Anniversaire anniversaire, final LocalDate date, final int jours, final Integer age) {
        this.anniversaire = anniversaire;
        this.date = date;
        this.jours = jours;
        this.age = age;
    }

    public final Anniversaire getAnniversaire() {
        return this.anniversaire;
    }

    public final LocalDate getDate() {
        return this.date;
    }

    public final int getJours() {
        return this.jours;
    }

    public final Integer getAge() {
        return this.age;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ProchainAnniversaire)) return false;
        var that = (ProchainAnniversaire) other;
        if (!Equality.areEqual(this.anniversaire, that.anniversaire)) return false;
        if (!Equality.areEqual(this.date, that.date)) return false;
        if (this.jours != that.jours) return false;
        // Equality.areEqual makes two unknown ages equal to each other and different from any
        // known age.
        if (!Equality.areEqual(this.age, that.age)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        var result = this.anniversaire.hashCode();
        // The date's hash comes from LocalDate.hashCode, which depends only on the day, month and
        // year.
        result = 31 * result + this.date.hashCode();
        result = 31 * result + Integer.hashCode(this.jours);
        // An unknown age adds 0 to the hash, which keeps it in line with the null-safe check in
        // equals.
        result = 31 * result + (this.age == null ? 0 : this.age.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ProchainAnniversaire(anniversaire=" + this.anniversaire + ", date=" + this.date + ", jours="
                + this.jours + ", age=" + this.age + ")";
    }
}
