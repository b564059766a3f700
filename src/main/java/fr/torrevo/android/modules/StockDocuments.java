/*
 * SQLite store for extracted documents, each with an optional image file named in the image
 * column, plus a search index kept in step. ajouter and supprimer change the table and then call
 * reindexer, which reads every row through lister and replaces all DOCUMENT entries in IndexMia.
 * trouver and reindexer both rely on lister rereading the whole table. fichierImage resolves a
 * stored image name to a file only when that file exists on disk.
 */
package fr.torrevo.android.modules;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.BuiltList;
import unnamed.CaughtFailure;
import unnamed.Closeables;
import unnamed.CollectionSizes;
import unnamed.Equality;
import unnamed.FileHelpers;
import unnamed.ListUtils;
import unnamed.StringOps;

// Base locale des documents extraits, avec leur image éventuelle dans le dossier "documents".
// Chaque ajout ou suppression réindexe les documents dans IndexMia.
public final class StockDocuments extends SQLiteOpenHelper {

    private final Context contexte;

    public StockDocuments(Context contexte) {
        super(contexte.getApplicationContext(), "documents.db", null, 1);
        this.contexte = contexte;
    }

    public final File dossier() {
        File f = new File(this.contexte.getFilesDir(), "documents");
        f.mkdirs();
        return f;
    }

    public final File fichierImage(DocumentMia document) {
        document.getClass();
        // Returns null when the name is empty or no regular file exists there, so callers get a
        // file only when it is present.
        String nom = document.getImage().length() > 0 ? document.getImage() : null;
        File fichier = nom != null ? new File(this.dossier(), nom) : null;
        File f = fichier;
        if (f != null && f.isFile()) {
            fichier = f;
        } else {
            fichier = null;
        }
        return fichier;
    }

    public final List<DocumentMia> lister() {
        // Newest first, by creation time in milliseconds.
        Cursor curseur = getReadableDatabase().rawQuery("SELECT id, titre, type, echeance, texte, image, cree FROM documents ORDER BY cree DESC", null);
        BuiltList resultat;
        try {
            BuiltList documents = ListUtils.newListBuilder();
            while (curseur.moveToNext()) {
                long id = curseur.getLong(0);
                String titre = curseur.getString(1);
                titre.getClass();
                // Linear search of the type constants by name; a missing or unknown value falls
                // back to AUTRE.
                Iterator iterator = TypeDocument.getEntries().iterator();
                Object trouve;
                do {
                    if (!iterator.hasNext()) {
                        trouve = null;
                        break;
                    }
                    trouve = iterator.next();
                } while (!Equality.areEqual(((TypeDocument) trouve).name(), curseur.getString(2)));
                TypeDocument type = (TypeDocument) trouve;
                if (type == null) {
                    type = TypeDocument.AUTRE;
                }
                String nom = curseur.getString(3);
                LocalDate echeance;
                // The deadline is optional: SQL NULL and unparseable text both give null, and the
                // row is still listed either way.
                if (nom != null) {
                    Object lue;
                    try {
                        lue = LocalDate.parse(nom);
                    } catch (Throwable erreur) {
                        lue = new CaughtFailure(erreur);
                    }
                    if (lue instanceof CaughtFailure) {
                        lue = null;
                    }
                    echeance = (LocalDate) lue;
                } else {
                    echeance = null;
                }
                String texte = curseur.getString(4);
                texte.getClass();
                String image = curseur.getString(5);
                image.getClass();
                long cree = curseur.getLong(6);
                documents.add(new DocumentMia(id, titre, type, echeance, texte, image, cree));
            }
            resultat = ListUtils.build(documents);
        } catch (Throwable e) {
            // The cursor is closed with the error attached, then the error is rethrown.
            Closeables.closeFinally(curseur, e);
            throw e;
        }
        curseur.close();
        return resultat;
    }

    public final void supprimer(DocumentMia document) {
        document.getClass();
        getWritableDatabase().delete("documents", "id = ?", new String[]{String.valueOf(document.getId())});
        if (document.getImage().length() > 0) {
            try {
                new File(this.dossier(), document.getImage()).delete();
            } catch (Throwable t) {
                // Un échec de suppression de l'image est ignoré.
            }
        }
        // Reindexing after the delete drops the removed document from the search index.
        this.reindexer();
    }

