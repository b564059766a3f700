/*
 * Stands for kotlin.enums.EnumEntries: the list of an enum's constants, as built by
 * kotlin.enums.EnumEntriesKt.enumEntries, to which it hands every read. It is also each other name
 * of the group (EntreesEnum, EntryList, EnumEntryList, ListeEntrees).
 */
package unnamed;

import java.util.AbstractList;
import java.util.RandomAccess;

public final class EnumEntries<E extends Enum<E>> extends AbstractList<E>
        implements EntreesEnum<E>, EntryList<E>, EnumEntryList<E>, ListeEntrees<E>, RandomAccess {
    private final kotlin.enums.EnumEntries<E> entrees;

    EnumEntries(E[] valeurs) {
        this.entrees = kotlin.enums.EnumEntriesKt.enumEntries(valeurs);
    }

    @Override
    public E get(int index) {
        return entrees.get(index);
    }

    @Override
    public int size() {
        return entrees.size();
    }

    @Override
    public boolean contains(Object element) {
        return entrees.contains(element);
    }

    @Override
    public int indexOf(Object element) {
        return entrees.indexOf(element);
    }

    @Override
    public int lastIndexOf(Object element) {
        return entrees.lastIndexOf(element);
    }
}
