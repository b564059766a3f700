/*
 * A two-argument wk1 that forwards a gb3 event and a Float to the settings row's onDrag, along
 * with the captured distance and vt2.
 */
package fr.torrevo.android.ui;

import unnamed.gb3;
import unnamed.vt2;
import unnamed.wk1;

public final class AppelReglageFloat implements wk1 {

    public final float distance;
    public final vt2 courbe;

    public AppelReglageFloat(vt2 courbe, float distance) {
        this.distance = distance;
        this.courbe = courbe;
    }

    @Override
    public final Object invoke(Object premierArg, Object secondArg) {
        gb3 evenement = (gb3) premierArg;
        // A null second argument throws NullPointerException on unboxing, before onDrag runs.
        float valeur = ((Float) secondArg).floatValue();
        return ReglagesPagesKt$LigneCarteReglage$3$3$1.onDrag(this.distance, this.courbe, evenement, valeur);
    }
}
