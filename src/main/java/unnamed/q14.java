/*
 * Stands for kotlin.sequences.Sequence as a type: iterator() walks it.
 */
package unnamed;

import kotlin.sequences.Sequence;

public interface q14<T> extends Sequence<T> {
}
