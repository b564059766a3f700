/*
 * Stands for kotlin.enums.EnumEntries: the list of an enum's constants (its $ENTRIES). Built by
 * the enumEntries factories as an unnamed.EnumEntries, which is every name of the group. Callers
 * read it as an e61, so it extends e61.
 */
package unnamed;

public interface EnumEntryList<E extends Enum<E>> extends e61<E> {
}
