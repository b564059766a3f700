/*
 * A no-argument ik1 that holds three values and a byte type; invoke casts them to the types the
 * selected helper expects. Types 0 to 2 call Rss1001Kt with a LazyListScope, an EtatFlux and a Function3,
 * while any other type calls terminerGlissement with an ik1 and two MutableState values.
 */
package fr.torrevo.android.ui;

import androidx.compose.foundation.lazy.LazyListScope;

import kotlin.jvm.functions.Function3;

import androidx.compose.runtime.MutableState;
import unnamed.ik1;

public final class DispatcheurFlux implements ik1 {

    public final byte type;
    public final Object flux;
    public final Object portee;
    public final Object fonction;

    /**
     * The Object constructor below stores the same fields but takes portee before flux; both feed
     * the same switch.
     */
    public DispatcheurFlux(EtatFlux flux, LazyListScope portee, Function3 fonction, byte type) {
        this.type = type;
        this.flux = flux;
        this.portee = portee;
        this.fonction = fonction;
    }

    public DispatcheurFlux(Object portee, Object flux, Object fonction, byte type) {
        this.type = type;
        this.portee = portee;
        this.flux = flux;
        this.fonction = fonction;
    }

    @Override
    public final Object invoke() {
        byte type = this.type;
        Object fonction = this.fonction;
        Object portee = this.portee;
        switch (type) {
            case 0:
                return Rss1001Kt.articleListHeader((LazyListScope) portee, (EtatFlux) this.flux, (Function3) fonction);
            case 1:    {
                EtatFlux flux = (EtatFlux) this.flux;
                return Rss1001Kt.ListeArticlesContent((LazyListScope) portee, flux, (Function3) fonction);
                                    }
                        case 2:    {
                EtatFlux flux = (EtatFlux) this.flux;
                return Rss1001Kt.loadArticles((LazyListScope) portee, flux, (Function3) fonction);
                                    }
                        // Here portee must be an ik1, and flux and fonction must be MutableState values;
                        // otherwise the casts throw ClassCastException.
                        default:                return CarteGroupeKt$LigneMembre$2$1.terminerGlissement((ik1) portee, (MutableState) this.flux, (MutableState) fonction);
        }
    }
}
