/*
 * Adapts a two-argument callback into a drag-move handler: invoke casts its arguments to
 * GestureChange and DragAmount and passes them, with the held StateHolder, to one of two
 * onDragMove functions chosen by the stored kind.
 */
package fr.torrevo.android.ui;

import unnamed.ComposableFunction;
import unnamed.DragAmount;
import unnamed.GestureChange;
import unnamed.StateHolder;

/** Rappel à deux arguments délégué à CarteEditable ou à LigneCarteReglage selon le type. */
public final class CarteReglageDispatcher implements ComposableFunction {
    public final byte $kind;
    public final StateHolder $target;

    public CarteReglageDispatcher(StateHolder target, byte kind) {
        this.$kind = kind;
        this.$target = target;
    }

    @Override
    public final Object invoke(Object p0, Object gesture) {
        byte kind = this.$kind;
        GestureChange delta = (GestureChange) p0;
        DragAmount dragAmount = (DragAmount) gesture;
        StateHolder target = this.$target;
        switch (kind) {
            case 0:
                return CartesKt$CarteEditable$2$7$1.onDragMove(target, delta, dragAmount);
            // Every kind other than 0 lands here, so the byte acts only as a two-way selector.
            default:
                return ReglagesPagesKt$LigneCarteReglage$3$6$1$1.onDragMove(target, delta, dragAmount);
        }
    }
}
