/*
 * Stands for kotlin.jvm.functions.Function2, implemented by the app's two-argument function
 * classes. It extends the other names of Function2 so any implementor can be cast to them.
 */
package unnamed;

public interface wk1 extends Action2, TwoArgComposable {
}
