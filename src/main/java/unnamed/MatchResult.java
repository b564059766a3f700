/*
 * Stands for kotlin.text.MatchResult: groups, getGroups and getGroupValues give the group values,
 * getRange the whole match's IntRange, range() its bounds, groupRanges the range of each group.
 */
package unnamed;

import kotlin.ranges.IntRange;

public final class MatchResult extends PatternMatch {
    public final MatchGroups groupRanges;

    public MatchResult(kotlin.text.MatchResult resultat) {
        super(resultat);
        this.groupRanges = groups;
    }

    static MatchResult de(kotlin.text.MatchResult resultat) {
        return resultat == null ? null : new MatchResult(resultat);
    }

    public MatchGroups groups() {
        return groups;
    }

    public MatchGroups getGroups() {
        return groups;
    }

    public MatchGroups getGroupValues() {
        return groups;
    }

    public IntRange getRange() {
        return resultat.getRange();
    }

    public MatchRange.Bounds range() {
        return new MatchRange.Bounds(resultat.getRange());
    }
}
