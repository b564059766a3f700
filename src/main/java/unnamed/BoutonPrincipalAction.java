/*
 * The restart block of BoutonPrincipal (ComposantsKt): Compose calls it with its composer and a force
 * flag to draw the button again with the values it captured (ComposantsKt.recomposeBoutonPrincipal).
 */
package unnamed;

public final class BoutonPrincipalAction implements wk1 {
    private final Object texte;
    private final Object action;
    private final Object modifier;
    private final boolean actif;
    private final boolean secondaire;
    private final Object icone;
    private final int changed;
    private final int defaults;

    public BoutonPrincipalAction(Object texte, Object action, Object modifier, boolean actif, boolean secondaire,
            Object icone, int changed, int defaults) {
        this.texte = texte;
        this.action = action;
        this.modifier = modifier;
        this.actif = actif;
        this.secondaire = secondaire;
        this.icone = icone;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object composer, Object force) {
        return fr.torrevo.android.ui.ComposantsKt.recomposeBoutonPrincipal((String) texte, (ClicAction) action,
                (Modifier) modifier, actif, secondaire, (Integer) icone, changed, defaults,
                (ComposeScope) ql1.of((androidx.compose.runtime.Composer) composer), ((Number) force).intValue());
    }
}
