/*
 * Immutable value pairing a list of ProgrammeTv entries with a list of channel name strings.
 * Equality compares both lists, the hash combines them, and toString prints both.
 */
package fr.torrevo.android.modules;

import java.util.List;

import unnamed.Equality;

public final class GuideXml {
    private final List<ProgrammeTv> programmes;
    private final List<String> chaines;

    public GuideXml(List<ProgrammeTv> programmes, List<String> chaines) {
        this.programmes = programmes;
        this.chaines = chaines;
    }

    public final List<ProgrammeTv> getProgrammes() { return this.programmes; }

    public final List<String> getChaines() { return this.chaines; }

    @Override
    public boolean equals(Object object) {
        if (this == object) { return true; }
        if (!(object instanceof GuideXml)) { return false; }
        GuideXml other = (GuideXml) object;
        // Lists compare through Equality.areEqual on the list objects, so two guides built from
        // different list instances holding the same elements in the same order are equal.
        if (!Equality.areEqual(this.programmes, other.programmes)) { return false; }
        if (!Equality.areEqual(this.chaines, other.chaines)) { return false; }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the two list hashes as 31 * programmes + chaines, over the same two fields that
        // equals compares.
        int result = programmes.hashCode();
        result = 31 * result + chaines.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "GuideXml(programmes=" + programmes + ", chaines=" + chaines + ")";
    }
}
