/*
 * Stands for androidx.compose.ui.text.TextLayoutResult (what a text's onTextLayout gets): miseEnPage =
 * getMultiParagraph, depasse = getHasVisualOverflow. It wraps the real result (reel): a facade text
 * that hands an onTextLayout block to Compose wraps the result with new ResultatTexte(result).
 */
package unnamed;

import androidx.compose.ui.text.TextLayoutResult;

public final class ResultatTexte {
    public final TextLayoutResult reel;
    public final MiseEnPage miseEnPage;

    public ResultatTexte(TextLayoutResult reel) {
        this.reel = reel;
        this.miseEnPage = new MiseEnPage(reel.getMultiParagraph());
    }

    public boolean depasse() {
        return reel.getHasVisualOverflow();
    }
}
