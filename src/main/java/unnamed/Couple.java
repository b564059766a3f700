/*
 * Stands for kotlin.Pair: two values read as the fields first and second. It is a z53
 * (getFirst, getSecond, component1, component2; equality, hash and text as kotlin.Pair's).
 */
package unnamed;

public final class Couple<A, B> extends z53<A, B> {
    public final A first;
    public final B second;

    public Couple(A first, B second) {
        super(first, second);
        this.first = first;
        this.second = second;
    }
}
