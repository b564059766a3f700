/*
 * The restart block of the app's outlined and tonal buttons (ComposantsKt): Compose calls it with its
 * composer and a force flag to draw the button again with the values it captured. The two buttons
 * capture the height and the enabled flag in opposite orders, and the order of the constructor tells
 * which button it restarts: (hauteur, actif) is BoutonContour, (actif, hauteur) is BoutonTonal.
 */
package unnamed;

public final class BoutonAction implements wk1 {
    private final boolean tonal;
    private final Object texte;
    private final Object action;
    private final Object modifier;
    private final float hauteur;
    private final boolean actif;
    private final int changed;
    private final int defaults;

    public BoutonAction(Object texte, Object action, Object modifier, float hauteur, boolean actif, int changed,
            int defaults) {
        this(false, texte, action, modifier, hauteur, actif, changed, defaults);
    }

    public BoutonAction(Object texte, Object action, Object modifier, boolean actif, float hauteur, int changed,
            int defaults) {
        this(true, texte, action, modifier, hauteur, actif, changed, defaults);
    }

    private BoutonAction(boolean tonal, Object texte, Object action, Object modifier, float hauteur, boolean actif,
            int changed, int defaults) {
        this.tonal = tonal;
        this.texte = texte;
        this.action = action;
        this.modifier = modifier;
        this.hauteur = hauteur;
        this.actif = actif;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object composer, Object force) {
        ComposeScope scope = (ComposeScope) ql1.of((androidx.compose.runtime.Composer) composer);
        int bits = ((Number) force).intValue();
        if (tonal) {
            return fr.torrevo.android.ui.ComposantsKt.recomposeBoutonTonal((String) texte, (ClicAction) action,
                    (Modifier) modifier, hauteur, actif, changed, defaults, scope, bits);
        }
        return fr.torrevo.android.ui.ComposantsKt.recomposeBoutonContour((String) texte, (ClicAction) action,
                (Modifier) modifier, hauteur, actif, changed, defaults, scope, bits);
    }
}
