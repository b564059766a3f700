/*
 * Describes an expense query: an optional category and merchant, a required period, and a month
 * number used only by MOIS_NOMME. bornes turns the period into first and last days relative to a
 * given today, held in a Pair, and libellePeriode gives the matching wording. Both apply the same
 * rule that a named month later than the current one belongs to the previous year. Equality and
 * hashing cover all four fields.
 */
package fr.torrevo.android.modules;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.List;

import unnamed.StringFormatHelper;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import unnamed.on;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;

public final class RequeteDepenses {
    public static final int $stable = 0;
    private final CategorieDepense categorie;
    private final String commercant;
    private final PeriodeDepenses periode;
    private final int mois;
    /**
     * French month names, with index 0 for janvier; libellePeriode reads it at on.m(mois - 1, 0,
     * 11).
     */
    public static final List<String> MOIS = CollectionsKt.listOf(new String[]{"janvier", "février", "mars", "avril", "mai", "juin", "juillet", "août", "septembre", "octobre", "novembre", "décembre"});
    public static final RequeteDepenses.Companion Companion = new RequeteDepenses.Companion((DefaultConstructorMarker) null);

    /**
     * Only periode is checked for null; categorie and commercant may be null, and equals and
     * hashCode allow for that.
     */
    public RequeteDepenses(CategorieDepense categorie, String commercant, PeriodeDepenses periode, int mois) {
        periode.getClass();

        this.categorie = categorie;
        this.commercant = commercant;
        this.periode = periode;
        this.mois = mois;
    }

    /**
     * Each case builds a Pair from a start day and an end day computed from aujourdhui.
     */
    public final Pair<LocalDate, LocalDate> bornes(LocalDate aujourdhui) {
        aujourdhui.getClass();
        Pair bornes;
        switch (this.periode) {
            case AUJOURDHUI:
                bornes = new Pair(aujourdhui, aujourdhui);
                break;
            case SEMAINE:
                // with(DayOfWeek.MONDAY) stays inside the ISO Monday-to-Sunday week, so on a
                // Sunday it goes back six days. The range ends today, not on the coming Sunday.
                LocalDate lundi = aujourdhui.with(DayOfWeek.MONDAY);
                bornes = new Pair(lundi, aujourdhui);
                break;
            case MOIS:
                LocalDate premier = aujourdhui.withDayOfMonth(1);
                // lengthOfMonth gives 28 to 31 depending on the month and leap years, so the end
                // is the real last day.
                LocalDate dernier = aujourdhui.withDayOfMonth(aujourdhui.lengthOfMonth());
                bornes = new Pair(premier, dernier);
                break;
            case MOIS_DERNIER:
                // From January this lands in December of the previous year. From a 31st it clamps
                // to the month's last valid day; only the month matters, because both ends are
                // then reset.
                LocalDate moisPrecedent = aujourdhui.minusMonths(1L);
                LocalDate premierPrecedent = moisPrecedent.withDayOfMonth(1);
                LocalDate dernierPrecedent = moisPrecedent.withDayOfMonth(moisPrecedent.lengthOfMonth());
                bornes = new Pair(premierPrecedent, dernierPrecedent);
                break;
            case ANNEE:
                LocalDate premierAn = aujourdhui.withDayOfYear(1);
                // lengthOfYear gives 365 or 366, so the end day is the last day of the year.
                LocalDate dernierAn = aujourdhui.withDayOfYear(aujourdhui.lengthOfYear());
                bornes = new Pair(premierAn, dernierAn);
                break;
            case MOIS_NOMME:
                int moisDemande = this.mois;
                int moisCourant = aujourdhui.getMonthValue();
                int annee;
                // un mois encore à venir cette année désigne celui de l'année passée
                if (moisDemande > moisCourant) {
                    annee = aujourdhui.getYear() - 1;
                } else {
                    annee = aujourdhui.getYear();
                }

                // Example: with today in March, mois 10 gives October of the previous year, and
                // mois 3 gives the current March in full, including days still to come. The year
                // test uses the raw mois while the date uses on.m(this.mois, 1, 12).
                LocalDate debutMois = LocalDate.of(annee, on.m(this.mois, 1, 12), 1);
                LocalDate finMois = debutMois.withDayOfMonth(debutMois.lengthOfMonth());
                bornes = new Pair(debutMois, finMois);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        return bornes;
    }

    /**
     * For MOIS_NOMME the wording is "en" and the month name, plus a space and the previous year's
     * number when the month is later than the current one. For example, mois 10 in March gives "en
     * octobre" followed by last year. Other periods return their own getLibelle.
     */
    public final String libellePeriode(LocalDate aujourdhui) {
        aujourdhui.getClass();
        String libelle;
        if (this.periode == PeriodeDepenses.MOIS_NOMME) {
            String nomMois = MOIS.get(on.m(this.mois - 1, 0, 11));
            int moisDemande = this.mois;
            int moisCourant = aujourdhui.getMonthValue();
            if (moisDemande > moisCourant) {
                libelle = StringFormatHelper.joinNumber(" ", aujourdhui.getYear() - 1);
            } else {
                libelle = "";
            }

            libelle = "en " + nomMois + libelle;
        } else {
            libelle = this.periode.getLibelle();
        }

        return libelle;
    }

    public final CategorieDepense getCategorie() {
        return this.categorie;
    }

    public final String getCommercant() {
        return this.commercant;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof RequeteDepenses)) {
            return false;
        } else {
            RequeteDepenses autre = (RequeteDepenses) other;
            if (this.categorie != autre.categorie) {
                return false;
            } else if (!Intrinsics.areEqual(this.commercant, autre.commercant)) {
                return false;
            } else if (this.periode != autre.periode) {
                return false;
            } else {
                return this.mois == autre.mois;
            }
        }
    }

    /**
     * A null category or merchant hashes as 0, while periode needs no such check because the
     * constructor rejects null.
     */
    public int hashCode() {
        CategorieDepense categorie = this.categorie;
        int hashCommercant = 0;
        int hash;
        if (categorie == null) {
            hash = 0;
        } else {
            hash = categorie.hashCode();
        }

        hash *= 31;
        String commercant = this.commercant;
        if (commercant != null) {
            hashCommercant = commercant.hashCode();
        }

        return (((hash + hashCommercant) * 31 + this.periode.hashCode()) * 31) + Integer.hashCode(this.mois);
    }

    public String toString() {
        CategorieDepense categorie = this.categorie;
        String commercant = this.commercant;
        PeriodeDepenses periode = this.periode;
        int mois = this.mois;
        StringBuilder texte = new StringBuilder("RequeteDepenses(categorie=");
        texte.append(categorie).append(", ").append("commercant=").append(commercant).append(", ").append("periode=").append(periode).append(", ").append("mois=");
        texte.append(mois);
        texte.append(")");
        return texte.toString();
    }

    /**
     * Exposes the shared MOIS list; the DefaultConstructorMarker constructor only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public final List<String> getMOIS() {
            return RequeteDepenses.MOIS;
        }

        public Companion(DefaultConstructorMarker marqueur) {
            this();
        }
    }
}
