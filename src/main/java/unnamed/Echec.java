/*
 * Stands for kotlin.Result.Failure: the value of a failed Result, holding its exception (see rq3).
 */
package unnamed;

public final class Echec extends rq3 {
    public Echec(Throwable exception) {
        super(exception);
    }
}
