/*
 * Immutable value for one call-log entry: equals and hashCode compare all five fields, and
 * getAffiche picks the text to show for the other party.
 */
package fr.torrevo.android.modules;

import kotlin.jvm.internal.Intrinsics;
import java.util.Objects;
import kotlin.text.StringsKt;

/** Un appel du journal : le correspondant, le sens de l'appel, sa date et sa durée en secondes. */
public final class Appel {
	private final String nom;
	private final String numero;
	private final TypeAppel type;
	private final long date;
	private final long dureeS;

	public Appel(String nom, String numero, TypeAppel type, long date, long dureeS) {
		this.nom = nom;
		this.numero = numero;
		this.type = type;
		this.date = date;
		this.dureeS = dureeS;
	}

	@Override
	public boolean equals(Object autre) {
		if (this == autre) {
			return true;
		}
		if (!(autre instanceof Appel)) {
			return false;
		}
		Appel appel = (Appel) autre;
		// All five fields must match; type is compared with == because it is an enum, and date and
		// dureeS must be exactly equal.
		return Intrinsics.areEqual(nom, appel.nom) && Intrinsics.areEqual(numero, appel.numero) && type == appel.type && date == appel.date && dureeS == appel.dureeS;
	}

	/** Le nom s'il est renseigné, sinon le numéro, sinon « numéro masqué ». */
	public String getAffiche() {
		if (!StringsKt.isBlank(nom)) {
			return nom;
		}
		if (!StringsKt.isBlank(numero)) {
			return numero;
		}
		return "numéro masqué";
	}

	public long getDate() {
		return date;
	}

	public String getNom() {
		return nom;
	}

	public String getNumero() {
		return numero;
	}

	public TypeAppel getType() {
		return type;
	}

	@Override
	public int hashCode() {
		// nom.hashCode() is called directly, so nom must be non-null here or hashCode throws
		// NullPointerException; numero is mixed into the running total with multiplier 31.
		int resultat = (nom.hashCode() * 31 + Objects.hashCode(numero)) * 31;
		// type must also be non-null; its hash and then date are folded in, field by field, in
		// declaration order.
		resultat = ((type.hashCode() + resultat) * 31 + Long.hashCode(date)) * 31;
		return Long.hashCode(dureeS) + resultat;
	}

	@Override
	public String toString() {
		return "Appel(nom=" + nom + ", numero=" + numero + ", type=" + type + ", date=" + date + ", dureeS=" + dureeS + ")";
	}
}
