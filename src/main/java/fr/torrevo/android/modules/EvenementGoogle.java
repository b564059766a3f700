/*
 * Holds one Google Calendar event as an immutable value with field-by-field equality and hashing.
 * id takes part in both but has no getter.
 */
package fr.torrevo.android.modules;

import unnamed.DataClassHelper;
import unnamed.Equality;
import unnamed.HashUtils;
import unnamed.StringFormatHelper;

/** Un événement de l'agenda Google. */
public final class EvenementGoogle {

    private final String id;
    private final String titre;
    private final long debut;
    private final boolean journee;
    private final String lieu;
    private final String lien;

    public EvenementGoogle(String id, String titre, long debut, boolean journee, String lieu, String lien) {
        // id, titre, lieu and lien must be non-null, since each getClass call throws
        // NullPointerException otherwise; debut and journee are primitives and need no check.
        id.getClass();
        titre.getClass();
        lieu.getClass();
        lien.getClass();
        this.id = id;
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
        if (!(o instanceof EvenementGoogle)) {
            return false;
        }
        EvenementGoogle google = (EvenementGoogle) o;
        // All six fields must match, so two events with the same id but a different title, start
        // or link are not equal.
        if (!Equality.areEqual(id, google.id)) {
            return false;
        }
        if (!Equality.areEqual(titre, google.titre)) {
            return false;
        }
        if (debut != google.debut) {
            return false;
        }
        if (journee != google.journee) {
            return false;
        }
        if (!Equality.areEqual(lieu, google.lieu)) {
            return false;
        }
        return Equality.areEqual(lien, google.lien);
    }

    public final String getTitre() { return titre; }
    public final long getDebut() { return debut; }
    public final boolean getJournee() { return journee; }
    public final String getLieu() { return lieu; }
    public final String getLien() { return lien; }

    @Override
    public int hashCode() {
        // Folds id, titre, debut, journee, lieu and lien in declaration order with multiplier 31.
        // These are the fields equals compares, so equal events hash alike.
        int result = id.hashCode() * 31;
        result = HashUtils.combineString(titre, result, 31);
        result = StringFormatHelper.combineLong(debut, result, 31);
        result = DataClassHelper.combineBoolean(journee, result, 31);
        result = HashUtils.combineString(lieu, result, 31);
        return lien.hashCode() + result;
    }

    @Override
    public String toString() {
        return "EvenementGoogle(id=" + id + ", titre=" + titre + ", debut=" + debut
                + ", journee=" + journee + ", lieu=" + lieu + ", lien=" + lien + ")";
    }
}
