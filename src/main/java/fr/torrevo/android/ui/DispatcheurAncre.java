/*
 * A Function1 that passes the captured gb4 and an lz2 position to a start handler: onDragStart for
 * type 0, onPressStart for any other type.
 */
package fr.torrevo.android.ui;

import kotlin.jvm.functions.Function1;

import unnamed.gb4;
import unnamed.lz2;

public final class DispatcheurAncre implements Function1 {

    public final byte type;
    public final gb4 ancre;

    public DispatcheurAncre(gb4 ancre, byte type) {
        this.type = type;
        this.ancre = ancre;
    }

    @Override
    public final Object invoke(Object arg) {
        byte type = this.type;
        gb4 ancre = this.ancre;
        // The cast comes before the switch, so a non-lz2 argument throws ClassCastException
        // whatever the type.
        lz2 position = (lz2) arg;
        switch (type) {
                        case 0:
                return CartesKt$CarteEditable$2$7$1.onDragStart(ancre, position);
            default:
                return ReglagesPagesKt$LigneCarteReglage$3$6$1$1.onPressStart(ancre, position);
        }
    }
}
