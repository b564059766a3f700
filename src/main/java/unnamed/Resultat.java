/*
 * Stands for kotlin.Result.exceptionOrNull (erreur): the exception of a failed result, else null.
 */
package unnamed;

public final class Resultat {
    private Resultat() {
    }

    public static Throwable erreur(Object resultat) {
        return rq3.exceptionOrNull(resultat);
    }
}
