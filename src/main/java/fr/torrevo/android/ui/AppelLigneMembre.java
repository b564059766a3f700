/*
 * A two-argument wk1 that forwards a gb3 event and an lz2 position to mettreAJourDecalage, after
 * the four captured MutableState values and the hl3 filtre.
 */
package fr.torrevo.android.ui;

import androidx.compose.runtime.MutableState;
import unnamed.gb3;
import unnamed.hl3;
import unnamed.lz2;
import unnamed.wk1;

public final class AppelLigneMembre implements wk1 {

    public final MutableState premier;
    public final hl3 filtre;
    public final MutableState second;
    public final MutableState troisieme;
    public final MutableState quatrieme;

    public AppelLigneMembre(MutableState premier, hl3 filtre, MutableState second, MutableState troisieme, MutableState quatrieme) {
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
        // swapping two MutableState fields would still compile but bind them to different parameters.
        return CarteGroupeKt$LigneMembre$2$1.mettreAJourDecalage(this.premier, this.filtre, this.second, this.troisieme, this.quatrieme, evenement, position);
    }
}
