/*
 * A no-argument ik1 that calls one of four helpers with the single captured valeur, selected by
 * the byte type.
 */
package fr.torrevo.android.ui;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.pager.PagerState;

import fr.torrevo.android.MiaApp;

import androidx.compose.runtime.MutableState;
import unnamed.ik1;

public final class DispatcheurSansArg implements ik1 {

    public final byte type;
    public final Object valeur;

    public DispatcheurSansArg(Object valeur, byte type) {
        this.type = type;
        this.valeur = valeur;
    }

    @Override
    public final Object invoke() {
        byte type = this.type;
        Object valeur = this.valeur;
        // valeur is cast only at invoke, so a mismatched pairing of type and valeur fails with
        // ClassCastException then, not at construction. Type 3 or above, and any negative type,
        // take the LazyListState branch.
        switch (type) {
                        case 0:
                return AccueilKt$Accueil$6$1.pageIndex((PagerState) valeur);
                        case 1:
                return AnimationsCartesKt$vieCarte$2$1.estPresse((MutableState) valeur);
                        case 2:
                return ((MiaApp) valeur).getEcouteDemandee().getValue();
                        default:
                return Rss1001Kt$ListeArticles$2$1.pageInfo((LazyListState) valeur);
        }
    }
}
