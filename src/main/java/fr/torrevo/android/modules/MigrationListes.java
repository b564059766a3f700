/*
 * Returns the SQL statements needed to bring the lists database up from a given schema version.
 * The list stays empty when no step applies.
 */
package fr.torrevo.android.modules;

import java.util.List;

import unnamed.ListUtils;
import unnamed.MutableList;

public final class MigrationListes {

    public static final MigrationListes INSTANCE = new MigrationListes();

    private MigrationListes() {
    }

    public final List<String> requetes(int version) {
        MutableList liste = ListUtils.createListBuilder();
        // Versions 0 and 1 get both steps, the column first and then the table. Version 2 and
        // above get none.
        if (version < 2) {
            liste.add("ALTER TABLE elements ADD COLUMN liste INTEGER NOT NULL DEFAULT 0");
            liste.add("CREATE TABLE IF NOT EXISTS listes(id INTEGER PRIMARY KEY AUTOINCREMENT, nom TEXT NOT NULL, cree INTEGER NOT NULL DEFAULT 0)");
        }
        return ListUtils.build(liste);
    }
}
