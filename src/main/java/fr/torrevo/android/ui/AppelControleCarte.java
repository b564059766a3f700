/*
 * A four-argument Function4 that forwards two lz2 positions and two Float deltas to transformerCarte,
 * together with the captured ControleCarte.
 */
package fr.torrevo.android.ui;

import unnamed.lz2;
import kotlin.jvm.functions.Function4;

public final class AppelControleCarte implements Function4<Object, Object, Object, Object, Object> {

    public final ControleCarte controle;

    public AppelControleCarte(ControleCarte controle) {
        this.controle = controle;
    }

    @Override
    public final Object invoke(Object premierArg, Object secondArg, Object troisiemeArg, Object quatriemeArg) {
        lz2 debut = (lz2) premierArg;
        lz2 fin = (lz2) secondArg;
        // The deltas are unboxed here, so a null one throws NullPointerException before
        // transformerCarte runs.
        float dx = ((Float) troisiemeArg).floatValue();
        float dy = ((Float) quatriemeArg).floatValue();
        return CarteUiKt$CarteOsm$3$1.transformerCarte(this.controle, debut, fin, dx, dy);
    }
}
