/*
 * Closed family of parsed request pieces. Texte carries raw text, Entite a recognised ElementRiche
 * with its source name and a to-be-checked flag, and Bloc a bare ElementRiche. Each is an
 * immutable value whose equals, hashCode and toString cover all its fields, so segments can be
 * compared or deduplicated by content. Constructors reject null references; only the boolean flag
 * has no null check.
 */
package fr.torrevo.android.modules;

import unnamed.Equality;
import unnamed.HashUtils;

/**
 * Un morceau analysé d'une requête : texte libre, entité (avec sa source, éventuellement
 * marquée « à vérifier »), ou bloc libre.
 */
public interface Segment {

	/** Texte libre. */
	final class Texte implements Segment {

		private final String texte;

		public Texte(String texte) {
			this.texte = java.util.Objects.requireNonNull(texte, "texte");
		}

		@Override public boolean equals(Object other) {
			if (this == other) return true;
			// Equality is per variant: an instance of another Segment class is never equal, even
			// with identical content.
			if (!(other instanceof Texte)) return false;
			Texte texte = (Texte) other;
			if (!Equality.areEqual(this.texte, texte.texte)) return false;
			return true;
		}

		public final String getTexte() {
			return texte;
		}

		@Override public int hashCode() {
			// The hash is the text's own hash, which matches equals comparing only texte.
			return texte.hashCode();
		}

		@Override public String toString() {
			return "Texte(texte=" + this.texte + ")";
		}
	}

	/** Une entité reconnue : son élément, sa source, et si elle reste à vérifier. */
	final class Entite implements Segment {

		private final ElementRiche element;

		private final String source;

		private final boolean aVerifier;

		public Entite(ElementRiche element, String source, boolean aVerifier) {
			this.element = java.util.Objects.requireNonNull(element, "element");
			this.source = java.util.Objects.requireNonNull(source, "source");
			this.aVerifier = aVerifier;
		}

		@Override public boolean equals(Object other) {
			if (this == other) return true;
			if (!(other instanceof Entite)) return false;
			Entite entite = (Entite) other;
			if (!Equality.areEqual(this.element, entite.element)) return false;
			if (!Equality.areEqual(this.source, entite.source)) return false;
			// The verification flag takes part in equality, so the same entity from the same
			// source differs when only one copy is flagged.
			if (this.aVerifier != entite.aVerifier) return false;
			return true;
		}

		public final boolean getAVerifier() {
			return aVerifier;
		}

		public final ElementRiche getElement() {
			return element;
		}

		public final String getSource() {
			return source;
		}

		@Override public int hashCode() {
			// The hash takes the element first, then folds in the source through HashUtils.mix
			// with factor 31, then adds the flag's hash, following the three fields used by
			// equals.
			int result = element.hashCode() * 31;
			result = HashUtils.mix(source, result, 31);
			return Boolean.hashCode(aVerifier) + result;
		}

		@Override public String toString() {
			return "Entite(element=" + this.element + ", source=" + this.source + ", aVerifier=" + this.aVerifier + ")";
		}
	}

	/** Un bloc libre. */
	final class Bloc implements Segment {

		private final ElementRiche element;

		public Bloc(ElementRiche element) {
			this.element = java.util.Objects.requireNonNull(element, "element");
		}

		@Override public boolean equals(Object other) {
			if (this == other) return true;
			if (!(other instanceof Bloc)) return false;
			Bloc bloc = (Bloc) other;
			if (!Equality.areEqual(this.element, bloc.element)) return false;
			return true;
		}

		public final ElementRiche getElement() {
			return element;
		}

		@Override public int hashCode() {
			return element.hashCode();
		}

		@Override public String toString() {
			return "Bloc(element=" + this.element + ")";
		}
	}
}
