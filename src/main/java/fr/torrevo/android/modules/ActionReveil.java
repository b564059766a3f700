/*
 * Models the clock-related actions as a closed family of Action subclasses: timers, alarms, spoken
 * text, and parameterless commands to stop, show, delete, snooze or ask for the next alarm.
 * Variants that carry data keep it in final fields and define equals, hashCode and toString over
 * exactly those fields, so two actions with the same values compare equal. Parameterless variants
 * are single shared INSTANCE objects whose equality is a type check. Minuteur and Alarme also
 * build the French confirmation sentence from their fields and hand the time formatting to Temps.
 */
package fr.torrevo.android.modules;

import java.util.Set;

import unnamed.DefaultConstructorMarker;
import unnamed.Equality;
import unnamed.StringsKt;

public abstract class ActionReveil extends Action {
    public static final int $stable = Action.$stable;

    /**
     * Both constructors just chain to Action's marker constructor; the marker value is never read.
     */
    private ActionReveil() {
        super((DefaultConstructorMarker)null);
    }

    public ActionReveil(DefaultConstructorMarker marqueur) {
        this();
    }

    public static final class Minuteur extends ActionReveil {
        public static final int $stable = Action.$stable;
        /**
         * Duration in seconds, passed unchanged to Temps.dureeLisible when the confirmation is
         * built.
         */
        private final int secondes;
        private final String message;
        public Minuteur(int secondes, String message) {
            super((DefaultConstructorMarker)null);
            this.secondes = secondes;
            this.message = message;
        }

        // Constructeur avec valeur par défaut : le bit 2 du masque laisse le message vide
        public Minuteur(int secondes, String message, int masque, DefaultConstructorMarker marqueur) {
            // Only bit 2 of masque is tested. For example, masque 2 replaces whatever message was
            // passed with an empty string, while masque 0 or 1 keeps it.
            this(secondes, (masque & 2) != 0 ? "" : message);
        }

        public final int getSecondes() {
            return this.secondes;
        }

        public final String getMessage() {
            return this.message;
        }

        /**
         * Builds "Minuteur lancé : <durée>", appends the message in French quotes only when it is
         * not blank, and ends with a period. A blank message gives the duration followed by "."; a
         * message "pâtes" adds " (« pâtes »)" before the period.
         */
        public final String getConfirmation() {
            String debut = "Minuteur lancé : " + Temps.INSTANCE.dureeLisible(this.secondes);
            String texteMessage = this.message;
            // Messages made only of whitespace count as blank, so they are left out of the
            // sentence.
            boolean avecMessage = !StringsKt.isBlank(texteMessage);
            String suite = "";
            if (avecMessage) {
                StringBuilder builder = new StringBuilder();
                suite = builder.append(" (« ").append(texteMessage).append(" »)").toString();
            }

            return (new StringBuilder()).append(debut).append(suite).append(".").toString();
        }

        public String toString() {
            return "Minuteur(secondes=" + this.secondes + ", message=" + this.message + ")";
        }

