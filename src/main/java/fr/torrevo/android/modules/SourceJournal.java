/*
 * Contract for one journal section: its module, its title, and its lines for a given time range.
 */
package fr.torrevo.android.modules;

import android.content.Context;

import java.util.List;

public interface SourceJournal {

	/** Les éléments de la plage rendus sur une ligne chacun. */
	List<String> lignes(Context contexte, long de, long a);

	ModuleMia getModule();

	String getTitre();
}
