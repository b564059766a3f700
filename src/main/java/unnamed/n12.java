/*
 * Stands for kotlin.collections.IntIterator: an iterator over Int values read without boxing.
 */
package unnamed;

import java.util.Iterator;

public interface n12 extends Iterator<Integer> {

    int nextInt();
}
