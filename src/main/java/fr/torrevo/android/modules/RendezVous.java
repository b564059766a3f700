/*
 * Immutable appointment value: a title, a start time and an all-day flag. Equality, hashing and
 * the readable form cover those three fields.
 */
package fr.torrevo.android.modules;

import unnamed.Equality;
import unnamed.StringFormatHelper;

public final class RendezVous {

    private final String titre;

    private final long debut;

    private final boolean journee;

    /**
     * Only the title is null-checked; debut is taken as given.
     */
    public RendezVous(String titre, long debut, boolean journee) {
        titre.getClass();
        this.titre = titre;
        this.debut = debut;
        this.journee = journee;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RendezVous)) {
            return false;
        }
        RendezVous autre = (RendezVous) o;
        if (!Equality.equal(this.titre, autre.titre)) {
            return false;
        }
        if (this.debut != autre.debut) {
            return false;
        }
        // An all-day entry and a timed entry with the same title and start are different values.
        if (this.journee != autre.journee) {
            return false;
        }
        return true;
    }

    public final long getDebut() {
        return this.debut;
    }

    public final boolean getJournee() {
        return this.journee;
    }

    public final String getTitre() {
        return this.titre;
    }

    @Override
    public int hashCode() {
        int base = this.titre.hashCode() * 31;
        int avecDebut = StringFormatHelper.combineLong(this.debut, base, 31);
        // Boolean.hashCode gives 1231 for true and 1237 for false, added after title and start are
        // chained.
        return Boolean.hashCode(this.journee) + avecDebut;
    }

    @Override
    public String toString() {
        String titre = this.titre;
        long debut = this.debut;
        boolean journee = this.journee;
        return "RendezVous(titre=" + titre + ", debut=" + debut + ", journee=" + journee + ")";
    }
}
