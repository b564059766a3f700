/*
 * Stands for kotlin.ranges.IntProgressionIterator: wraps the real iterator of an IntRange. Its
 * callers read whether an element is left from a field, spelt hasMore, hasNext or aSuivant; the
 * three are kept equal to hasNext().
 */
package unnamed;

import kotlin.collections.IntIterator;

public final class IntRangeIterator extends IntIterator {

    private final IntIterator iterateur;

    public boolean hasMore;

    public boolean hasNext;

    public boolean aSuivant;

    public IntRangeIterator(IntIterator iterateur) {
        this.iterateur = iterateur;
        relire();
    }

    private void relire() {
        boolean reste = iterateur.hasNext();
        hasMore = reste;
        hasNext = reste;
        aSuivant = reste;
    }

    @Override
    public boolean hasNext() {
        return iterateur.hasNext();
    }

    @Override
    public int nextInt() {
        int valeur = iterateur.nextInt();
        relire();
        return valeur;
    }
}
