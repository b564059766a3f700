/*
 * Lists the album transition effects, each with a display title. Disposition finds the saved
 * effect by its constant name.
 */
package fr.torrevo.android.moteur;

import unnamed.Entrees;
import unnamed.ListeEntrees;

/** Les effets de l'album, chacun avec son titre. */
public enum EffetAlbum {
    FONDU("Fondu"),
    GLISSEMENT("Glissement"),
    ZOOM("Zoom lent"),
    MOSAIQUE("Mosaïque");

    /**
     * Built once from values() and shared by every call to getEntries.
     */
    private static final ListeEntrees $ENTRIES = Entrees.depuis(values());

    private final String titre;

    EffetAlbum(String titre) {
        this.titre = titre;
    }

    public static ListeEntrees getEntries() {
        return $ENTRIES;
    }

    public String getTitre() {
        return titre;
    }
}
