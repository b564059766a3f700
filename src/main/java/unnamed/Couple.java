/*
 * Stands for kotlin.Pair: two values read as the fields first and second (getFirst, getSecond and
 * component1, component2 for Kotlin callers); equality, hash and text as kotlin.Pair's.
 */
package unnamed;

import kotlin.Pair;

public final class Couple<A, B> {
    public final A first;
    public final B second;

    public Couple(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public final A getFirst() {
        return first;
    }

    public final B getSecond() {
        return second;
    }

    public final A component1() {
        return first;
    }

    public final B component2() {
        return second;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Couple)) return false;
        Couple<?, ?> autre = (Couple<?, ?>) other;
        return new Pair<>(first, second).equals(new Pair<>(autre.first, autre.second));
    }

    @Override
    public int hashCode() {
        return new Pair<>(first, second).hashCode();
    }

    @Override
    public String toString() {
        return new Pair<>(first, second).toString();
    }
}
