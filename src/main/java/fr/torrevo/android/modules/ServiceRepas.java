/*
 * Two meal services, midday and evening, each with a display label. getEntries returns a list
 * built once from values(), in declaration order.
 */
package fr.torrevo.android.modules;

import unnamed.EnumEntryList;
import unnamed.EnumEntryLists;

public enum ServiceRepas {

	MIDI("Midi"), SOIR("Soir");

	private final String libelle;

	ServiceRepas(String libelle) {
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
