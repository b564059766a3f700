/*
 * Immutable cache entry pairing a GuideXml with its update instant and a version number. All three
 * fields take part in equals and hashCode.
 */
package fr.torrevo.android.modules;

import kotlin.jvm.internal.Intrinsics;

/** Un guide en cache, avec l'instant de sa mise à jour et sa version. */
public final class CacheGuide {
	private final long maj;
	private final GuideXml guide;
	private final int version;

	public CacheGuide(long maj, GuideXml guide, int version) {
		this.maj = maj;
		this.guide = guide;
		this.version = version;
	}

	@Override
	public boolean equals(Object autre) {
		if (this == autre) {
			return true;
		}
		if (!(autre instanceof CacheGuide)) {
			return false;
		}
		CacheGuide cache = (CacheGuide) autre;
		// Entries with the same guide but a different maj or version are different, so a newer
		// timestamp makes the entry unequal to the old one.
		return maj == cache.maj && Intrinsics.areEqual(guide, cache.guide) && version == cache.version;
	}

	public GuideXml getGuide() {
		return guide;
	}

	public long getMaj() {
		return maj;
	}

	@Override
	public int hashCode() {
		int resultat = Long.hashCode(maj) * 31;
		// guide must be non-null, since guide.hashCode() is called directly.
		resultat = (guide.hashCode() + resultat) * 31;
		return Integer.hashCode(version) + resultat;
	}

	@Override
	public String toString() {
		return "CacheGuide(maj=" + maj + ", guide=" + guide + ", version=" + version + ")";
	}
}
