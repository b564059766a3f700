/*
 * Stands for the two throwers Kotlin code reaches on impossible paths: k throws
 * kotlin.NoWhenBranchMatchedException (a `when` with no matching branch), m throws
 * java.util.NoSuchElementException (maxOf over an empty collection).
 */
package unnamed;

import java.util.NoSuchElementException;

import kotlin.NoWhenBranchMatchedException;

public final class wa0 {

    private wa0() {
    }

    public static void k() {
        throw new NoWhenBranchMatchedException();
    }

    public static void m() {
        throw new NoSuchElementException();
    }
}
