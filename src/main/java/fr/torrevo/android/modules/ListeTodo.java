/*
 * Pairs a text id with a name, and both must be non-null. Equality needs both strings to match, so
 * renaming a list gives a value that no longer equals the old one.
 */
package fr.torrevo.android.modules;

import unnamed.StringFormatHelper;
import kotlin.jvm.internal.Intrinsics;

public final class ListeTodo {
    private final String id;
    private final String nom;

    public ListeTodo(String id, String nom) {
        id.getClass();
        nom.getClass();
        this.id = id;
        this.nom = nom;
    }

    public final String getId() {
        return this.id;
    }

    public final String getNom() {
        return this.nom;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ListeTodo)) {
            return false;
        }
        ListeTodo listeTodo = (ListeTodo) other;
        if (!Intrinsics.areEqual(this.id, listeTodo.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nom, listeTodo.nom)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Computes 31 × id.hashCode() + nom.hashCode(), using the same two fields as equals.
        return this.nom.hashCode() + (this.id.hashCode() * 31);
    }

    public String toString() {
        // For example, id "a" and nom "Courses" give ListeTodo(id=a, nom=Courses).
        return StringFormatHelper.concat5("ListeTodo(id=", this.id, ", nom=", this.nom, ")");
    }
}