    public final void reindexer() {
        // Rebuilds the whole DOCUMENT set on each call rather than updating a single entry.
        Iterable iterable = this.lister();
        List<Ligne> destination = new ArrayList<>(CollectionSizes.sizeOrDefault(iterable));
        Iterator iterator = iterable.iterator();
        while (iterator.hasNext()) {
            DocumentMia document = (DocumentMia) iterator.next();
            String titre = document.getTitre();
            String libelle = document.getType().getLibelle();
            String echeance = document.getEcheance() != null ? " · échéance " + DatesFr.INSTANCE.formater(document.getEcheance()) : "";
            // Runs of whitespace, newlines included, collapse to one space. Example: "a\n\n  b"
            // becomes "a b".
            String texte = Pattern.compile("\\s+").matcher(document.getTexte()).replaceAll(" ");
            // The corpus is the type label, then the optional deadline part, then " · " and the
            // text passed through StringOps.truncate with 160. Example: label L, no deadline and
            // text "x" give "L · x".
            String corpus = libelle + echeance + " · " + StringOps.truncate(160, texte);
            long cree = document.getCree();
            // The key is "doc:" plus the row id, for example "doc:7".
            String cle = "doc:" + document.getId();
            destination.add(new Ligne(Source.DOCUMENT, titre, corpus, cree, cle));
        }

        try {
            // remplacer receives every document at once for Source.DOCUMENT; an indexing failure
            // is swallowed, so the store change still stands.
            new IndexMia(this.contexte).remplacer(Source.DOCUMENT, destination);
        } catch (Throwable t) {
            // Un échec de l'indexation est ignoré.
        }
    }

    public final DocumentMia trouver(long id) {
        Object trouve = null;
        // Linear scan over a full reread; returns null when no document has that id.
        Iterator<DocumentMia> iterator = this.lister().iterator();
        while (iterator.hasNext()) {
            DocumentMia document = iterator.next();
            if (document.getId() == id) {
                trouve = document;
                break;
            }
        }
        return (DocumentMia) trouve;
    }

    public final long ajouter(DocumentExtrait extrait, byte[] imageNormalisee) {
        extrait.getClass();
        SQLiteDatabase bd = getWritableDatabase();
        ContentValues v = new ContentValues();
        v.put("titre", extrait.getTitre());
        v.put("type", extrait.getType().name());
        String echeanceTexte;
        LocalDate echeance = extrait.getEcheance();
        if (echeance != null) {
            echeanceTexte = echeance.toString();
        } else {
            // A missing deadline is stored as SQL NULL, which the echeance column allows.
            echeanceTexte = null;
        }
        v.put("echeance", echeanceTexte);
        v.put("texte", extrait.getTexte());
        // cree is wall-clock milliseconds at insertion and drives the list order.
        v.put("cree", System.currentTimeMillis());
        // image is not set here, so the column default '' applies until the file is saved; insert
        // returns -1 on failure.
        long id = bd.insert("documents", null, v);
        if (imageNormalisee != null && id > 0) {
            // Example: id 7 gives doc_7.jpg. If writing or updating fails, image stays ''.
            String nom = "doc_" + id + ".jpg";
            try {
                FileHelpers.writeBytes(new File(this.dossier(), nom), imageNormalisee);
                SQLiteDatabase sQLiteDatabase1 = this.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put("image", nom);
                sQLiteDatabase1.update("documents", contentValues, "id = ?", new String[]{String.valueOf(id)});
            } catch (Throwable t) {
                // Un échec d'enregistrement de l'image est ignoré.
            }
        }
        // Reindexing runs even when the insert failed, reflecting whatever the table holds.
        this.reindexer();
        return id;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.getClass();
        db.execSQL("CREATE TABLE documents (id INTEGER PRIMARY KEY AUTOINCREMENT, titre TEXT NOT NULL, type TEXT NOT NULL, echeance TEXT, texte TEXT NOT NULL, image TEXT NOT NULL DEFAULT '', cree INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int from, int to) {
        // Only one schema version exists, so no migration runs.
        db.getClass();
    }
}
