/*
 * Immutable value holding a routine's reply phrase, its list of extra strings and an optional
 * briefing moment, with value-based equals, hashCode and toString. Two instances are equal when
 * phrase and complements are equal and both briefings are the same constant or both null.
 */
package fr.torrevo.android.modules;

import java.util.List;

import unnamed.Equality;

/**
 * Résultat d'une routine : la phrase, les compléments et le moment de briefing éventuel.
 */
public final class ResultatRoutine {

    private final String phrase;
    private final List<String> complements;
    private final MomentBriefing briefing;

    public ResultatRoutine(String phrase, List<String> complements, MomentBriefing briefing) {
        this.phrase = phrase;
        this.complements = complements;
        this.briefing = briefing;
    }

    public final String getPhrase() {
        return this.phrase;
    }

    public final List<String> getComplements() {
        return this.complements;
    }

    public final MomentBriefing getBriefing() {
        return this.briefing;
    }

    public String toString() {
        return "ResultatRoutine(phrase=" + this.phrase + ", complements=" + this.complements
                + ", briefing=" + this.briefing + ")";
    }

    /**
     * Combines phrase, complements and briefing with the factor 31. Phrase and complements must be
     * non-null here, while a null briefing counts as 0.
     */
    public int hashCode() {
        int result = this.phrase.hashCode();
        result = (result * 31 + this.complements.hashCode()) * 31;
        MomentBriefing momentBriefing = this.briefing;
        return result + (momentBriefing == null ? 0 : momentBriefing.hashCode());
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResultatRoutine)) {
            return false;
        }
        ResultatRoutine other = (ResultatRoutine) obj;
        // Briefing is compared by identity, which matches the same MomentBriefing constant or two
        // nulls.
        return Equality.areEqual(this.phrase, other.phrase)
                && Equality.areEqual(this.complements, other.complements)
                && this.briefing == other.briefing;
    }
}
