/*
 * Reads and writes journal entries in one JSON file, with every access under a static lock shared
 * by all instances. lire parses through JournalLogique and sorts the newest day first. enregistrer
 * and supprimer read the entries, filter them by day and rewrite the file through ecrire, which
 * writes a .tmp sibling and renames it over the file. brut and remplacerBrut expose the raw text
 * for whole-file copies.
 */
package fr.torrevo.android.modules;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import unnamed.CollectionOps;
import unnamed.ConstructorMarker;
import unnamed.EmptyItems;
import unnamed.FileTextHelper;
import unnamed.HashUtils;

/**
 * Les entrées du journal, conservées dans un fichier JSON.
 *
 * L'écriture passe par un fichier temporaire puis un renommage.
 */
public final class JournalStore {
    private static final Companion Companion = new Companion(null);
    public static final int $stable = 8;

    /**
     * Static, so two stores, even on the same file, never interleave. Java monitors are reentrant,
     * which lets enregistrer and supprimer call lire while already holding the lock.
     */
    private static final Object verrou = new Object();

    private final File fichier;

    public JournalStore(File fichier) {
        this.fichier = fichier;
    }

    /** Le fichier tel qu'il est, mot pour mot, ou « [] » s'il n'existe pas. */
    public final String brut() {
        synchronized (verrou) {
            return fichier.isFile() ? FileTextHelper.readText(fichier) : "[]";
        }
    }

    /**
     * Remplace le fichier tel quel.
     *
     * Les entrées qui n'y figurent plus sont effacées. Renvoie false si le renommage échoue.
     */
    public final boolean remplacerBrut(String contenu) {
        synchronized (verrou) {
            File temporaire = new File(fichier.getParentFile(), fichier.getName() + ".tmp");
            FileTextHelper.writeText(temporaire, contenu);
            // The rename result is returned to the caller; an exception thrown by writeText
            // propagates before any rename happens.
            return temporaire.renameTo(fichier);
        }
    }

    /** Les entrées, du jour le plus récent au plus ancien. */
    public final List<EntreeJournal> lire() {
        synchronized (verrou) {
            if (!fichier.isFile()) {
                return (List) EmptyItems.INSTANCE;
            }
            return CollectionOps.sortedWith(
                    JournalLogique.INSTANCE.depuisJson(FileTextHelper.readText(fichier)),
                    new Comparator<EntreeJournal>() {
                        public int compare(EntreeJournal a, EntreeJournal b) {
                            // Compares b to a, giving descending day order; for example, days 20
                            // and 19 come out as 20 then 19.
                            return Long.valueOf(b.getJour()).compareTo(a.getJour());
                        }
                    });
        }
    }

    /**
     * Garde une seule entrée par jour : une nouvelle entrée remplace celle du même jour au lieu de
     * la doubler.
     */
    public final void enregistrer(EntreeJournal entree) {
        synchronized (verrou) {
            ArrayList<EntreeJournal> garder = new ArrayList<>();
            for (EntreeJournal existante : lire()) {
                // Drops any entry with the same day before appending, so each day keeps at most
                // one entry; the next lire restores the sort order.
                if (existante.getJour() != entree.getJour()) {
                    garder.add(existante);
                }
            }
            garder.add(entree);
            ecrire((List) garder);
        }
    }

    public final void supprimer(long jour) {
        synchronized (verrou) {
            ArrayList<EntreeJournal> garder = new ArrayList<>();
            for (EntreeJournal existante : lire()) {
                if (existante.getJour() != jour) {
                    garder.add(existante);
                }
            }
            // If no entry matches jour, the same entries are still rewritten to the file.
            ecrire((List) garder);
        }
    }

    /** Écrit dans un fichier temporaire puis le renomme par-dessus le fichier. */
    private final void ecrire(List<EntreeJournal> entrees) {
        // The temporary file sits in the same directory as the target, so the rename stays inside
        // one directory; callers must already hold verrou.
        File temporaire = new File(fichier.getParentFile(), HashUtils.withSuffix(fichier.getName(), ".tmp"));
        FileTextHelper.writeText(temporaire, JournalLogique.INSTANCE.versJson(entrees));
        // Unlike remplacerBrut, the rename result is ignored here.
        temporaire.renameTo(fichier);
    }

    private static final class Companion {
        public Companion(ConstructorMarker marker) {
            this();
        }

        private Companion() {}
    }
}
