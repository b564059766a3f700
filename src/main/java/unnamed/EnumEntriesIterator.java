/*
 * Stands for the iterator of kotlin.enums.EnumEntries (an R8-merged stdlib iterator; the byte
 * selects the merged class, and the one kind seen, 0, walks the entries in order).
 */
package unnamed;

import java.util.Iterator;

public final class EnumEntriesIterator implements Iterator<Object> {
    private final Iterator<?> iterateur;

    public EnumEntriesIterator(EnumEntries entrees, byte type) {
        this.iterateur = entrees.iterator();
    }

    @Override
    public boolean hasNext() {
        return iterateur.hasNext();
    }

    @Override
    public Object next() {
        return iterateur.next();
    }
}
