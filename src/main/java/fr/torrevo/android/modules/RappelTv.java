/*
 * Immutable value for a TV reminder to emit, identified by rappelId and carrying the channel,
 * programme title and start time. Equality and hashing cover all four fields.
 */
package fr.torrevo.android.modules;

import unnamed.Equality;
import unnamed.HashUtils;
import unnamed.StringFormatHelper;

/**
 * Un rappel TV à émettre : la chaîne, le titre et l'heure de début du programme.
 */
public final class RappelTv {
    public static final int $stable = 0;
    private final long rappelId;
    private final String chaine;
    private final String titre;
    private final long debut;

    /**
     * Channel and title must be non-null, since getClass() throws NullPointerException otherwise.
     * The two long values are taken as given, with no range check.
     */
    public RappelTv(long rappelId, String chaine, String titre, long debut) {
        chaine.getClass();
        titre.getClass();
        this.rappelId = rappelId;
        this.chaine = chaine;
        this.titre = titre;
        this.debut = debut;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RappelTv)) {
            return false;
        }
        RappelTv tv = (RappelTv) o;
        if (rappelId != tv.rappelId) {
            return false;
        }
        if (!Equality.equal(chaine, tv.chaine)) {
            return false;
        }
        if (!Equality.equal(titre, tv.titre)) {
            return false;
        }
        // The start time is compared last and exactly, so two reminders that differ only by debut
        // are distinct.
        return debut == tv.debut;
    }

    public final String getChaine() {
        return chaine;
    }

    public final long getDebut() {
        return debut;
    }

    public final long getRappelId() {
        return rappelId;
    }

    public final String getTitre() {
        return titre;
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds the 64-bit id into an int by XOR of its two halves, so an id of 5
        // gives 5. The chain then adds channel, title and start in the same order as equals.
        int base = Long.hashCode(rappelId) * 31;
        int avecChaine = HashUtils.combineString(chaine, base, 31);
        int avecTitre = HashUtils.combineString(titre, avecChaine, 31);
        return Long.hashCode(debut) + avecTitre;
    }

    @Override
    public String toString() {
        long rappelId = this.rappelId;
        String chaine = this.chaine;
        String titre = this.titre;
        long debut = this.debut;
        return StringFormatHelper.finish(new StringBuilder("RappelTv(rappelId=").append(rappelId).append(", chaine=").append(chaine)
                .append(", titre=").append(titre).append(", debut="), debut, ")");
    }
}
