/*
 * The cache block of AnneauProgression (AnneauProgressionKt): given the draw cache scope, it builds the
 * ring's arcs from the captured thickness, colours, sweep angle and appearance
 * (AnneauProgressionKt.drawArcs). A real cache scope is wrapped in the facade one.
 */
package unnamed;

import fr.torrevo.android.ui.graphiques.Apparition;

import kotlin.jvm.functions.Function1;

public final class ProgressionDrawLambda implements Function1 {
    private final float epaisseur;
    private final long couleurFond;
    private final float angleBalayage;
    private final Object apparition;
    private final long couleur;

    public ProgressionDrawLambda(float epaisseur, long couleurFond, float angleBalayage, Object apparition,
            long couleur) {
        this.epaisseur = epaisseur;
        this.couleurFond = couleurFond;
        this.angleBalayage = angleBalayage;
        this.apparition = apparition;
        this.couleur = couleur;
    }

    @Override
    public Object invoke(Object cache) {
        CacheDrawScope scope = cache instanceof CacheDrawScope ? (CacheDrawScope) cache
                : new CacheDrawScope((androidx.compose.ui.draw.CacheDrawScope) cache);
        return fr.torrevo.android.ui.graphiques.AnneauProgressionKt.drawArcs(epaisseur, couleurFond, angleBalayage,
                (Apparition) apparition, couleur, scope);
    }
}
