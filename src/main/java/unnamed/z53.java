/*
 * Stands for kotlin.Pair: two values read as the fields f and g (getFirst, getSecond and
 * component1, component2 for Kotlin callers); equality, hash and text as kotlin.Pair's. The other
 * names of Pair (Couple, Paire, ValuePair) extend it, so a pair built under one name can be read
 * under another.
 */
package unnamed;

import kotlin.Pair;

public class z53<A, B> {
    public final A f;
    public final B g;

    public z53(A f, B g) {
        this.f = f;
        this.g = g;
    }

    public final A getFirst() {
        return f;
    }

    public final B getSecond() {
        return g;
    }

    public final A component1() {
        return f;
    }

    public final B component2() {
        return g;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof z53)) return false;
        z53<?, ?> autre = (z53<?, ?>) other;
        return new Pair<>(f, g).equals(new Pair<>(autre.f, autre.g));
    }

    @Override
    public final int hashCode() {
        return new Pair<>(f, g).hashCode();
    }

    @Override
    public final String toString() {
        return new Pair<>(f, g).toString();
    }
}
