/*
 * Stands for the stdlib's throwing helpers: NoSuchElementException(message) as thrown by first { }
 * on no match (noSuchElement), and IllegalStateException(message) as thrown by error(message)
 * (reject).
 */
package unnamed;

import java.util.NoSuchElementException;

public final class Errors {
    private Errors() {
    }

    public static void noSuchElement(String message) {
        throw new NoSuchElementException(message);
    }

    public static void reject(String message) {
        throw new IllegalStateException(message);
    }
}
