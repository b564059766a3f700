/*
 * Stands for the shrinker's outlines of text code: kotlin.text.Regex(pattern).replace(input,
 * replacement) (m) and a StringBuilder started from five parts (r); and for an outlined block of
 * androidx.compose.runtime.Updater in the compiled layout code (t): set(compositeKeyHash,
 * ComposeUiNode.SetCompositeKeyHash), then reconcile, handed on to Updater.
 */
package unnamed;

import kotlin.text.Regex;

public final class ze0 {
    private ze0() {
    }

    public static String m(String motif, String texte, String remplacement) {
        return new Regex(motif).replace(texte, remplacement);
    }

    public static StringBuilder r(Object a, Object b, Object c, Object d, Object e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    public static void t(int hash, androidx.compose.runtime.Composer composer, Object setter,
            androidx.compose.runtime.Composer updater) {
        Updater.cle(hash, composer, setter);
    }
}
