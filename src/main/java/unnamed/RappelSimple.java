/*
 * Stands for kotlin.jvm.functions.Function0: a no-argument function value (typed only here). Its
 * callers hand it on as a ClicAction, so it extends ClicAction.
 */
package unnamed;

public interface RappelSimple extends ClicAction {
}
