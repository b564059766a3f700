/*
 * Turns a model's loosely formatted reply into a map from normalised keys to text values. champs
 * tries a real JSON parse first and falls back to a regex scan of key/value pairs. cle is used
 * both when storing and when valeur looks keys up, so callers may pass any spelling variant.
 */
package fr.torrevo.android.modules;

import java.text.Normalizer;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import unnamed.Failure;
import unnamed.MatchGroups;
import unnamed.MatchItem;
import unnamed.MatchIterator;
import unnamed.PatternMatch;
import unnamed.PatternReplacer;
import unnamed.StringOps;
import unnamed.TextHelpers;
import unnamed.TextOps;
import unnamed.TextPattern;

/**
 * Extraction tolérante du JSON renvoyé par le modèle : on essaie d'abord un vrai parse, et on
 * retombe sur un balayage souple. Toutes les valeurs sont renvoyées en texte.
 */
public final class SortieModele {

	public static final SortieModele INSTANCE = new SortieModele();

	public final Map<String, String> champs(String sortie) {
		// Curly double quotes become straight ones and markdown fence markers are removed before
		// any brace search.
		String s = StringOps.replaceText(StringOps.replaceText(sortie.replace('“', '"').replace('”', '"'), "```json", ""), "```", "");
		int debut = TextOps.indexOfChar(s, '{', 0, 6);
		if (debut >= 0) {
			int fin = TextOps.lastIndexOfChar(s, '}', 0, 6);
			// With no closing brace after the opening one, the rest of the text is kept and a '}'
			// is appended, so a truncated reply can still parse.
			String bloc = fin > debut ? s.substring(debut, fin + 1) : s.substring(debut).concat("}");
			// Trailing commas before '}' or ']' are removed, e.g. {"a":1,} becomes {"a":1}.
			bloc = PatternReplacer.replaceAll(",\\s*([}\\]])", bloc, "$1");
			Object essai;
			try {
				essai = new JSONObject(bloc);
			} catch (Throwable e) {
				essai = new Failure(e);
			}
			JSONObject json = essai instanceof Failure ? null : (JSONObject) essai;
			if (json != null) {
				Map<String, String> brut = new LinkedHashMap<>();
				for (Iterator<String> it = json.keys(); it.hasNext();) {
					String cle = it.next();
					Object v = json.opt(cle);
					// Null values and nested objects are skipped; other values, arrays included,
					// are kept as their trimmed string form.
					if (v == null || v.equals(JSONObject.NULL) || v instanceof JSONObject) {
						continue;
					}
					brut.put(INSTANCE.cle(cle), TextOps.trim(v.toString()).toString());
				}
				// Blank or literal "null" values are dropped afterwards, so the map returned here
				// may still be empty. Only an object with no kept field at all falls through to
				// the regex scan.
				if (!brut.isEmpty()) {
					Map<String, String> filtre = new LinkedHashMap<>();
					for (Map.Entry<String, String> entry : brut.entrySet()) {
						String valeur = entry.getValue();
						if (valeur.length() > 0 && valeur.equalsIgnoreCase("null") == false) {
							filtre.put(entry.getKey(), entry.getValue());
						}
					}
					return filtre;
				}
			}
		}
		Map<String, String> out = new LinkedHashMap<>();
		for (MatchIterator itt = new MatchIterator(TextPattern.findAllIn(CLE_VALEUR, s)); itt.hasNext();) {
			PatternMatch m = (PatternMatch) (MatchItem) itt.next();
			// Group 2 is a quoted value; group 3 is an unquoted one that ends before the next key,
			// a newline, a '}' or the end of the text. Surrounding quotes and spaces are trimmed.
			String valeur = TextOps.trimChars(TextOps.trim((String) (m.groups.find(2) != null ? ((MatchGroups) m.groupValues()).get(2) : ((MatchGroups) m.groupValues()).get(3))).toString(), '"', '\'', ' ');
			String cle = INSTANCE.cle((String) ((MatchGroups) m.groupValues()).get(1));
			// The first occurrence of a key wins and later duplicates are ignored.
			if (cle.length() > 0 && valeur.length() > 0 && valeur.equalsIgnoreCase("null") == false && out.containsKey(cle) == false) {
				out.put(cle, valeur);
			}
		}
		return out;
	}

	/** Clé normalisée : minuscules, sans accents, sans blancs, soulignés ni tirets. */
	public final String cle(String nom) {
		String sansAccents = INSTANCE.sansAccents(nom);
		String minBas = sansAccents.toLowerCase(Locale.ROOT);
		// Example: "Prénom_Usuel" becomes "prenomusuel".
		return TextHelpers.replaceAllMatches(minBas, "[\\s_\\-]+", minBas, "");
	}

	public final String sansAccents(String s) {
		String decomposee = Normalizer.normalize(s, Normalizer.Form.NFD);
		return TextHelpers.replaceAllMatches(decomposee, "\\p{Mn}+", decomposee, "");
	}

	/** Première valeur non nulle parmi des clés possibles (variantes irrégulières du modèle). */
	public final String valeur(Map<String, String> modele, String... cles) {
		for (String cle : cles) {
			String resultat = modele.get(INSTANCE.cle(cle));
			if (resultat != null) {
				return resultat;
			}
		}
		return null;
	}

	private SortieModele() {
	}

	private static final TextPattern CLE_VALEUR = new TextPattern("\"?([A-Za-z\u00c0-\u00ff_][A-Za-z\u00c0-\u00ff_ ]{0,30})\"?\\s*[:=]\\s*(?:\"([^\"]*)\"?|([^\\n}]+?)(?=,\\s*\"?[A-Za-z\u00c0-\u00ff_][A-Za-z\u00c0-\u00ff_ ]{0,30}\"?\\s*[:=]|\\n|\\}|$))");
}
