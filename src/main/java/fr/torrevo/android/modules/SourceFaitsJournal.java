/*
 * Journal section for remembered facts. It reads every Fait from the Memoire store, keeps those
 * whose time falls in [de, a), and returns their texts sorted by time with FaitsParQuand.
 */
package fr.torrevo.android.modules;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionOps;
import unnamed.CollectionSizes;

/** Souvenirs que tu m'as demandé de retenir, dans l'ordre de tes confidences. */
public final class SourceFaitsJournal implements SourceJournal {

	public static final SourceFaitsJournal INSTANCE = new SourceFaitsJournal();

	private static final String titre = "Souvenirs demandés";

	private static final ModuleMia module = ModuleMia.MEMOIRE;

	private SourceFaitsJournal() {
	}

	@Override public ModuleMia getModule() {
		return module;
	}

	@Override public String getTitre() {
		return titre;
	}

	@Override public List<String> lignes(Context contexte, long de, long a) {
		Iterable faits = Memoire.INSTANCE.store(contexte).lire();
		ArrayList dansPlage = new ArrayList<>();
		for (Object element : faits) {
			long quand = ((Fait) element).getQuand();
			// The start bound is inclusive and the end exclusive, so a fact stamped exactly at a
			// belongs to the next range.
			if (de <= quand && quand < a) {
				dansPlage.add(element);
			}
		}
		// Facts are sorted by ascending time, oldest first.
		Iterable tries = CollectionOps.sortedWith(dansPlage, new FaitsParQuand<>());
		ArrayList<String> textes = new ArrayList<>(CollectionSizes.sizeOrDefault(tries));
		for (Fait fait : (Iterable<Fait>) tries) {
			textes.add(fait.getTexte());
		}
		return textes;
	}
}
