/*
 * Three battery charge levels, mapped to colors by PaletteMia.batterie.
 */
package fr.torrevo.android.ui.graphiques;

/**
 * Niveau de charge de la batterie.
 */
public enum NiveauBatterie {
    CRITIQUE,
    BAS,
    BON
}
