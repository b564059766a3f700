/*
 * Stands for kotlin.Triple: three values read as the fields f, g and h (first, second, third and
 * component1..3 for Kotlin callers); equality, hash and text as kotlin.Triple's.
 */
package unnamed;

import kotlin.Triple;

public final class ws4<A, B, C> {
    public final A f;
    public final B g;
    public final C h;

    public ws4(A f, B g, C h) {
        this.f = f;
        this.g = g;
        this.h = h;
    }

    public final A getFirst() {
        return f;
    }

    public final B getSecond() {
        return g;
    }

    public final C getThird() {
        return h;
    }

    public final A component1() {
        return f;
    }

    public final B component2() {
        return g;
    }

    public final C component3() {
        return h;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ws4)) return false;
        ws4<?, ?, ?> autre = (ws4<?, ?, ?>) other;
        return new Triple<>(f, g, h).equals(new Triple<>(autre.f, autre.g, autre.h));
    }

    @Override
    public int hashCode() {
        return new Triple<>(f, g, h).hashCode();
    }

    @Override
    public String toString() {
        return new Triple<>(f, g, h).toString();
    }
}
