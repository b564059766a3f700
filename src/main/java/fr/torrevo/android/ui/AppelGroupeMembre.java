/*
 * A no-argument ik1 that calls CarteGroupeKt$LigneMembre$2$1.fermerDecalage with the two captured
 * MutableState values, in constructor order.
 */
package fr.torrevo.android.ui;

import androidx.compose.runtime.MutableState;
import unnamed.ik1;

public final class AppelGroupeMembre implements ik1 {

    public final MutableState premier;
    public final MutableState second;

    public AppelGroupeMembre(MutableState premier, MutableState second) {
        this.premier = premier;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        return CarteGroupeKt$LigneMembre$2$1.fermerDecalage(this.premier, this.second);
    }
}
