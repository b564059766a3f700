/*
 * Stands for androidx.compose.runtime.internal.ComposableLambdaImpl(key, tracked, block), as
 * ComposableLambda (which does the work: the body gets the composer adapter).
 */
package unnamed;

public class ComposableLambdaWrapper extends ComposableLambda {
    public ComposableLambdaWrapper(int key, boolean tracked, Object block) {
        super(key, tracked, block);
    }
}
