/*
 * Holds a switch group's genre and counts, turns them into a display label, and compares and
 * hashes by all four fields.
 */
package fr.torrevo.android.modules;

import unnamed.HashUtils;

/** L'état d'un groupe d'interrupteurs. */
public final class EtatGroupe {

    private final GenreEtatGroupe genre;
    private final int allumes;
    private final int total;
    /**
     * Read by getLibelle only when total is zero, to tell a group that can still be launched from
     * an empty one.
     */
    private final int declenchables;

    public EtatGroupe(GenreEtatGroupe genre, int allumes, int total, int declenchables) {
        genre.getClass();
        this.genre = genre;
        this.allumes = allumes;
        this.total = total;
        this.declenchables = declenchables;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EtatGroupe)) {
            return false;
        }
        EtatGroupe groupe = (EtatGroupe) o;
        if (genre != groupe.genre) {
            return false;
        }
        if (allumes != groupe.allumes) {
            return false;
        }
        if (total != groupe.total) {
            return false;
        }
        return declenchables == groupe.declenchables;
    }

    public final int getAllumes() { return allumes; }

    /** Le libellé de l'état du groupe. */
    public final String getLibelle() {
        // The total check comes first, so an empty group gets one of these two labels even when
        // genre is TOUT_ALLUME or TOUT_ETEINT.
        if (total == 0) {
            return declenchables > 0 ? "Prêt à lancer" : "Aucun interrupteur";
        }
        if (genre == GenreEtatGroupe.TOUT_ALLUME) {
            return "Tout allumé";
        }
        if (genre == GenreEtatGroupe.TOUT_ETEINT) {
            return "Tout éteint";
        }
        // Any other genre falls through to the counts: allumes 2 and total 5 give "2 sur 5
        // allumés".
        return allumes + " sur " + total + " allumés";
    }

    @Override
    public int hashCode() {
        // Folds genre, allumes, total and declenchables in that order with multiplier 31, the same
        // fields equals compares.
        int result = genre.hashCode() * 31;
        result = HashUtils.combineInt(allumes, result, 31);
        result = HashUtils.combineInt(total, result, 31);
        return Integer.hashCode(declenchables) + result;
    }

    @Override
    public String toString() {
        return "EtatGroupe(genre=" + genre + ", allumes=" + allumes + ", total=" + total + ", declenchables="
                + declenchables + ")";
    }
}
