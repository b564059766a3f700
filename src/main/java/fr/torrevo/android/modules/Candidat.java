/*
 * Immutable value describing one phone number offered for a contact. It carries the contact ID,
 * name, number, type label and preferred flag, and getLibelle builds the text shown for it. All
 * five fields take part in equals and hashCode, in declaration order.
 */
package fr.torrevo.android.modules;

import kotlin.jvm.internal.Intrinsics;
import java.util.Objects;
import kotlin.text.StringsKt;

/** Un numéro de contact proposé : l'identifiant du contact, son nom, le numéro, l'étiquette du type (mobile, travail…) et s'il est le numéro préféré. */
public final class Candidat {
	private final long contactId;
	private final String nom;
	private final String numero;
	private final String type;
	/**
	 * Marks the number the contact has set as preferred; it is part of equality, so it does not
	 * just decorate the display.
	 */
	private final boolean prefere;

	public Candidat(long contactId, String nom, String numero, String type, boolean prefere) {
		this.contactId = contactId;
		this.nom = nom;
		this.numero = numero;
		this.type = type;
		this.prefere = prefere;
	}

	@Override
	public boolean equals(Object autre) {
		if (this == autre) {
			return true;
		}
		if (!(autre instanceof Candidat)) {
			return false;
		}
		Candidat candidat = (Candidat) autre;
		// The same contact and number with a different prefere flag or type label count as two
		// different candidates.
		return contactId == candidat.contactId && Intrinsics.areEqual(nom, candidat.nom) && Intrinsics.areEqual(numero, candidat.numero) && Intrinsics.areEqual(type, candidat.type) && prefere == candidat.prefere;
	}

	public long getContactId() {
		return contactId;
	}

	public String getNom() {
		return nom;
	}

	public String getNumero() {
		return numero;
	}

	public boolean getPrefere() {
		return prefere;
	}

	public String getType() {
		return type;
	}

	/** Le nom, et son type entre parenthèses quand il n'est pas vide. */
	public String getLibelle() {
		// For example, type "mobile" gives "nom (mobile)", while an empty type gives just the
		// name.
		return StringsKt.isBlank(type) ? nom : nom + " (" + type + ")";
	}

	@Override
	public int hashCode() {
		// contactId is hashed with Long.hashCode, then nom, numero and type are folded in with
		// multiplier 31, in the same order as equals checks them.
		int resultat = (Long.hashCode(contactId) * 31 + Objects.hashCode(nom)) * 31;
		resultat = (resultat + Objects.hashCode(numero)) * 31;
		resultat = (resultat + Objects.hashCode(type)) * 31;
		// The preferred flag's hash is added last, so candidates that differ only in prefere
		// usually hash differently.
		return Boolean.hashCode(prefere) + resultat;
	}

	@Override
	public String toString() {
		return "Candidat(contactId=" + contactId + ", nom=" + nom + ", numero=" + numero + ", type=" + type + ", prefere=" + prefere + ")";
	}
}
