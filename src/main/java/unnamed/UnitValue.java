/*
 * Stands for kotlin.Unit: the one value (INSTANCE) of methods that return nothing. kotlin.Unit is
 * final, so this name is its own singleton.
 */
package unnamed;

public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    private UnitValue() {
    }

    @Override
    public String toString() {
        return kotlin.Unit.INSTANCE.toString();
    }
}
