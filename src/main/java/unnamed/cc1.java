/*
 * Stands for kotlin.sequences.Sequence as a type, here of the matches that Regex.findAll gives.
 */
package unnamed;

import kotlin.sequences.Sequence;

public interface cc1<T> extends Sequence<T> {
}
