/*
 * Stands for kotlin.Pair: two values read as the fields premier and second. It is a z53
 * (getFirst, getSecond, component1, component2; equality, hash and text as kotlin.Pair's).
 */
package unnamed;

public final class Paire<A, B> extends z53<A, B> {
    public final A premier;
    public final B second;

    public Paire(A premier, B second) {
        super(premier, second);
        this.premier = premier;
        this.second = second;
    }
}
