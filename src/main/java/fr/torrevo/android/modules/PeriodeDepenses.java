/*
 * Lists spending periods, each with the French phrase used as its label.
 */
package fr.torrevo.android.modules;

/** Périodes de dépenses et leur libellé. */
public enum PeriodeDepenses {

    AUJOURDHUI("aujourd'hui"),
    SEMAINE("cette semaine"),
    MOIS("ce mois-ci"),
    MOIS_DERNIER("le mois dernier"),
    ANNEE("cette année"),
    MOIS_NOMME("");      // mois désigné par son nom : libellé vide

    private final String libelle;

    PeriodeDepenses(String libelle) { this.libelle = libelle; }

    public String getLibelle() { return libelle; }
}
