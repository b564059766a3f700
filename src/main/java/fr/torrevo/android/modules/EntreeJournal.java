/*
 * Immutable entry holding two long fields, jour and genere, a texte string and a simple flag.
 * equals compares the fields in declaration order and hashCode folds them in that same order with
 * a multiplier of 31, so entries that differ in only one field are unequal and usually hash apart.
 */
package fr.torrevo.android.modules;

import unnamed.Equality;
import unnamed.HashUtils;
import unnamed.StringAppendHelper;
import unnamed.StringFormatHelper;

public final class EntreeJournal {
    private final long jour;
    private final String texte;
    private final long genere;
    private final boolean simple;

    public EntreeJournal(long jour, String texte, long genere, boolean simple) {
        this.jour = jour;
        this.texte = texte;
        this.genere = genere;
        this.simple = simple;
    }

    public final long getJour() {
        return this.jour;
    }

    public final String getTexte() {
        return this.texte;
    }

    public final long getGenere() {
        return this.genere;
    }

    public final boolean getSimple() {
        return this.simple;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EntreeJournal)) {
            return false;
        }
        EntreeJournal journal = (EntreeJournal) o;
        if (jour != journal.jour) {
            return false;
        }
        // Texte is the only reference field and goes through Equality.areEqual, while both longs
        // and the flag use primitive comparison.
        if (!Equality.areEqual(texte, journal.texte)) {
            return false;
        }
        if (genere != journal.genere) {
            return false;
        }
        return simple == journal.simple;
    }

    @Override
    public int hashCode() {
        // Long.hashCode(jour) * 31 starts the chain, texte and genere are folded in by helpers
        // given the running value and 31, and Boolean.hashCode(simple), 1231 or 1237, is added
        // last.
        int i = Long.hashCode(jour) * 31;
        int d = HashUtils.hashStringInto(texte, i, 31);
        int g = StringFormatHelper.hashLongInto(genere, d, 31);
        return Boolean.hashCode(simple) + g;
    }

    @Override
    public String toString() {
        long jour = this.jour;
        String texte = this.texte;
        long genere = this.genere;
        boolean simple = this.simple;
        return StringAppendHelper.finishWithBoolean(new StringBuilder("EntreeJournal(jour=").append(jour).append(", texte=").append(texte)
                .append(", genere=").append(genere).append(", simple="), simple, ")");
    }
}
