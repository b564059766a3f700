/*
 * Stands for kotlin.Result.Failure: the value of a failed Result, holding its exception (see rq3).
 */
package unnamed;

public final class CaughtFailure extends rq3 {
    public CaughtFailure(Throwable exception) {
        super(exception);
    }
}
