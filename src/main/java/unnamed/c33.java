/*
 * Stands for androidx.compose.runtime.internal.ComposableLambdaKt: Y = rememberComposableLambda(key,
 * true, block, composer), the holder (bd0) of a capturing composable lambda, kept in the composition.
 */
package unnamed;

public final class c33 {
    private c33() {
    }

    public static bd0 Y(int key, Object block, ql1 composer) {
        return (bd0) ComposableLambda.remember(key, block, composer, (k, b) -> new bd0(k, true, b));
    }
}
