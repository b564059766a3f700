/*
 * Stands for kotlin.Unit: the one value (INSTANCE, also read as VALUE) of methods that return
 * nothing. kotlin.Unit is final, so this name is its own singleton.
 */
package unnamed;

public final class UnitResult {
    public static final UnitResult INSTANCE = new UnitResult();
    public static final UnitResult VALUE = INSTANCE;

    private UnitResult() {
    }

    @Override
    public String toString() {
        return kotlin.Unit.INSTANCE.toString();
    }
}
