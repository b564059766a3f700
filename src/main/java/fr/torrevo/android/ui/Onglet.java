/*
 * Enum of the app's tabs, each pairing a display title with a drawable resource id from
 * R.drawable.
 */
package fr.torrevo.android.ui;

import fr.torrevo.android.R;

/**
 * Les onglets de l'application, avec leur titre et leur icône.
 */
public enum Onglet {
    /**
     * Declaration order sets ordinal() and the order of values(), so moving an entry changes both.
     */
    ACCUEIL("Accueil", R.drawable.ic_accueil),
    CONVERSATION("Mia", R.drawable.ic_discussion),
    PHOTO("Photo", R.drawable.ic_photo),
    ECOUTE("Écoute", R.drawable.ic_ecoute),
    RSS("1001rss", R.drawable.ic_rss),
    LISTES("Listes", R.drawable.ic_liste),
    DEPENSES("Dépenses", R.drawable.ic_depenses),
    DOCUMENTS("Documents", R.drawable.ic_document),
    VISION("Vision", R.drawable.ic_recherche),
    REGLAGES("Réglages", R.drawable.ic_reglages);

    private final String titre;
    private final int icone;

    private Onglet(String titre, int icone) {
        this.titre = titre;
        this.icone = icone;
    }

    public final String getTitre() { return titre; }
    public final int getIcone() { return icone; }
}
