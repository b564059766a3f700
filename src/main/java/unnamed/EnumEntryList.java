/*
 * Stands for kotlin.enums.EnumEntries: the list of an enum's constants (its $ENTRIES). Built by
 * the enumEntries factories as an unnamed.EnumEntries, which is every name of the group. Callers
 * read it as a kotlin.enums.EnumEntries, so it extends it.
 */
package unnamed;

public interface EnumEntryList<E extends Enum<E>> extends kotlin.enums.EnumEntries<E> {
}
