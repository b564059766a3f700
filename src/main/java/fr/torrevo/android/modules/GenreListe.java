/*
 * The three user lists (shopping, notes, wishes). Each carries its title, its Source, the
 * parameter string used to look it up, and ready-made French phrases: its name, the "on" form, the
 * "of" form and the empty-list message. Companion.deParam turns a parameter back into a constant
 * and never returns null.
 */
package fr.torrevo.android.modules;

import java.util.Iterator;

import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.Intrinsics;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Les listes de l'app, avec leur titre, leur source, leur paramètre et les tournures
 * qui les désignent dans les phrases.
 */
public enum GenreListe {
    /**
     * The parameter strings "courses", "notes" and "souhaits" must stay distinct, because deParam
     * stops at the first match.
     */
    COURSES("Courses", Source.COURSES, "courses", "ta liste de courses", "sur ta liste de courses",
            "de ta liste de courses", "Ta liste de courses est vide."),
    NOTES("Notes", Source.NOTE, "notes", "tes notes", "dans tes notes", "de tes notes", "Tu n'as aucune note."),
    SOUHAITS("Souhaits", Source.SOUHAIT, "souhaits", "ta liste de souhaits", "sur ta liste de souhaits",
            "de ta liste de souhaits", "Ta liste de souhaits est vide.");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final Companion Companion = new Companion(null);

    /** Pour Kotlin, qui lit GenreListe.deParam sur la classe. */
    public static GenreListe deParam(String param) {
        return Companion.deParam(param);
    }

    GenreListe(String titre, Source source, String param, String nom, String sur, String de, String vide) {
        this.titre = titre;
        this.source = source;
        this.param = param;
        this.nom = nom;
        this.sur = sur;
        this.de = de;
        this.vide = vide;
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marqueur) {
            this();
        }

        /** La liste dont le paramètre est [param], ou les courses à défaut. */
        public final GenreListe deParam(String param) {
            // A null parameter throws NullPointerException here instead of falling back to
            // COURSES.
            param.getClass();
            Iterator iterateur = GenreListe.getEntries().iterator();
            Object trouve = null;
            while(iterateur.hasNext()) {
                Object element = iterateur.next();
                // Entries are scanned in declaration order, and the first one whose parameter
                // matches is taken.
                if (Intrinsics.areEqual(((GenreListe)element).getParam(), param)) {
                    trouve = element;
                    break;
                }
            }

            GenreListe liste = (GenreListe)trouve;
            // An unmatched value such as "xyz" yields COURSES, so callers always get a usable
            // list.
            return liste == null ? GenreListe.COURSES : liste;
        }

        private Companion() {
        }

    }

    private final String titre;
    private final Source source;
    private final String param;
    private final String nom;
    /**
     * The preposition differs per list ("sur ta liste de courses" but "dans tes notes"), so
     * sentences should use getSur and not build the phrase themselves.
     */
    private final String sur;
    private final String de;
    private final String vide;

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getTitre() {
        return this.titre;
    }

    public final Source getSource() {
        return this.source;
    }

    public final String getParam() {
        return this.param;
    }

    public final String getNom() {
        return this.nom;
    }

    public final String getSur() {
        return this.sur;
    }

    public final String getDe() {
        return this.de;
    }

    public final String getVide() {
        return this.vide;
    }
}
