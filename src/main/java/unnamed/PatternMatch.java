/*
 * Stands for kotlin.text.MatchResult: groups (the group collection) and groupValues. MatchResult
 * extends it, so every match facade is one object.
 */
package unnamed;

public class PatternMatch implements MatchItem, RegexMatch {
    final kotlin.text.MatchResult resultat;
    public final MatchGroups groups;

    PatternMatch(kotlin.text.MatchResult resultat) {
        this.resultat = resultat;
        this.groups = new MatchGroups(resultat);
    }

    public final MatchGroups groupValues() {
        return groups;
    }

    @Override
    public final String getValue() {
        return resultat.getValue();
    }
}
