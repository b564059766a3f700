/*
 * Stands for kotlin.Unit: the one value (INSTANCE) of methods that return nothing. kotlin.Unit is
 * final, so this name is its own singleton.
 */
package unnamed;

public final class Unit {
    public static final Unit INSTANCE = new Unit();

    private Unit() {
    }

    @Override
    public String toString() {
        return kotlin.Unit.INSTANCE.toString();
    }
}
