/*
 * Stands for kotlin.Result.Failure: the value of a failed Result, holding its exception (see rq3).
 */
package unnamed;

public final class Failure extends rq3 {
    public Failure(Throwable exception) {
        super(exception);
    }
}
