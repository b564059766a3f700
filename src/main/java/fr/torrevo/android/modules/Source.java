/*
 * Origins an indexed item can come from, each with a French display label shown to the user.
 * getEntries returns the list built once from values(), so it follows declaration order and moving
 * a constant changes that order.
 */
package fr.torrevo.android.modules;

import unnamed.EnumEntryList;
import unnamed.EnumEntryLists;

public enum Source {

	MAIL("Mail"), TACHE("Tâche"), AGENDA("Agenda"), DRIVE("Drive"), CONTACT("Contact"), GITHUB("GitHub"), FACEBOOK("Facebook"), RSS("1001rss"), MAISON("Maison"), NOTE("Note"), COURSES("Courses"), SOUHAIT("Souhait"), RAPPEL("Rappel"), AGENDA_TEL("Agenda du téléphone"), SANTE("Santé"), TELEPHONE("Téléphone"), APPELS("Appel"), FICHIERS("Fichier"), ECHEANCE("Échéance"), COLIS("Colis"), DOCUMENT("Document"), MEMOIRE("Mémoire"), JOURNAL("Journal"), MEMO("Mémo");

	private final String libelle;

	Source(String libelle) {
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
