/*
 * A no-argument ik1 that calls CarteGroupeKt$LigneMembre$2$1.fermerDecalage with the two captured
 * dv2 values, in constructor order.
 */
package fr.torrevo.android.ui;

import unnamed.dv2;
import unnamed.ik1;

public final class AppelGroupeMembre implements ik1 {

    public final dv2 premier;
    public final dv2 second;

    public AppelGroupeMembre(dv2 premier, dv2 second) {
        this.premier = premier;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        return CarteGroupeKt$LigneMembre$2$1.fermerDecalage(this.premier, this.second);
    }
}
