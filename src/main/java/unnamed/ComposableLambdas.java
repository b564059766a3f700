/*
 * Stands for androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(key, true,
 * block, composer) under five spellings (lambdaMemorisee, memoriserLambda, rememberLambda, creer,
 * remember): the holder of a capturing composable lambda, kept in the composition. Also
 * switchControl = androidx.compose.material3.SwitchKt.Switch(checked, onCheckedChange, modifier,
 * thumbContent, enabled, colors, interactionSource, composer, changed, default), called with the
 * modifier, thumb and interaction source left to their defaults.
 */
package unnamed;

import androidx.compose.material3.SwitchColors;
import androidx.compose.material3.SwitchKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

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

    public static void switchControl(boolean checked, Function1 onCheckedChange, Object thumbContent, boolean enabled,
            Object colors, androidx.compose.runtime.Composer composer, int changed, int defaults) {
        SwitchKt.Switch(checked, onCheckedChange, null, (Function2) thumbContent, enabled,
                colors instanceof InterrupteurCouleurs ? ((InterrupteurCouleurs) colors).reel : (SwitchColors) colors, null,
                composer, changed, defaults);
    }

    public static ComposableLambda remember(int key, Object block, Composeur composer) {
        return memoriser(key, block, composer);
    }
}
