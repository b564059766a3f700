/*
 * The restart block of SphereMia (ModeVoixKt): Compose calls it with its composer and a force flag to
 * draw the sphere again with the values it captured (ModeVoixKt.accesSphereAppel).
 */
package unnamed;

import fr.torrevo.android.ui.EtatVoix;

public final class RelanceSphere implements wk1 {
    private final Object etat;
    private final Object niveau;
    private final float taille;
    private final Object modificateur;
    private final boolean halo;
    private final int changed;
    private final int defauts;

    public RelanceSphere(Object etat, Object niveau, float taille, Object modificateur, boolean halo, int changed,
            int defauts) {
        this.etat = etat;
        this.niveau = niveau;
        this.taille = taille;
        this.modificateur = modificateur;
        this.halo = halo;
        this.changed = changed;
        this.defauts = defauts;
    }

    @Override
    public Object invoke(Object composer, Object force) {
        return fr.torrevo.android.ui.ModeVoixKt.accesSphereAppel((EtatVoix) etat, (Action0) niveau, taille,
                (Modificateur) modificateur, halo, changed, defauts,
                (ComposeScope) ql1.of((androidx.compose.runtime.Composer) composer), ((Number) force).intValue());
    }
}
