/*
 * Gathers up to ten gift wishes for a request. pour reads the phone's SOUHAITS list through
 * DepotListes and keeps the relevant items via depuisListe, then appends what the extra sources
 * yield. It trims the texts, drops blank ones, removes duplicates and caps the result at ten. A
 * failure reading the list gives an empty list instead of an exception.
 */
package fr.torrevo.android.modules;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionAdd;
import unnamed.CollectionOps;
import unnamed.CollectionSizes;
import unnamed.EmptyItems;
import unnamed.Failure;
import unnamed.TextOps;
import unnamed.Unreachable;

/**
 * Ce que l'utilisateur pense à OFFRIR ou à s'offrir, tiré de la liste « Souhaits ».
 */
public final class Souhaits {

	public static final Souhaits INSTANCE = new Souhaits();

	/** Sources supplémentaires ajoutées aux souhaits du téléphone (vide par défaut). */
	private static volatile List<Object> sources = (List) EmptyItems.INSTANCE;

	/** Jusqu'à 10 souhaits distincts pour la requête : ceux du téléphone, puis ceux des sources. */
	public final List<String> pour(Context contexte, String requetePersonne) {
		EmptyItems entrees = EmptyItems.INSTANCE;
		Object es;
		try {
			es = depuisListe(new DepotListes(contexte).lister(GenreListe.SOUHAITS), requetePersonne);
		} catch (Throwable e) {
			es = new Failure(e);
		}
		// A failure while reading or filtering becomes an empty list, so the extra sources are
		// still consulted.
		List elements = es instanceof Failure ? entrees : (List) es;
		Iterable des = Souhaits.sources;
		ArrayList supplementaires = new ArrayList<>();
		for (Object source : des) {
			if (source != null) {
				Unreachable.fail();
				return null;
			}
			try {
				throw null;
			} catch (Throwable e) {
				CollectionAdd.addAll(supplementaires, entrees);
			}
		}
		ArrayList tous = CollectionOps.plus(elements, supplementaires);
		ArrayList mots = new ArrayList<>(CollectionSizes.sizeOrDefault(tous));
		for (Object entree : tous) {
			mots.add(TextOps.trim((String) entree).toString());
		}
		ArrayList filtres = new ArrayList<>();
		for (Object entree : mots) {
			if (((String) entree).length() > 0) {
				filtres.add(entree);
			}
		}
		// Duplicates are removed after trimming, so " Livre" and "Livre" count once; take then
		// caps the result at ten.
		return CollectionOps.take(CollectionOps.toList(CollectionOps.toSet(filtres)), 10);
	}

	/**
	 * Pur et testable : les souhaits dont le texte partage un mot de 3+ lettres avec la requête
	 * (normalisée), sinon tous les non cochés (mieux vaut quelques souhaits que rien).
	 */
	public final List<String> depuisListe(List<ElementListe> elements, String requete) {
		ArrayList<ElementListe> nonFaits = new ArrayList<>();
		for (ElementListe x : elements) {
			// Checked items (fait) are never proposed.
			if (x.getFait() == false) {
				nonFaits.add(x);
			}
		}
		String normalisee = IndexMia.Companion.normaliser(requete);
		Iterable mots2 = TextOps.split(normalisee, new char[]{' '}, 0, 6);
		ArrayList<String> motsLongs = new ArrayList<>();
		for (Object x : mots2) {
			// Words shorter than three letters are ignored, so "un" or "de" never select an item.
			if (((String) x).length() >= 3) {
				motsLongs.add((String) x);
			}
		}
		ArrayList<ElementListe> elus = new ArrayList<>();
		for (ElementListe element : nonFaits) {
			String normalisee2 = IndexMia.Companion.normaliser(element.getTexte());
			if (motsLongs.isEmpty() == false) {
				for (String mot : motsLongs) {
					// Matching is on whole words, with item text and request passed through the
					// same normaliser. An item is elected as soon as one long request word appears
					// among its words.
					if (TextOps.split(normalisee2, new char[]{' '}, 0, 6).contains(mot)) {
						elus.add(element);
						break;
					}
				}
			}
		}
		// With no match, or a request with no word of three or more letters, every unchecked item
		// is returned.
		List<ElementListe> retenus = elus.isEmpty() == false ? elus : nonFaits;
		ArrayList<String> textes = new ArrayList<>(CollectionSizes.sizeOrDefault(retenus));
		for (ElementListe element : retenus) {
			textes.add(element.getTexte());
		}
		return textes;
	}

	private Souhaits() {
	}
}
