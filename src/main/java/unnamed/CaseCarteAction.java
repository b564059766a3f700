/*
 * The restart block of CaseCarte (ComposantsKt): Compose calls it with its composer and a force flag to
 * draw the check box card again with the values it captured (ComposantsKt.recomposeCaseCarte).
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class CaseCarteAction implements wk1 {
    private final Object titre;
    private final Object sousTitre;
    private final boolean coche;
    private final Object onChange;
    private final boolean alignerHaut;
    private final int changed;
    private final int defaults;

    public CaseCarteAction(Object titre, Object sousTitre, boolean coche, Object onChange, boolean alignerHaut,
            int changed, int defaults) {
        this.titre = titre;
        this.sousTitre = sousTitre;
        this.coche = coche;
        this.onChange = onChange;
        this.alignerHaut = alignerHaut;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object composer, Object force) {
        return fr.torrevo.android.ui.ComposantsKt.recomposeCaseCarte((String) titre, (String) sousTitre, coche,
                (Function1) onChange, alignerHaut, changed, defaults,
                (ComposeScope) ql1.of((androidx.compose.runtime.Composer) composer), ((Number) force).intValue());
    }
}
