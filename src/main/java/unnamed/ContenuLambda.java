/*
 * The restart block of BandeauEcrit (ModeVoixKt): Compose calls it with its composer and a force flag to
 * draw the written band again with the values it captured (ModeVoixKt.accesBandeauEcritAppel).
 */
package unnamed;

import fr.torrevo.android.ui.EtatVoix;

public final class ContenuLambda implements wk1 {
    private final Object etat;
    private final Object libelleEtat;
    private final Object messageInterne;
    private final Object reponseReelle;
    private final Object enEcouteReel;
    private final Object textesPilote;
    private final int changed;

    public ContenuLambda(Object etat, Object libelleEtat, Object messageInterne, Object reponseReelle,
            Object enEcouteReel, Object textesPilote, int changed) {
        this.etat = etat;
        this.libelleEtat = libelleEtat;
        this.messageInterne = messageInterne;
        this.reponseReelle = reponseReelle;
        this.enEcouteReel = enEcouteReel;
        this.textesPilote = textesPilote;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object force) {
        return fr.torrevo.android.ui.ModeVoixKt.accesBandeauEcritAppel((EtatVoix) etat, (String) libelleEtat,
                (String) messageInterne, (String) reponseReelle, (Action0) enEcouteReel, (Action0) textesPilote, changed,
                (ComposeScope) ql1.of((androidx.compose.runtime.Composer) composer), ((Number) force).intValue());
    }
}
