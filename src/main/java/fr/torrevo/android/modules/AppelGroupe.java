/*
 * Immutable pairing of a service name with a list of identifiers. Equality and hashing depend on
 * both fields.
 */
package fr.torrevo.android.modules;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/** Un service et la liste des identifiants qui s'y rattachent. */
public final class AppelGroupe {
	private final String service;
	private final List<String> ids;

	public AppelGroupe(String service, List<String> ids) {
		this.service = service;
		// The list is kept as given and not copied here, so a caller that changes it also changes
		// this group's equality and hash.
		this.ids = ids;
	}

	@Override
	public boolean equals(Object autre) {
		if (this == autre) {
			return true;
		}
		if (!(autre instanceof AppelGroupe)) {
			return false;
		}
		AppelGroupe groupe = (AppelGroupe) autre;
		return Intrinsics.areEqual(service, groupe.service) && Intrinsics.areEqual(ids, groupe.ids);
	}

	public List<String> getIds() {
		return ids;
	}

	public String getService() {
		return service;
	}

	@Override
	public int hashCode() {
		// Both service and ids must be non-null, since their hashCode is called directly.
		return ids.hashCode() + service.hashCode() * 31;
	}

	@Override
	public String toString() {
		return "AppelGroupe(service=" + service + ", ids=" + ids + ")";
	}
}
