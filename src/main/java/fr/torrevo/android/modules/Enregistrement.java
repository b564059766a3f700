/*
 * Immutable value pairing two long fields, id and debut, with the reunion flag. Equality and
 * hashing cover all three fields in that order, so two records differing in any one of them are
 * distinct map keys or set elements.
 */
package fr.torrevo.android.modules;

import unnamed.StringFormatHelper;

public final class Enregistrement {
    private final long id;
    private final long debut;
    private final boolean reunion;

    public Enregistrement(long id, long debut, boolean reunion) {
        this.id = id;
        this.debut = debut;
        this.reunion = reunion;
    }

    public final long getId() {
        return this.id;
    }

    public final long getDebut() {
        return this.debut;
    }

    public final boolean getReunion() {
        return this.reunion;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Enregistrement)) {
            return false;
        }
        Enregistrement enregistrement = (Enregistrement) o;
        if (id != enregistrement.id) {
            return false;
        }
        if (debut != enregistrement.debut) {
            return false;
        }
        return reunion == enregistrement.reunion;
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds the 64 bits as (int)(id ^ (id >>> 32)), so id = 1 starts the chain
        // at 1 * 31 = 31; debut is then folded in by a helper taking that running value and 31,
        // and the flag adds 1231 or 1237.
        int i = Long.hashCode(id) * 31;
        int g = StringFormatHelper.hashLongInto(debut, i, 31);
        return Boolean.hashCode(reunion) + g;
    }

    @Override
    public String toString() {
        return "Enregistrement(id=" + id + ", debut=" + debut + ", reunion=" + reunion + ")";
    }
}
