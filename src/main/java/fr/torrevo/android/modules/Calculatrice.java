/*
 * repondre normalises a spoken or typed sentence: it strips accents, lowercases, maps typographic
 * operators to ASCII and trims trailing punctuation. It then removes a question lead-in such as
 * "combien font", answers "X % de Y" directly, and otherwise turns operator words into symbols
 * only when a lead-in was present. Inputs that look like dates, or bare slashes and dashes without
 * a lead-in, are refused. What is left goes to evaluer, which tokenises, applies precedence and
 * rebuilds a readable line with formater$app.
 */
package fr.torrevo.android.modules;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import kotlin.text.MatchResult;
import kotlin.sequences.Sequence;
import kotlin.collections.CollectionsKt;
import java.util.Iterator;
import kotlin.text.StringsKt;
import kotlin.text.Regex;
import unnamed.x23;
import unnamed.ze0;
import kotlin.text.MatchGroupCollection;

/**
 * Calcule sur place les opérations simples et les pourcentages demandés à
 * Mia, et lit le calcul avec son résultat.
 *
 * Une phrase qui n'est pas un calcul reconnu donne null.
 */
public final class Calculatrice {
	public final static Calculatrice INSTANCE = new Calculatrice();

	/**
	 * An unsigned number with an optional comma or dot decimal part; a leading minus is read as an
	 * operator token, not as part of the number.
	 */
	private final static String NOMBRE = "\\d+(?:[.,]\\d+)?";

	/** Les tournures qui introduisent une question de calcul ; le groupe 1 garde le calcul lui-même. */
	private final static Regex PREFIXE = new Regex("^(?:mia[ ,]+)?(?:(?:dis[- ]moi|peux[- ]tu (?:me )?(?:dire|calculer)|tu peux (?:me )?(?:dire|calculer)|tu sais)[ ,]+)?(?:combien (?:font|fait|vaut|valent|ca fait|est[- ]ce que ca fait|ca donne)|ca fait combien|c'est combien|calcule(?:-moi)?|quel est le (?:resultat|total) de|quelle est la somme de)\\s+(.*)$");

	/**
	 * Group 1 is the rate and group 2 the base, as in "15 % de 80".
	 */
	private final static Regex POURCENT = new Regex("^(" + NOMBRE + ")\\s*%\\s*(?:de|d')\\s*(" + NOMBRE + ")$");

	/** Trois nombres séparés par des barres ou des tirets : une date, pas un calcul. */
	private final static Regex DATE = new Regex("\\d+\\s*[/-]\\s*\\d+\\s*[/-]\\s*\\d+");

	/** Que des chiffres, des séparateurs décimaux, des espaces et les quatre opérations. */
	private final static Regex SYMBOLES = new Regex("^[0-9 .,+\\-*/]+$");

	private Calculatrice() {}

