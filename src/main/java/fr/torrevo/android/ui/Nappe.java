/*
 * Immutable pair of two Function1 values, x and y, both made mandatory by the getClass() checks in
 * the constructor.
 */
package fr.torrevo.android.ui;

import kotlin.jvm.functions.Function1;

final class Nappe {
    private final Function1 x;
    private final Function1 y;

    public Nappe(Function1 x, Function1 y) {
        x.getClass();
        y.getClass();
        this.x = x;
        this.y = y;
    }

    public final Function1 getX() {
        return x;
    }

    public final Function1 getY() {
        return y;
    }
}
