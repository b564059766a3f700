/*
 * Stands for the groups of a kotlin.text.MatchResult: get(i) is groupValues[i] ("" for a group
 * that took no part), find(i) is groups[i] (null then), range(i) the range of groups[i].
 */
package unnamed;

import kotlin.text.MatchGroup;

public final class MatchGroups {
    private final kotlin.text.MatchResult resultat;

    MatchGroups(kotlin.text.MatchResult resultat) {
        this.resultat = resultat;
    }

    public String get(int index) {
        return resultat.getGroupValues().get(index);
    }

    public MatchGroup find(int index) {
        return resultat.getGroups().get(index);
    }

    public MatchRange range(int index) {
        MatchGroup groupe = resultat.getGroups().get(index);
        return groupe == null ? null : new MatchRange(groupe);
    }
}
