/*
 * A no-argument ik1 that calls one of five end, cancel or tap handlers with the captured gb4,
 * selected by the byte type.
 */
package fr.torrevo.android.ui;

import unnamed.gb4;
import unnamed.ik1;

public final class DispatcheurAncreSansArg implements ik1 {

    public final byte type;
    public final gb4 ancre;

    public DispatcheurAncreSansArg(gb4 ancre, byte type) {
        this.type = type;
        this.ancre = ancre;
    }

    @Override
    public final Object invoke() {
        byte type = this.type;
        gb4 ancre = this.ancre;
        switch (type) {
            case 0:
                return CartesKt$CarteEditable$2$7$1.onDragEnd(ancre);
            case 1:
                return CartesKt$CarteEditable$2$7$1.onDragCancel(ancre);
            case 2:
                return ContenusCartesKt$CurseurVolet$2$1.onTap(ancre);
            case 3:
                return ReglagesPagesKt$LigneCarteReglage$3$6$1$1.onPressCancel(ancre);
            // Types 0 to 3 are matched exactly; 4 and every other value, including negatives, call
            // onPressEnd, which makes it the fallback.
            default:
                return ReglagesPagesKt$LigneCarteReglage$3$6$1$1.onPressEnd(ancre);
        }
    }
}
