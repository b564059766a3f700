/*
 * Holds one event from a Microsoft calendar as an immutable value, compared and hashed over all
 * five fields. Unlike EvenementGoogle it carries no id, so two entries with identical content
 * count as the same event.
 */
package fr.torrevo.android.modules;

import unnamed.DataClassHelper;
import unnamed.Equality;
import unnamed.HashUtils;
import unnamed.StringFormatHelper;

/** Un événement d'un agenda Microsoft. */
public final class EvenementMicrosoft {

    private final String titre;
    private final long debut;
    private final boolean journee;
    private final String lieu;
    private final String lien;

    public EvenementMicrosoft(String titre, long debut, boolean journee, String lieu, String lien) {
        // titre, lieu and lien are passed to HashUtils.checkNotNull before being stored; debut and
        // journee are primitives and cannot be null.
        HashUtils.checkNotNull(titre, lieu, lien);
        this.titre = titre;
        this.debut = debut;
        this.journee = journee;
        this.lieu = lieu;
        this.lien = lien;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EvenementMicrosoft)) {
            return false;
        }
        EvenementMicrosoft microsoft = (EvenementMicrosoft) o;
        // Every field takes part, so a change of start time or link alone makes two events
        // different.
        if (!Equality.areEqual(titre, microsoft.titre)) {
            return false;
        }
        if (debut != microsoft.debut) {
            return false;
        }
        if (journee != microsoft.journee) {
            return false;
        }
        if (!Equality.areEqual(lieu, microsoft.lieu)) {
            return false;
        }
        return Equality.areEqual(lien, microsoft.lien);
    }

    public final String getTitre() {
        return titre;
    }

    public final long getDebut() {
        return debut;
    }

    public final boolean getJournee() {
        return journee;
    }

    public final String getLieu() {
        return lieu;
    }

    public final String getLien() {
        return lien;
    }

    @Override
    public int hashCode() {
        // Folds titre, debut, journee, lieu and lien in declaration order with multiplier 31,
        // matching the fields equals compares.
        int result = titre.hashCode() * 31;
        result = StringFormatHelper.combineLong(debut, result, 31);
        result = DataClassHelper.combineBoolean(journee, result, 31);
        result = HashUtils.combineString(lieu, result, 31);
        return lien.hashCode() + result;
    }

    @Override
    public String toString() {
        return "EvenementMicrosoft(titre=" + titre + ", debut=" + debut + ", journee=" + journee + ", lieu=" + lieu + ", lien=" + lien + ")";
    }
}
