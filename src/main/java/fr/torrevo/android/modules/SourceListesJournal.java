/*
 * Journal section for lists. For every GenreListe it reads that list from a single DepotListes and
 * keeps items whose time lies in [de, a). It emits one line per item, prefixed by the genre's
 * name.
 */
package fr.torrevo.android.modules;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.CollectionAdd;
import unnamed.CollectionSizes;

/** Ce qui s'est ajouté aux listes dans la plage. */
public final class SourceListesJournal implements SourceJournal {

	public static final SourceListesJournal INSTANCE = new SourceListesJournal();

	private static final String titre = "Listes";

	private static final ModuleMia module = ModuleMia.LISTES;

	private SourceListesJournal() {
	}

	@Override public ModuleMia getModule() {
		return module;
	}

	@Override public String getTitre() {
		return titre;
	}

	@Override public List<String> lignes(Context contexte, long de, long a) {
		DepotListes depot = new DepotListes(contexte);
		Iterable genres = GenreListe.getEntries();
		ArrayList<String> resultat = new ArrayList<>();
		// Lines stay grouped by genre, in the order getEntries returns the genres; there is no
		// sorting by time across genres.
		for (GenreListe genre : (Iterable<GenreListe>) genres) {
			Iterable elements = depot.lister(genre);
			ArrayList dansPlage = new ArrayList<>();
			for (Object element : elements) {
				long quand = ((ElementListe) element).getQuand();
				if (de <= quand && quand < a) {
					dansPlage.add(element);
				}
			}
			ArrayList<String> lignesGenre = new ArrayList<>(CollectionSizes.sizeOrDefault(dansPlage));
			for (Object o : dansPlage) {
				ElementListe it = (ElementListe) o;
				// The genre name is lowercased and then capitalised, e.g. SOUHAITS gives the line
				// "Souhaits : " followed by the item text.
				String nom = genre.name().toLowerCase(Locale.ROOT);
				if (nom.length() > 0) {
					String initiale = String.valueOf(nom.charAt(0)).toUpperCase(Locale.ROOT);
					nom = initiale + nom.substring(1);
				}
				String texte = it.getTexte();
				lignesGenre.add(nom + " : " + texte);
			}
			CollectionAdd.addAll(resultat, lignesGenre);
		}
		return resultat;
	}
}
