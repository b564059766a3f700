/*
 * Stands for kotlin.Unit: the one value (a) of methods that return nothing. kotlin.Unit is final,
 * so this name is its own singleton.
 */
package unnamed;

public final class lu4 {
    public static final lu4 a = new lu4();

    private lu4() {
    }

    @Override
    public String toString() {
        return kotlin.Unit.INSTANCE.toString();
    }
}