        /**
         * Folds the same two fields that equals compares, with factor 31, so equal timers always
         * hash alike.
         */
        public int hashCode() {
            int result = Integer.hashCode(this.secondes);
            return result * 31 + this.message.hashCode();
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof Minuteur)) {
                return false;
            } else {
                Minuteur autre = (Minuteur)other;
                if (this.secondes != autre.secondes) {
                    return false;
                } else {
                    return Equality.areEqual(this.message, autre.message);
                }
            }
        }
    }

    public static final class Alarme extends ActionReveil {
        public static final int $stable = Action.$stable;
        private final int heure;
        private final int minute;
        private final String message;
        /**
         * Set of day numbers. It takes part in equals and hashCode but is not read by
         * getConfirmation.
         */
        private final Set<Integer> jours;
        /**
         * Free text saying when the alarm rings; it is appended after the time, behind a comma,
         * when it is not blank.
         */
        private final String quand;
        /**
         * When true, the confirmation ends with the warning that the alarm repeats every week.
         */
        private final boolean repete;
        public Alarme(int heure, int minute, String message, Set<Integer> jours, String quand, boolean repete) {
            super((DefaultConstructorMarker)null);
            this.heure = heure;
            this.minute = minute;
            this.message = message;
            this.jours = jours;
            this.quand = quand;
            this.repete = repete;
        }

        // Constructeur avec valeur par défaut : le bit 0x20 du masque met repete à false
        public Alarme(int heure, int minute, String message, Set jours, String quand, boolean repete, int masque, DefaultConstructorMarker marqueur) {
            // Bit 0x20 forces repete to false whatever value was passed; every other argument is
            // forwarded as given.
            this(heure, minute, message, jours, quand, (masque & 32) != 0 ? false : repete);
        }

        public final int getHeure() {
            return this.heure;
        }

        public final int getMinute() {
            return this.minute;
        }

        public final String getMessage() {
            return this.message;
        }

        public final Set<Integer> getJours() {
            return this.jours;
        }

        /**
         * Chains the time, an optional ", quand", an optional " : « message »", a period and then
         * the weekly-repeat warning. With a blank quand, a blank message and repete false, the
         * result is "Alarme réglée à " followed by heureLisible(heure, minute) and ".".
         */
        public final String getConfirmation() {
            String heureTexte = Temps.INSTANCE.heureLisible(this.heure, this.minute);
            String quandTexte = !StringsKt.isBlank(this.quand) ? ", " + this.quand : "";
            String messageTexte = !StringsKt.isBlank(this.message) ? " : « " + this.message + " »" : "";
            String repeteTexte = this.repete ? " Android ne sait pas choisir une date : l'alarme se répète chaque semaine, supprime-la dans l'Horloge après." : "";
            return "Alarme réglée à " + heureTexte + quandTexte + messageTexte + "." + repeteTexte;
        }

        public String toString() {
            StringBuilder builder = new StringBuilder();
            return builder.append("Alarme(heure=" + this.heure + ", minute=" + this.minute + ", message=").append(this.message).append(", jours=").append(this.jours).append(", quand=").append(this.quand).append(", repete=").append(this.repete).append(")").toString();
        }

        /**
         * Folds heure, minute, message, jours, quand and repete in that order with factor 31. A
         * field added to equals must also be added here, or equal alarms could hash differently.
         */
        public int hashCode() {
            int result = Integer.hashCode(this.heure);
            result = (result * 31 + Integer.hashCode(this.minute)) * 31 + this.message.hashCode();
            result = (result * 31 + this.jours.hashCode()) * 31 + this.quand.hashCode();
            return result * 31 + Boolean.hashCode(this.repete);
        }

        /**
         * Compares the int fields first, then the reference fields through Equality.areEqual, and
         * repete last.
         */
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof Alarme)) {
                return false;
            } else {
                Alarme autre = (Alarme)other;
                if (this.heure != autre.heure) {
                    return false;
                } else if (this.minute != autre.minute) {
                    return false;
                } else if (!Equality.areEqual(this.message, autre.message)) {
                    return false;
                } else if (!Equality.areEqual(this.jours, autre.jours)) {
                    return false;
                } else if (!Equality.areEqual(this.quand, autre.quand)) {
                    return false;
                } else {
                    return this.repete == autre.repete;
                }
            }
        }
    }

    public static final class Dire extends ActionReveil {
        public static final int $stable = Action.$stable;
        private final String texte;
        public Dire(String texte) {
            super((DefaultConstructorMarker)null);
            this.texte = texte;
        }

        public final String getTexte() {
            return this.texte;
        }

        public String toString() {
            return "Dire(texte=" + this.texte + ")";
        }

        public int hashCode() {
            // The hash is texte.hashCode() alone, matching equals, which compares only texte; a
            // null texte throws here.
            return this.texte.hashCode();
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof Dire)) {
                return false;
            } else {
                return Equality.areEqual(this.texte, ((Dire)other).texte);
            }
        }
    }

    public static final class ArreterAlarme extends ActionReveil {
        /**
         * Single shared instance behind a private constructor; equals accepts any ArreterAlarme,
         * so it agrees with identity.
         */
        public static final ActionReveil.ArreterAlarme INSTANCE = new ActionReveil.ArreterAlarme();

        private ArreterAlarme() {
            super((DefaultConstructorMarker)null);
        }

        public String toString() {
            return "ArreterAlarme";
        }

        public int hashCode() {
            // Constant hash, consistent with equals because all instances are equal.
            return 28584783;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else {
                return other instanceof ActionReveil.ArreterAlarme;
            }
        }
    }

    public static final class MontrerAlarmes extends ActionReveil {
        /**
         * Same singleton pattern as ArreterAlarme: one instance, a constant hash and equality by
         * type.
         */
        public static final ActionReveil.MontrerAlarmes INSTANCE = new ActionReveil.MontrerAlarmes();

        private MontrerAlarmes() {
            super((DefaultConstructorMarker)null);
        }

        public String toString() {
            return "MontrerAlarmes";
        }

        public int hashCode() {
            return -1313169270;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else {
                return other instanceof ActionReveil.MontrerAlarmes;
            }
        }
    }

    public static final class SupprimerAlarme extends ActionReveil {
        /**
         * Singleton with no data, so it names no particular alarm.
         */
        public static final ActionReveil.SupprimerAlarme INSTANCE = new ActionReveil.SupprimerAlarme();

        private SupprimerAlarme() {
            super((DefaultConstructorMarker)null);
        }

        public String toString() {
            return "SupprimerAlarme";
        }

        public int hashCode() {
            return 941262579;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else {
                return other instanceof ActionReveil.SupprimerAlarme;
            }
        }
    }

    public static final class ReporterAlarme extends ActionReveil {
        public static final int $stable = Action.$stable;
        /**
         * Snooze length in minutes; it is the only value compared by equals and hashed.
         */
        private final int minutes;
        public ReporterAlarme(int minutes) {
            super((DefaultConstructorMarker)null);
            this.minutes = minutes;
        }

        public final int getMinutes() {
            return this.minutes;
        }

        public String toString() {
            return "ReporterAlarme(minutes=" + this.minutes + ")";
        }

        public int hashCode() {
            return Integer.hashCode(this.minutes);
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof ReporterAlarme)) {
                return false;
            } else {
                return this.minutes == ((ReporterAlarme)other).minutes;
            }
        }
    }

    public static final class ProchaineAlarme extends ActionReveil {
        /**
         * Parameterless request built on the same singleton pattern.
         */
        public static final ActionReveil.ProchaineAlarme INSTANCE = new ActionReveil.ProchaineAlarme();

        private ProchaineAlarme() {
            super((DefaultConstructorMarker)null);
        }

        public String toString() {
            return "ProchaineAlarme";
        }

        public int hashCode() {
            return 1699991555;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else {
                return other instanceof ActionReveil.ProchaineAlarme;
            }
        }
    }
}
