/*
 * Stands for kotlin.Unit: the one value (INSTANCE, also read as valeur) of methods that return
 * nothing. kotlin.Unit is final, so this name is its own singleton.
 */
package unnamed;

public final class Rien {
    public static final Rien INSTANCE = new Rien();
    public static final Rien valeur = INSTANCE;

    private Rien() {
    }

    @Override
    public String toString() {
        return kotlin.Unit.INSTANCE.toString();
    }
}
