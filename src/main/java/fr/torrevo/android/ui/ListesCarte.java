/*
 * Builds the picker options for module cards and turns a chosen option back into elements or a
 * list name, always through ListesMia.Companion.de(contexte). An option's value is either a genre
 * param or a CarteListe param built from a named list id, and lire tells the two apart with
 * CarteListe.id.
 */
package fr.torrevo.android.ui;

import android.content.Context;

import fr.torrevo.android.modules.CarteListe;
import fr.torrevo.android.modules.ElementListe;
import fr.torrevo.android.modules.GenreListe;
import fr.torrevo.android.modules.ListeNommee;
import fr.torrevo.android.modules.ListesMia;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.Pair;

/**
 * Listes proposées aux cartes des modules : choix, lecture des éléments et nom
 * d'une liste nommée.
 */
public final class ListesCarte {
    public static final ListesCarte INSTANCE = new ListesCarte();

    private ListesCarte() {}

    /**
     * Options du sélecteur d'une carte : d'abord les listes automatiques de
     * chaque genre, puis les listes nommées (aucune si leur lecture échoue).
     */
    public final List<Pair> choix(Context contexte) {
        List<Pair> genres = new ArrayList<Pair>();
        for (GenreListe g : (Iterable<GenreListe>) GenreListe.getEntries()) {
            genres.add(new Pair(g.getParam(), g.getTitre()));
        }
        Iterable<Pair> nommees;
        try {
            List<Pair> lues = new ArrayList<Pair>();
            // Any Throwable, even one raised partway through the loop, drops every named list, so
            // only the genre options remain.
            for (ListeNommee l : ListesMia.Companion.de(contexte).listesNommees()) {
                lues.add(new Pair(CarteListe.INSTANCE.param(l.getId()), l.getNom()));
            }
            nommees = lues;
        } catch (Throwable ignorée) {
            nommees = (Iterable) CollectionsKt.emptyList();
        }
        return CollectionsKt.plus(genres, nommees);
    }

    /**
     * Éléments désignés par l'option sélectionnée : la liste nommée si l'option
     * porte un id et que la liste est trouvée, sinon la liste de son genre.
     */
    public final List<ElementListe> lire(Context contexte, String choix) {
        ListesMia dao = ListesMia.Companion.de(contexte);
        // A choice that is not a named-list param gives null here; like an id whose list is gone,
        // it falls back to GenreListe.deParam(choix). Unlike in choix and nom, failures are not
        // caught here.
        Long id = CarteListe.INSTANCE.id(choix);
        if (id != null) {
            List<ElementListe> pot = dao.listerListe(id.longValue());
            if (pot != null) return pot;
        }
        return dao.lister(GenreListe.Companion.deParam(choix));
    }

    /** Nom d'une liste nommée (titre de la carte), null si introuvable. */
    public final String nom(Context contexte, long idListe) {
        try {
            // Returns the name of the first list with a matching id.
            for (ListeNommee l : ListesMia.Companion.de(contexte).listesNommees()) {
                if (l.getId() == idListe) return l.getNom();
            }
        } catch (Throwable ignorée) { /* absente */ }
        return null;
    }
}
