/*
 * Stands for androidx.compose.ui.text.MultiParagraph (a text layout's lines): nombreLignes =
 * getLineCount, finLigne = getLineEnd(line, visibleEnd). It wraps the real one (reel).
 */
package unnamed;

import androidx.compose.ui.text.MultiParagraph;

public final class MiseEnPage {
    public final MultiParagraph reel;
    public final int nombreLignes;

    public MiseEnPage(MultiParagraph reel) {
        this.reel = reel;
        this.nombreLignes = reel.getLineCount();
    }

    public int finLigne(int ligne, boolean finVisible) {
        return reel.getLineEnd(ligne, finVisible);
    }
}
