/*
 * Keeps recent transcriptions as a JSON array in a fixed file under the app's files directory.
 * lire parses the whole file into Transcription objects and returns an empty list on any error.
 * ajouter prepends the new item to what lire returns, trims to MAX, writes it through ecrire and
 * returns it. ecrire writes the same keys that lire reads, so the two must change together.
 */
package fr.torrevo.android.modules;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.Closeables;
import unnamed.CollectionOps;
import unnamed.CollectionSizes;
import unnamed.ConstructorMarker;
import unnamed.EmptyItems;
import unnamed.FileTextHelper;
import unnamed.IntRangeIterator;
import unnamed.IntSpan;
import unnamed.ListUtils;
import unnamed.TextOps;

public final class Historique {
    public static final Companion Companion = new Companion(null);
    public static final int $stable = 8;
    /**
     * Cap on stored entries; ajouter keeps the first and ecrire the last entries up to this count.
     */
    private static final int MAX = 30;

    private final File fichier;

    public Historique(Context context) {
        this.fichier = new File(context.getFilesDir(), "transcriptions.json");
    }

    public final List<Transcription> lire() {
        List<Transcription> lues;
        try {
            JSONArray jSONArray = new JSONArray(FileTextHelper.readText(this.fichier));
            // Builds the index span from 0 up to the array length, then fetches each object by
            // index into objets before mapping.
            IntSpan indices = Closeables.until(0, jSONArray.length());
            ArrayList<JSONObject> objets = new ArrayList<>(CollectionSizes.collectionSizeOrDefault(indices));
            Iterator iterator = indices.iterator();
            while (((IntRangeIterator) iterator).hasMore) {
                objets.add(jSONArray.getJSONObject(((IntRangeIterator) iterator).nextInt()));
            }
            ArrayList<Transcription> transcriptions = new ArrayList<>(CollectionSizes.collectionSizeOrDefault(objets));
            for (JSONObject it : objets) {
                long quand = it.getLong("quand");
                String texte = it.getString("texte");
                // duree and ecrit default to 0.0 and importee defaults to false, so entries
                // missing these keys still load. A missing quand or texte throws, and the catch
                // then turns the whole history into an empty list.
                double duree = it.optDouble("duree", 0.0);
                double ecrit = it.optDouble("ecrit", 0.0);
                boolean importee = it.optBoolean("importee");
                String resume = it.optString("resume");
                Transcription transcription = new Transcription(quand,
                    texte,
                    duree,
                    ecrit,
                    importee,
                    TextOps.isNullOrBlank(resume) ? null : resume);
                transcriptions.add(transcription);
            }
            lues = transcriptions;
        } catch (Throwable th) {
            // Fichier absent ou illisible : l'historique est vide.
            lues = (List) EmptyItems.INSTANCE;
        }
        return lues;
    }

    public final List<Transcription> ajouter(Transcription t) {
        // Builds the list with t first, followed by the stored entries, then trims it to MAX,
        // persists it and returns that same list.
        List<Transcription> next = CollectionOps.take(CollectionOps.plus(ListUtils.listOf(t), lire()), MAX);
        ecrire(next);
        return next;
    }

    public final void ecrire(List<Transcription> liste) {
        try {
            JSONArray action = new JSONArray();
            // Trims again, so a caller passing a longer list straight to ecrire still gets at most
            // MAX entries written.
            for (Transcription t : (List<Transcription>) CollectionOps.takeLast(liste, MAX)) {
                JSONObject next = new JSONObject().put("quand", t.getQuand()).put("texte", t.getTexte()).put("duree", t.getDureeAudio()).put("ecrit", t.getEcritEn()).put("importee", t.getImportee());
                String resume = t.getResume();
                action.put(next.put("resume", resume == null ? "" : resume));
            }
            FileTextHelper.writeText(this.fichier, action.toString());
        } catch (Throwable th) {
            // Unlike lire, any failure here, including an I/O error, is rethrown unchanged rather
            // than swallowed.
            throw sneakyThrow(th);
        }
    }

    // Relance l'exception telle quelle sans avoir à la déclarer.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        public Companion(ConstructorMarker marker) {
            this();
        }

        private Companion() {}
    }
}