	/** Évalue l'expression de gauche à droite, multiplications et divisions d'abord ; null dès qu'un morceau n'est pas reconnu. */
	private String evaluer(String expression) {
		List<String> jetons = new ArrayList<>();
		// Groups: 1 a number, 2 an operator, 3 whitespace, 4 any other single character.
		Sequence morceaux = new Regex("(" + NOMBRE + ")|([+\\-*/])|(\\s+)|(.)").findAll(expression, 0);
		Iterator parcours = morceaux.iterator();
		while (parcours.hasNext()) {
			MatchResult morceau = (MatchResult) parcours.next();
			MatchGroupCollection groupes = morceau.getGroups();
			if (groupes.get(1) != null || groupes.get(2) != null) {
				jetons.add(morceau.getValue());
				continue;
			}
			// Whitespace is skipped, and any other character (group 4) rejects the whole
			// expression.
			if (groupes.get(3) == null) {
				return null;
			}
		}
		// A valid expression alternates number and operator, so the token count must be odd and at
		// least 3: "2 + 3" gives 3 tokens, "2 +" gives 2 and "5" alone gives 1, both rejected.
		if (jetons.size() < 3 || jetons.size() % 2 == 0) {
			return null;
		}
		List<BigDecimal> nombres = new ArrayList<>();
		List<Character> operateurs = new ArrayList<>();
		int index = 0;
		for (String jeton : jetons) {
			// Even positions must be numbers and odd positions operators, so "2 3 4" fails at
			// position 1.
			if (index++ % 2 == 0) {
				BigDecimal valeur = nombre(jeton);
				if (valeur == null) {
					return null;
				}
				nombres.add(valeur);
			} else if (jeton.length() == 1 && "+-*/".indexOf(jeton.charAt(0)) >= 0) {
				operateurs.add(jeton.charAt(0));
			} else {
				return null;
			}
		}
		List<BigDecimal> termes = new ArrayList<>();
		List<Character> signes = new ArrayList<>();
		termes.add(nombres.get(0));
		// The first pass folds * and / into the last term, and + or - starts a new term. For "2 +
		// 3 * 4": terms [2], then + gives [2, 3], then * gives [2, 12], and the second pass gives
		// 14.
		for (int i = 0; i < operateurs.size(); i++) {
			char operateur = operateurs.get(i);
			BigDecimal valeur = nombres.get(i + 1);
			switch (operateur) {
				case '*':
					termes.set(termes.size() - 1, ((BigDecimal) CollectionsKt.last(termes)).multiply(valeur));
					break;
				case '/':
					if (valeur.signum() == 0) {
						// Returns a spoken message rather than null, so division by zero still
						// gets an answer.
						return "On ne peut pas diviser par zéro.";
					}
					// Division keeps 15 significant digits, rounded half up; 1 / 3 becomes
					// 0.333333333333333, which formater$app then shows as 0,333333.
					termes.set(termes.size() - 1, ((BigDecimal) CollectionsKt.last(termes)).divide(valeur, new MathContext(15, RoundingMode.HALF_UP)));
					break;
				default:
					signes.add(operateur);
					termes.add(valeur);
			}
		}
		BigDecimal resultat = termes.get(0);
		for (int i = 0; i < signes.size(); i++) {
			Character signe = signes.get(i);
			resultat = signe != null && signe == '+' ? resultat.add(termes.get(i + 1)) : resultat.subtract(termes.get(i + 1));
		}
		String formate = formater$app(resultat);
		// A result above 1e15 in absolute value gives no answer at all.
		if (formate == null) {
			return null;
		}
		// Rebuilds the expression for display with ×, −, ÷ and + between the formatted operands,
		// followed by " = result.".
		StringBuilder livre = new StringBuilder();
		int passe = 0;
		for (BigDecimal nombre : nombres) {
			livre.append(lisible(nombre));
			if (passe++ < operateurs.size()) {
				char operateur = operateurs.get(passe - 1);
				livre.append(" ").append(operateur == '*' ? '×' : operateur == '-' ? '−' : operateur == '/' ? '÷' : '+').append(" ");
			}
		}
		return livre.toString() + " = " + formate + ".";
	}

	/** Le nombre formaté, ou tel quel s'il est trop grand pour l'être. */
	private String lisible(BigDecimal valeur) {
		String joli = formater$app(valeur);
		return joli != null ? joli : valeur.toPlainString();
	}

	private BigDecimal nombre(String brut) {
		String normalise = StringsKt.replace(brut, ',', '.', false);
		try {
			return StringsKt.toBigDecimalOrNull(normalise) != null ? new BigDecimal(normalise) : null;
		} catch (NumberFormatException saturee) {
			return null;
		}
	}

	private String sansAccents(String texte) {
		// NFD splits each accented letter into a base letter and combining marks, which \p{Mn}
		// then matches and removes; lowercasing uses Locale.ROOT, so the device language does not
		// change the result.
		String decompose = Normalizer.normalize(texte, Normalizer.Form.NFD);
		return x23.m(decompose, "\\p{Mn}+", decompose, "").toLowerCase(Locale.ROOT);
	}

