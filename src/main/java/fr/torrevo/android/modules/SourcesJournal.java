/*
 * Holds the fixed set of journal sources in one shared static list, built once when the class
 * loads; list order is the order in which callers iterate the sources.
 */
package fr.torrevo.android.modules;

import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ListUtils;

// Registre des sources du journal.
public final class SourcesJournal {

    public static final SourcesJournal INSTANCE = new SourcesJournal();

    private static final CopyOnWriteArrayList<SourceJournal> toutes;

    private SourcesJournal() {
    }

    public final CopyOnWriteArrayList<SourceJournal> getToutes() {
        return toutes;
    }

    static {
        // Copy-on-write lets readers iterate a snapshot even while the list is being modified.
        toutes = new CopyOnWriteArrayList<>(ListUtils.asList(new SourceJournal[]{SourceAgendaJournal.INSTANCE, SourceFaitsJournal.INSTANCE, SourceMemosJournal.INSTANCE, SourceListesJournal.INSTANCE, SourcePasJournal.INSTANCE, SourceAppelsJournal.INSTANCE}));
    }
}
