/*
 * Immutable value for a birthday reminder to emit: the upcoming birthday, the reminder moment and
 * a key. Equality, hashing and the readable form all cover those three fields.
 */
package fr.torrevo.android.modules;

import unnamed.Concatenation;
import unnamed.Equality;

/**
 * Un rappel d'anniversaire à émettre : le prochain anniversaire, le moment du rappel et sa clé.
 */
public final class RappelAnniversaire {
    private final ProchainAnniversaire prochain;
    private final MomentRappel moment;
    private final String cle;

    /**
     * All three arguments are required, since each getClass() call throws NullPointerException on
     * null. As a result, the getters, hashCode and toString never meet a null field.
     */
    public RappelAnniversaire(ProchainAnniversaire prochain, MomentRappel moment, String cle) {
        prochain.getClass();
        moment.getClass();
        cle.getClass();
        this.prochain = prochain;
        this.moment = moment;
        this.cle = cle;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RappelAnniversaire)) {
            return false;
        }
        RappelAnniversaire anniversaire = (RappelAnniversaire) o;
        if (!Equality.equal(prochain, anniversaire.prochain)) {
            return false;
        }
        // The moment is compared by reference, while the other two fields go through
        // Equality.equal.
        if (moment != anniversaire.moment) {
            return false;
        }
        if (!Equality.equal(cle, anniversaire.cle)) {
            return false;
        }
        return true;
    }

    public final String getCle() {
        return cle;
    }

    public final MomentRappel getMoment() {
        return moment;
    }

    public final ProchainAnniversaire getProchain() {
        return prochain;
    }

    @Override
    public int hashCode() {
        // Chains the three field hashes with multiplier 31. With hashes 1, 2 and 3, base is 31,
        // avecMoment is (2 + 31) * 31 = 1023 and the result is 1026.
        int base = prochain.hashCode() * 31;
        int avecMoment = (moment.hashCode() + base) * 31;
        return cle.hashCode() + avecMoment;
    }

    @Override
    public String toString() {
        ProchainAnniversaire prochain = this.prochain;
        MomentRappel moment = this.moment;
        String cle = this.cle;
        return Concatenation.finish(new StringBuilder("RappelAnniversaire(prochain=").append(prochain).append(", moment=")
                .append(moment).append(", cle="), cle, ")");
    }
}
