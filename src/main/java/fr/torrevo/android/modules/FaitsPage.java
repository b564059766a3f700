/*
 * Groups the names, phone numbers, addresses and opening hours found on a page as four string
 * lists, with equality and hashing over all four.
 */
package fr.torrevo.android.modules;

import java.util.List;

import unnamed.Equality;
import unnamed.StringFormatHelper;

/** Les faits relevés sur une page : noms, téléphones, adresses et horaires. */
public final class FaitsPage {

    private final List<String> noms;
    private final List<String> telephones;
    private final List<String> adresses;
    private final List<String> horaires;

    public FaitsPage(List<String> noms, List<String> telephones, List<String> adresses, List<String> horaires) {
        // Each list must be non-null, since getClass throws NullPointerException otherwise; empty
        // lists are accepted.
        noms.getClass();
        telephones.getClass();
        adresses.getClass();
        horaires.getClass();
        // The lists are stored by reference, not copied, so later changes made through the
        // caller's list show in the getters and alter equals and hashCode.
        this.noms = noms;
        this.telephones = telephones;
        this.adresses = adresses;
        this.horaires = horaires;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FaitsPage)) {
            return false;
        }
        FaitsPage page = (FaitsPage) o;
        if (!Equality.areEqual(noms, page.noms)) {
            return false;
        }
        if (!Equality.areEqual(telephones, page.telephones)) {
            return false;
        }
        if (!Equality.areEqual(adresses, page.adresses)) {
            return false;
        }
        return Equality.areEqual(horaires, page.horaires);
    }

    public final List<String> getNoms() { return noms; }
    public final List<String> getTelephones() { return telephones; }
    public final List<String> getAdresses() { return adresses; }
    public final List<String> getHoraires() { return horaires; }

    @Override
    public int hashCode() {
        // Combines the four lists in field order with multiplier 31. List.hashCode depends on
        // element order, so the same items in another order give a different hash.
        int result = noms.hashCode() * 31;
        result = StringFormatHelper.combineObject(telephones, result, 31);
        result = StringFormatHelper.combineObject(adresses, result, 31);
        return horaires.hashCode() + result;
    }

    @Override
    public String toString() {
        return "FaitsPage(noms=" + noms + ", telephones=" + telephones + ", adresses=" + adresses + ", horaires=" + horaires + ")";
    }
}
