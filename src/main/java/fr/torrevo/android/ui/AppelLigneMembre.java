/*
 * A two-argument wk1 that forwards a gb3 event and an lz2 position to mettreAJourDecalage, after
 * the four captured dv2 values and the hl3 filtre.
 */
package fr.torrevo.android.ui;

import unnamed.dv2;
import unnamed.gb3;
import unnamed.hl3;
import unnamed.lz2;
import unnamed.wk1;

public final class AppelLigneMembre implements wk1 {

    public final dv2 premier;
    public final hl3 filtre;
    public final dv2 second;
    public final dv2 troisieme;
    public final dv2 quatrieme;

    public AppelLigneMembre(dv2 premier, hl3 filtre, dv2 second, dv2 troisieme, dv2 quatrieme) {
        this.premier = premier;
        this.filtre = filtre;
        this.second = second;
        this.troisieme = troisieme;
        this.quatrieme = quatrieme;
    }

    @Override
    public final Object invoke(Object premierArg, Object secondArg) {
        gb3 evenement = (gb3) premierArg;
        lz2 position = (lz2) secondArg;
        // The order is premier, filtre, second, troisieme, quatrieme, then event and position;
        // swapping two dv2 fields would still compile but bind them to different parameters.
        return CarteGroupeKt$LigneMembre$2$1.mettreAJourDecalage(this.premier, this.filtre, this.second, this.troisieme, this.quatrieme, evenement, position);
    }
}
