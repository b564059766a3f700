/*
 * Stores sessions as one JSON array in a file, keeping the 20 with the highest ids. lire parses
 * each element through ParoleLogique.sessionDepuisJson and sorts by descending id. enregistrer and
 * supprimer read the current list through lire, change it and write the whole array back. All
 * three hold the same lock, so these read-modify-write cycles do not interleave within the
 * process.
 */
package fr.torrevo.android.modules;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.Closeables;
import unnamed.CollectionSizes;
import unnamed.Fichiers;
import unnamed.IntRangeIterator;
import unnamed.IntervalleEntiers;
import unnamed.ListeVide;
import unnamed.Listes;

/**
 * Petit journal des sessions — les 20 plus récentes, dans un fichier
 * JSON écrit dans un .tmp puis renommé.
 */
public final class ParoleStore {

    /**
     * Static, so all instances share it, even for different files. Java monitors are reentrant, so
     * enregistrer and supprimer can call lire while holding it.
     */
    private static final Object verrou = new Object();
    private final File fichier;

    public ParoleStore(File fichier) {
        this.fichier = fichier;
    }

    /**
     * Sessions enregistrées, les plus récentes EN TÊTE (tri par id
     * décroissant). Fichier absent ou illisible ⇒ liste vide.
     */
    public List<ParoleLogique.Session> lire() {
        synchronized (verrou) {
            try {
                if (!fichier.isFile()) return (List) ListeVide.INSTANCE;
                // Any failure here or below, including one malformed element, discards the whole
                // file and yields an empty list.
                JSONArray arr = new JSONArray(Fichiers.lireTexte(fichier));
                IntervalleEntiers plage = Closeables.jusqua(0, arr.length());
                List<ParoleLogique.Session> out = new ArrayList<>(CollectionSizes.tailleOuDefaut(plage));
                Iterator iterator = plage.iterator();
                while (((IntRangeIterator) iterator).hasNext) {
                    int i = ((IntRangeIterator) iterator).nextInt();
                    out.add(ParoleLogique.INSTANCE.sessionDepuisJson(arr.getJSONObject(i)));
                }
                // Descending id order, the same order enregistrer writes.
                return (List) Listes.trierAvec(out, new Comparator<ParoleLogique.Session>() {
                    @Override
                    public int compare(ParoleLogique.Session a, ParoleLogique.Session b) {
                        return Long.compare(
                                b.getId(),
                                a.getId()
                        );
                    }

                });
            } catch (Throwable t) { return (List) ListeVide.INSTANCE; }
        }
    }

    /**
     * Enregistre une session (remplace celle de même id). Les 20 plus
     * récentes seulement (par id) EN TÊTE, via un .tmp renommé.
     */
    public void enregistrer(ParoleLogique.Session session) throws JSONException {
        synchronized (verrou) {
            List<ParoleLogique.Session> liste = new ArrayList<>();
            // Dropping the same id first turns a save into a replacement rather than a duplicate.
            // A file that lire cannot read counts as empty, so it is replaced by a list holding
            // only this session.
            for (ParoleLogique.Session s : lire()) {
                if (s.getId() != session.getId()) liste.add(s);
            }
            liste.add(session);
            liste = Listes.trierAvec(liste, new Comparator<ParoleLogique.Session>() {
                @Override
                public int compare(ParoleLogique.Session a, ParoleLogique.Session b) {
                    return Long.compare(
                            b.getId(),
                            a.getId()
                    );
                }

            });
            // Sorting comes before truncation, so the lowest ids are dropped: with 20 stored and a
            // new higher id, the smallest one goes.
            liste = Listes.prendre(liste, 20);

            File tmp = new File(fichier.getParentFile(), fichier.getName() + ".tmp");
            JSONArray arr = new JSONArray();
            for (ParoleLogique.Session s : liste) {
                arr.put(ParoleLogique.INSTANCE.sessionVersJson(s));
            }
            // Written to a sibling .tmp file first, then renamed over the target rather than
            // written in place.
            Fichiers.ecrireTexte(tmp, arr.toString());
            tmp.renameTo(fichier);
        }
    }

    /** Retire la session d'id donné. */
    public void supprimer(long id) throws JSONException {
        synchronized (verrou) {
            List<ParoleLogique.Session> liste = new ArrayList<>();
            for (ParoleLogique.Session s : lire()) {
                if (s.getId() != id) liste.add(s);
            }

            JSONArray arr = new JSONArray();
            for (ParoleLogique.Session s : liste) {
                arr.put(ParoleLogique.INSTANCE.sessionVersJson(s));
            }
            // Written in place, keeping the descending order returned by lire, with no 20-entry
            // limit applied.
            Fichiers.ecrireTexte(fichier, arr.toString());
        }
    }
}
