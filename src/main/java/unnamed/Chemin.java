/*
 * Stands for androidx.compose.ui.graphics.Path: deplacerVers = moveTo, ligneVers = lineTo.
 * Implemented by Chemins.Trace, which wraps a real path.
 */
package unnamed;

public interface Chemin {
    void deplacerVers(float x, float y);

    void ligneVers(float x, float y);
}
