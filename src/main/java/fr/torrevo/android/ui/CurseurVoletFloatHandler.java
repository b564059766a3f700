/*
 * Forwards a drag callback to CurseurVolet's onDrag. The first argument is cast to GestureChange
 * and the second is unboxed to a float. The change callback and both holders captured at
 * construction are passed unchanged on every call.
 */
package fr.torrevo.android.ui;

import kotlin.jvm.functions.Function1;

import unnamed.ComposableFunction;
import unnamed.GestureChange;
import unnamed.StateHolder;
import unnamed.ValueHolder;

/** Rappel (GestureChange, Float) délégué à CurseurVolet. */
public final class CurseurVoletFloatHandler implements ComposableFunction {
    public final Function1 $onChange;
    public final StateHolder $largeurMotPx$delegate;
    public final ValueHolder $decalageMotPx$delegate;

    /**
     * Takes decalageMotPx before largeurMotPx, the reverse of onDrag's order, so callers must
     * follow this signature.
     */
    public CurseurVoletFloatHandler(Function1 function1, ValueHolder decalageMotPx, StateHolder largeurMotPx) {
        this.$onChange = function1;
        this.$largeurMotPx$delegate = largeurMotPx;
        this.$decalageMotPx$delegate = decalageMotPx;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        GestureChange delta = (GestureChange) p0;
        // Unboxing throws NullPointerException if p1 is null and ClassCastException if it is not a
        // Float.
        float seuil = (Float) p1;
        return ContenusCartesKt$CurseurVolet$2$1.onDrag(this.$onChange, this.$largeurMotPx$delegate, this.$decalageMotPx$delegate, delta, seuil);
    }
}
