/*
 * Immutable value for one list item. equals and hashCode both use the uid, the text and the done
 * flag.
 */
package fr.torrevo.android.modules;

import kotlin.jvm.internal.Intrinsics;
import java.util.Objects;

/** Un article de liste : un identifiant, le texte et l'état fait/pas fait. */
public final class ArticleTodo {
	private final String uid;
	private final String texte;
	private final boolean fait;

	public ArticleTodo(String uid, String texte, boolean fait) {
		this.uid = uid;
		this.texte = texte;
		this.fait = fait;
	}

	@Override
	public boolean equals(Object autre) {
		if (this == autre) {
			return true;
		}
		if (!(autre instanceof ArticleTodo)) {
			return false;
		}
		ArticleTodo article = (ArticleTodo) autre;
		// Two items with the same uid and text but a different fait flag are not equal.
		return Intrinsics.areEqual(uid, article.uid) && Intrinsics.areEqual(texte, article.texte) && fait == article.fait;
	}

	public boolean getFait() {
		return fait;
	}

	public String getTexte() {
		return texte;
	}

	public String getUid() {
		return uid;
	}

	@Override
	public int hashCode() {
		// uid must be non-null because uid.hashCode() is called directly; texte is mixed in with
		// multiplier 31, then the flag's hash is added.
		return Boolean.hashCode(fait) + (uid.hashCode() * 31 + Objects.hashCode(texte)) * 31;
	}

	@Override
	public String toString() {
		return "ArticleTodo(uid=" + uid + ", texte=" + texte + ", fait=" + fait + ")";
	}
}
