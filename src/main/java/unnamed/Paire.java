/*
 * Stands for kotlin.Pair: two values read as the fields premier and second (getFirst, getSecond and
 * component1, component2 for Kotlin callers); equality, hash and text as kotlin.Pair's.
 */
package unnamed;

import kotlin.Pair;

public final class Paire<A, B> {
    public final A premier;
    public final B second;

    public Paire(A premier, B second) {
        this.premier = premier;
        this.second = second;
    }

    public final A getFirst() {
        return premier;
    }

    public final B getSecond() {
        return second;
    }

    public final A component1() {
        return premier;
    }

    public final B component2() {
        return second;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Paire)) return false;
        Paire<?, ?> autre = (Paire<?, ?>) other;
        return new Pair<>(premier, second).equals(new Pair<>(autre.premier, autre.second));
    }

    @Override
    public int hashCode() {
        return new Pair<>(premier, second).hashCode();
    }

    @Override
    public String toString() {
        return new Pair<>(premier, second).toString();
    }
}