	/** Six décimales au plus, les milliers séparés par des espaces et la virgule décimale. Au-delà d'un million de milliards, pas de résultat. */
	public String formater$app(BigDecimal valeur) {
		// The bound is inclusive: exactly 1e15 is still formatted.
		if (valeur.abs().compareTo(new BigDecimal("1e15")) > 0) {
			return null;
		}
		BigDecimal arrondi = valeur.setScale(6, RoundingMode.HALF_UP).stripTrailingZeros();
		// stripTrailingZeros can leave a negative scale, as 1200 becomes 1.2E+3; setScale(0) turns
		// it back into a plain integer with scale 0.
		if (arrondi.scale() < 0) {
			arrondi = arrondi.setScale(0);
		}
		String signe = arrondi.signum() < 0 ? "-" : "";
		String valeurAbsolue = arrondi.abs().toPlainString();
		String entiere = StringsKt.reversed(CollectionsKt.joinToString(StringsKt.chunked(StringsKt.reversed(StringsKt.substringBefore(valeurAbsolue, '.', valeurAbsolue)).toString(), 3), " ", "", "", -1, "...", null)).toString();
		String decimale = StringsKt.substringAfter(valeurAbsolue, '.', "");
		// For example, 1234567.5 becomes "1 234 567,5" and -2.5000001 becomes "-2,5".
		return signe + entiere + (decimale.isEmpty() ? "" : "," + decimale);
	}

	/** Répond à une question de calcul ou de pourcentage, ou null si la phrase n'en est pas une. */
	public String repondre(String saisie) {
		// ×, ÷, − and – are mapped to ASCII operators so that SYMBOLES and evaluer recognise them.
		String texte = StringsKt.replace(sansAccents(x23.l(saisie, saisie)), '’', '\'', false).replace('×', '*').replace('÷', '/').replace('−', '-').replace('–', '-');
		texte = StringsKt.trim(StringsKt.trimEnd(texte, '?', '!', '.', ' ', '=')).toString();
		// The length cap of 80 applies after trimming.
		if (texte.isEmpty() || texte.length() > 80) {
			return null;
		}
		MatchResult questionnee = PREFIXE.find(texte, 0);
		if (questionnee != null) {
			// Only group 1, the calculation itself, is kept after a lead-in.
			String dedans = questionnee.getGroupValues().get(1);
			if (dedans != null) {
				texte = StringsKt.trim(dedans).toString();
			}
		}
		texte = ze0.m("\\s*\\bpour cent\\b", texte, " %");
		// Drops a trailing "=" or "= ?".
		texte = StringsKt.trim(Pattern.compile("\\s*=\\s*\\??$").matcher(texte).replaceAll("")).toString();
		MatchResult pourcent = POURCENT.find(texte, 0);
		if (pourcent != null) {
			BigDecimal taux = nombre(pourcent.getGroupValues().get(1));
			BigDecimal base = taux == null ? null : nombre(pourcent.getGroupValues().get(2));
			if (base != null) {
				// Dividing by 100 always ends in a finite decimal, so no MathContext is needed: 15
				// % de 80 gives 1200 / 100 = 12, read as "15 % de 80 = 12.".
				BigDecimal resultat = taux.multiply(base).divide(new BigDecimal(100));
				String joli = formater$app(resultat);
				return joli == null ? null : lisible(taux) + " % de " + lisible(base) + " = " + joli + ".";
			}
			return null;
		} else if (questionnee != null) {
			// Words such as "fois", "plus" and "moins", and an x between digits, become operators
			// only when the sentence started with a lead-in.
			texte = ze0.m("\\bmultiplie(?:e)? par\\b", texte, "*");
			texte = ze0.m("\\bdivise(?:e)? par\\b", texte, "/");
			texte = ze0.m("\\bfois\\b", texte, "*");
			texte = ze0.m("\\bplus\\b", texte, "+");
			texte = ze0.m("\\bmoins\\b", texte, "-");
			texte = ze0.m("(?<=\\d)\\s*x\\s*(?=\\d)", texte, " * ");
			// Three numbers joined by slashes or dashes are refused even after a lead-in.
			if (DATE.containsMatchIn(texte)) {
				return null;
			}
		} else if (StringsKt.contains(texte, '/', false) || x23.y("\\d-\\d", texte) || x23.y("(?<=\\d)\\s*x\\s*(?=\\d)", texte)) {
			return null;
		}
		texte = StringsKt.trim(texte).toString();
		// Leftover words fail SYMBOLES and give null, so only digits, separators, spaces and the
		// four operators ever reach evaluer.
		return SYMBOLES.matches(texte) ? evaluer(texte) : null;
	}
}
