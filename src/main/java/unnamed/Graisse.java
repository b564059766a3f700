/*
 * Stands for androidx.compose.ui.text.font.FontWeight (the type) and its Companion: moyenne = Medium,
 * demiGrasse = SemiBold, normale = Normal. It wraps the real weight (reel).
 */
package unnamed;

import androidx.compose.ui.text.font.FontWeight;

public final class Graisse {
    public static final Graisse moyenne = new Graisse(FontWeight.Companion.getMedium());
    public static final Graisse demiGrasse = new Graisse(FontWeight.Companion.getSemiBold());
    public static final Graisse normale = new Graisse(FontWeight.Companion.getNormal());

    public final FontWeight reel;

    private Graisse(FontWeight reel) {
        this.reel = reel;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Graisse && ((Graisse) other).reel.equals(reel);
    }

    @Override
    public int hashCode() {
        return reel.hashCode();
    }
}
