/*
 * Singleton holding one volatile string, null until set; the setter takes null too, which clears
 * the pending request.
 */
package fr.torrevo.android.ui;

/**
 * Demande d'ouverture en attente pour l'onglet 1001rss.
 */
public final class OuvertureRss {

    private OuvertureRss() {}

    public static final OuvertureRss INSTANCE = new OuvertureRss();

    private static volatile String demande;

    public final String getDemande() { return demande; }
    public final void setDemande(String Valeur) { demande = Valeur; }
}
