/*
 * Stands for kotlin.Result.exceptionOrNull (a): the exception of a failed result, else null.
 */
package unnamed;

public final class sq3 {
    private sq3() {
    }

    public static Throwable a(Object resultat) {
        return rq3.exceptionOrNull(resultat);
    }
}
