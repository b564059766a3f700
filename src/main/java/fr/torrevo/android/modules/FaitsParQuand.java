/*
 * Raw comparator that orders Fait objects by ascending quand; any other element type fails with a
 * cast error.
 */
package fr.torrevo.android.modules;

import java.util.Comparator;

/** Trie les faits par date. */
public final class FaitsParQuand<T> implements Comparator {
	@Override
	public final int compare(Object a, Object b) {
		return Long.valueOf(((Fait) a).getQuand()).compareTo(((Fait) b).getQuand());
	}
}
