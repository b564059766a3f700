/*
 * Relationship status choices for a profile sheet, each with a French display label. NON_PRECISE
 * is declared first, so it leads the list that getEntries builds once from values().
 */
package fr.torrevo.android.modules;

import unnamed.EnumEntryList;
import unnamed.EnumEntryLists;

public enum SituationFiche {

	NON_PRECISE("Ne pas préciser"), COUPLE("En couple"), MARIE("Marié·e"), CELIBATAIRE("Célibataire");

	private final String libelle;

	SituationFiche(String libelle) {
		this.libelle = libelle;
	}

	public static EnumEntryList getEntries() {
		return ENTRIES;
	}

	public final String getLibelle() {
		return libelle;
	}

	private static final EnumEntryList ENTRIES = EnumEntryLists.of(values());
}
