/*
 * A no-argument ik1 whose byte type selects settleSwipe for a Carte or Rss1001Kt.selectOnglet for
 * an OngletRss, reading the same four fields with different casts.
 */
package fr.torrevo.android.ui;

import fr.torrevo.android.moteur.Carte;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import unnamed.gb4;
import unnamed.ik1;
import unnamed.vt2;

public final class AppelCarteEditable implements ik1 {

    public final byte type;
    public final Object objet;
    public final MutableState etat;
    public final MutableIntState liste;
    public final gb4 ancre;

    public AppelCarteEditable(Object objet, MutableState etat, MutableIntState liste, gb4 ancre, byte type) {
        this.type = type;
        this.objet = objet;
        this.etat = etat;
        this.liste = liste;
        this.ancre = ancre;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                // Type 0 casts etat to vt2 and passes ancre as the gb4 it was stored as.
                return CartesKt$CarteEditable$2$5$1$1.settleSwipe((Carte) this.objet, (vt2) this.etat, this.liste, this.ancre);
            default:
                {
                    // Every other type reads objet as an OngletRss and recasts ancre to MutableIntState, so
                    // the gb4 given at construction must also be a MutableIntState on this path.
                    OngletRss objet = (OngletRss) this.objet;
                    MutableIntState ancre = (MutableIntState) this.ancre;
                    return Rss1001Kt.selectOnglet(objet, this.etat, this.liste, ancre);
                    }
        }
    }
}
