/*
 * Singleton holding one volatile string, null until set; the setter takes null too, so a caller
 * can clear the pending request.
 */
package fr.torrevo.android.ui;

/**
 * Demande d'ouverture en attente pour l'onglet Listes.
 */
public final class OuvertureListes {

    private OuvertureListes() {}

    public static final OuvertureListes INSTANCE = new OuvertureListes();

    private static volatile String demande;

    public final String getDemande() { return demande; }
    public final void setDemande(String Valeur) { demande = Valeur; }
}
