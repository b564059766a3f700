/*
 * SQLite store for expenses in one table, with optional receipt images saved as files whose names
 * are kept in the image column. ajouter inserts the row first and then writes the image named
 * after the new id. lister rebuilds Depense objects and tolerates bad dates and categories.
 * modifier rewrites every column by id, and supprimer removes the row and then its image file.
 * dossier is shared by writes and deletes, so both resolve the same folder.
 */
package fr.torrevo.android.modules;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.time.LocalDate;
import java.util.Iterator;
import java.util.List;

import unnamed.BuiltList;
import unnamed.CaughtFailure;
import unnamed.Closeables;
import unnamed.Equality;
import unnamed.FileHelpers;
import unnamed.ListUtils;

// Base locale des dépenses ; l'image éventuelle du ticket est rangée dans le dossier "depenses".
// lister() rend les plus récentes d'abord (date puis id décroissants).
public final class StockDepenses extends SQLiteOpenHelper {

    private final Context contexte;

    public StockDepenses(Context contexte) {
        // Database file depenses.db at schema version 1.
        super(contexte.getApplicationContext(), "depenses.db", null, 1);
        this.contexte = contexte;
    }

    public final File dossier() {
        File f = new File(this.contexte.getFilesDir(), "depenses");
        // mkdirs runs on every call, so the folder exists before any file is written into it; its
        // result is not checked.
        f.mkdirs();
        return f;
    }

    private final ContentValues valeurs(Depense depense) {
        ContentValues v = new ContentValues();
        v.put("commercant", depense.getCommercant());
        // LocalDate.toString gives ISO year-month-day text, whose string order matches date order;
        // the ORDER BY date in lister depends on this.
        v.put("date", depense.getDate().toString());
        v.put("centimes", depense.getCentimes());
        v.put("devise", depense.getDevise());
        // The category is stored by enum name. lister maps unknown names to AUTRE, so renaming a
        // constant moves old rows into AUTRE.
        v.put("categorie", depense.getCategorie().name());
        v.put("image", depense.getImage());
        return v;
    }

    public final long ajouter(Depense depense, byte[] imageNormalisee) {
        depense.getClass();
        SQLiteDatabase bd = getWritableDatabase();
        // insert returns -1 on failure, so the image step runs only for a real row id.
        long id = bd.insert("depenses", null, this.valeurs(depense));
        if (imageNormalisee != null && id > 0) {
            // The name depends on the id, which is why the row is inserted before the file is
            // written. Example: id 42 gives ticket_42.jpg.
            String nom = "ticket_" + id + ".jpg";
            // If writing the file or updating the row fails, the row keeps the image value set by
            // valeurs, and the id is still returned.
            try {
                FileHelpers.writeBytes(new File(this.dossier(), nom), imageNormalisee);
                SQLiteDatabase sQLiteDatabase1 = this.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put("image", nom);
                sQLiteDatabase1.update("depenses", contentValues, "id = ?", new String[]{String.valueOf(id)});
            } catch (Throwable t) {
                // Un échec d'enregistrement de l'image est ignoré.
            }
        }
        return id;
    }

    public final List<Depense> lister() {
        // Newest first: date text descending, then higher id first among expenses on the same day.
        Cursor curseur = getReadableDatabase().rawQuery("SELECT id, commercant, date, centimes, devise, categorie, image FROM depenses ORDER BY date DESC, id DESC", null);
        BuiltList resultat;
        try {
            BuiltList depenses = ListUtils.newListBuilder();
            while (curseur.moveToNext()) {
                Object lue;
                try {
                    // A parse failure is wrapped in CaughtFailure and then turned into null.
                    lue = LocalDate.parse(curseur.getString(2));
                } catch (Throwable erreur) {
                    lue = new CaughtFailure(erreur);
                }
                if (lue instanceof CaughtFailure) {
                    lue = null;
                }
                LocalDate date = (LocalDate) lue;
                // Les lignes à date illisible sont ignorées.
                if (date == null) {
                    continue;
                }
                long id = curseur.getLong(0);
                String commercant = curseur.getString(1);
                commercant.getClass();
                long centimes = curseur.getLong(3);
                String devise = curseur.getString(4);
                devise.getClass();
                // Linear search of the category constants by name; a missing or unknown value ends
                // with null.
                Iterator iterator = CategorieDepense.getEntries().iterator();
                Object trouvee;
                do {
                    if (!iterator.hasNext()) {
                        trouvee = null;
                        break;
                    }
                    trouvee = iterator.next();
                } while (!Equality.areEqual(((CategorieDepense) trouvee).name(), curseur.getString(5)));
                CategorieDepense categorie = (CategorieDepense) trouvee;
                if (categorie == null) {
                    categorie = CategorieDepense.AUTRE;
                }
                String image = curseur.getString(6);
                image.getClass();
                depenses.add(new Depense(id, commercant, date, centimes, devise, categorie, image));
            }
            resultat = ListUtils.build(depenses);
        } catch (Throwable e) {
            // On any failure the cursor is closed with the error attached and the error is
            // rethrown; on success it is closed after the loop.
            Closeables.closeFinally(curseur, e);
            throw e;
        }
        curseur.close();
        return resultat;
    }

    public final void supprimer(Depense depense) {
        depense.getClass();
        // The row is deleted before the file, so a failed file delete leaves the file behind but
        // not the row.
        getWritableDatabase().delete("depenses", "id = ?", new String[]{String.valueOf(depense.getId())});
        if (depense.getImage().length() > 0) {
            try {
                new File(this.dossier(), depense.getImage()).delete();
            } catch (Throwable t) {
                // Un échec de suppression de l'image est ignoré.
            }
        }
    }

    public final void modifier(Depense depense) {
        depense.getClass();
        // Writes every column, including image, from the given object, so passing a stale image
        // name overwrites the stored one.
        getWritableDatabase().update("depenses", this.valeurs(depense), "id = ?", new String[]{String.valueOf(depense.getId())});
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.getClass();
        db.execSQL("CREATE TABLE depenses (id INTEGER PRIMARY KEY AUTOINCREMENT, commercant TEXT NOT NULL, date TEXT NOT NULL, centimes INTEGER NOT NULL, devise TEXT NOT NULL, categorie TEXT NOT NULL, image TEXT NOT NULL DEFAULT '')");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int from, int to) {
        // Only one schema version exists, so no migration runs.
        db.getClass();
    }
}
