/*
 * Stands for androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(key, true,
 * block, composer) under five spellings (lambdaMemorisee, memoriserLambda, rememberLambda, creer,
 * remember): the holder of a capturing composable lambda, kept in the composition.
 */
package unnamed;

public final class ComposableLambdas {
    private ComposableLambdas() {
    }

    private static ComposableLambda memoriser(int key, Object block, androidx.compose.runtime.Composer composer) {
        return (ComposableLambda) ComposableLambda.remember(key, block, composer,
                (k, b) -> new ComposableLambda(k, true, b));
    }

    public static ComposableLambda lambdaMemorisee(int key, Object block, Compositeur composer) {
        return memoriser(key, block, composer);
    }

    public static ComposableLambda memoriserLambda(int key, Object block, Compositeur composer) {
        return memoriser(key, block, composer);
    }

    public static ComposableLambda rememberLambda(int key, Object block, Composer composer) {
        return memoriser(key, block, composer);
    }

    public static ComposableLambda creer(int key, Object block, Composeur composer) {
        return memoriser(key, block, composer);
    }

    public static ComposableLambda remember(int key, Object block, Composeur composer) {
        return memoriser(key, block, composer);
    }
}
