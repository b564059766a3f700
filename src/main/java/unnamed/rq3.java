/*
 * Stands for kotlin.Result.Failure: the value of a failed Result, holding its exception. The other
 * names of Result.Failure (Failure, Echec, CaughtFailure) extend it, so Resultat.erreur
 * recognises every one of them.
 */
package unnamed;

public class rq3 {
    public final Throwable exception;

    public rq3(Throwable exception) {
        this.exception = exception;
    }

    /** Result.exceptionOrNull: the exception of a failed result (a facade or a real one), else null. */
    static Throwable exceptionOrNull(Object resultat) {
        if (resultat instanceof rq3) {
            return ((rq3) resultat).exception;
        }
        if (resultat instanceof kotlin.Result.Failure) {
            return ((kotlin.Result.Failure) resultat).exception;
        }
        return null;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof rq3 && exception.equals(((rq3) other).exception);
    }

    @Override
    public int hashCode() {
        return exception.hashCode();
    }

    @Override
    public String toString() {
        return "Failure(" + exception + ")";
    }
}
