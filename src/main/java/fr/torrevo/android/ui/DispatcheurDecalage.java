/*
 * A no-argument ik1 that calls a resetOffset helper on the captured vt2: type 0 uses
 * CartesKt$CarteEditable's, and any other value uses ReglagesPagesKt$LigneCarteReglage's.
 */
package fr.torrevo.android.ui;

import unnamed.ik1;
import unnamed.vt2;

public final class DispatcheurDecalage implements ik1 {

    public final byte type;
    public final vt2 cible;

    public DispatcheurDecalage(vt2 cible, byte type) {
        this.type = type;
        this.cible = cible;
    }

    @Override
    public final Object invoke() {
        byte type = this.type;
        vt2 cible = this.cible;
        switch (type) {
            case 0:
                return CartesKt$CarteEditable$2$5$1$1.resetOffset(cible);
            default:
                return ReglagesPagesKt$LigneCarteReglage$3$3$1.resetOffset(cible);
        }
    }
}
