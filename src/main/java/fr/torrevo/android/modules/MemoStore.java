/*
 * Stores the list of memos as JSON in one file and offers read, upsert, update, delete and raw
 * read/replace operations on it. Every operation reads the whole file, changes the list in memory
 * and writes it back through a temporary file that is then renamed over the original. The lock is
 * static, so all instances are serialized together. Because Java monitors are reentrant, methods
 * that hold the lock can call lire, which takes it again.
 */
package fr.torrevo.android.modules;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import kotlin.jvm.functions.Function1;

import unnamed.CollectionSizes;
import unnamed.CollectionsKt;
import unnamed.EmptyLists;
import unnamed.FileUtils;

public final class MemoStore {

    public static final int $stable = 8;

    private final File fichier;

    public MemoStore(File file) {
        this.fichier = file;
    }

    public final List<Memo> lire() {
        synchronized (verrou) {
            // A missing file reads as an empty list and is not an error.
            if (!this.fichier.isFile()) {
                return EmptyLists.INSTANCE;
            }
            return CollectionsKt.sortedWith(MemosLogique.INSTANCE.depuisJson(FileUtils.readText(this.fichier)), new Comparator() {
                @Override
                public final int compare(Object t, Object t2) {
                    // Arguments are compared in reverse order, so memos come out newest first:
                    // quand values 100 and 200 are returned as 200, 100.
                    return Long.valueOf(((Memo) t2).getQuand()).compareTo(Long.valueOf(((Memo) t).getQuand()));
                }
            });
        }
    }

    public final void enregistrer(Memo memo) {
        synchronized (verrou) {
            Iterable<Memo> lire = lire();
            Collection arrayList = new ArrayList();
            for (Object obj : lire) {
                // Upsert: any memo with the same id is dropped and the new one is appended. Order
                // on disk does not matter because lire sorts again.
                if (((Memo) obj).getId() != memo.getId()) {
                    arrayList.add(obj);
                }
            }
            ecrire(CollectionsKt.plus((List) arrayList, memo));
        }
    }

    /**
     * Not locked itself, but each lire call it makes takes the lock for the read.
     */
    public final Memo trouver(long id) {
        for (Memo memo : lire()) {
            if (memo.getId() == id) {
                return memo;
            }
        }
        return null;
    }

    public final void modifier(long id, Function1<? super Memo, Memo> fonction) {
        synchronized (verrou) {
            Iterable<Memo> lire = lire();
            Collection arrayList = new ArrayList(CollectionSizes.sizeOrDefault(lire));
            for (Memo memo : lire) {
                // Only memos whose id matches are passed to the function. An unknown id rewrites
                // the file unchanged.
                if (memo.getId() == id) {
                    memo = fonction.invoke(memo);
                }
                arrayList.add(memo);
            }
            ecrire((List) arrayList);
        }
    }

    public final void supprimer(long id) {
        synchronized (verrou) {
            Iterable<Memo> lire = lire();
            Collection arrayList = new ArrayList();
            for (Object obj : lire) {
                if (((Memo) obj).getId() != id) {
                    arrayList.add(obj);
                }
            }
            ecrire((List) arrayList);
        }
    }

    public final String brut() {
        String contenu;
        synchronized (verrou) {
            // With no file, returns an empty JSON array as text instead of an empty string.
            contenu = this.fichier.isFile() ? FileUtils.readText(this.fichier) : "[]";
        }
        return contenu;
    }

    /**
     * Writes the given text as is, with no parsing, and returns whether the rename over the store
     * file succeeded.
     */
    public final boolean remplacerBrut(String texte) {
        boolean renomme;
        synchronized (verrou) {
            File file = new File(this.fichier.getParentFile(), this.fichier.getName() + ".tmp");
            FileUtils.writeText(file, texte);
            renomme = file.renameTo(this.fichier);
        }
        return renomme;
    }

    /**
     * Called only from methods that already hold the lock. The rename result is not checked here.
     */
    private final void ecrire(List<Memo> list) {
        File file = new File(this.fichier.getParentFile(), this.fichier.getName() + ".tmp");
        FileUtils.writeText(file, MemosLogique.INSTANCE.versJson(list));
        file.renameTo(this.fichier);
    }

    private static final Companion Companion = new Companion();
    /**
     * Shared by every MemoStore, so two instances on the same file cannot interleave their writes.
     */
    private static final Object verrou = new Object();

    private static final class Companion {
        private Companion() {
        }
    }
}
