/*
 * Immutable value that pairs a journal section title with its already formatted lines. Both fields
 * must be non-null at construction, and equals, hashCode and toString cover exactly these two
 * fields.
 */
package fr.torrevo.android.modules;

import java.util.List;

import unnamed.Equality;

/** Une section du journal : un titre (catégorie) et ses éléments formatés. */
public final class SectionJournal {

	private final String titre;

	private final List<String> lignes;

	public SectionJournal(String titre, List<String> lignes) {
		this.titre = java.util.Objects.requireNonNull(titre, "titre");
		this.lignes = java.util.Objects.requireNonNull(lignes, "lignes");
	}

	@Override public boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof SectionJournal)) return false;
		SectionJournal journal = (SectionJournal) other;
		if (!Equality.areEqual(this.titre, journal.titre)) return false;
		if (!Equality.areEqual(this.lignes, journal.lignes)) return false;
		return true;
	}

	public final List<String> getLignes() {
		return lignes;
	}

	public final String getTitre() {
		return titre;
	}

	@Override public int hashCode() {
		// The title hash is multiplied by 31 and the list hash added, so sections with equal
		// titles and equal lines in the same order hash alike.
		int result = titre.hashCode() * 31;
		return lignes.hashCode() + result;
	}

	@Override public String toString() {
		return "SectionJournal(titre=" + this.titre + ", lignes=" + this.lignes + ")";
	}
}
