/*
 * Stands for the shrinker's outlines of compiled data-class code: hash steps (each gives
 * (h + hash(v)) * m, the fold of one field into a data-class hashCode), parameter null checks
 * (kotlin.jvm.internal.Intrinsics.checkNotNull on each value), string concatenation, and the log
 * line of an error reported by the Dalvevio service (logError).
 */
package unnamed;

import android.util.Log;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

/**
 * The hash methods differ only in the type of value they take, and each folds that value into a
 * running hash through plier. The null checks, the string joins and the Dalvevio error logger sit
 * beside them and share no state.
 */
public final class HashUtils {
    private HashUtils() {
    }

    /**
     * Adds the value's hash to the running hash and then multiplies, with int overflow wrapping
     * around; for example h = 1, a hash of 5 and m = 31 give (1 + 5) * 31 = 186.
     */
    private static int plier(int hachage, int h, int m) {
        return (h + hachage) * m;
    }

    /**
     * Objects.hashCode gives 0 for null, so a null value folds in as (h + 0) * m.
     */
    public static int combineString(Object v, int h, int m) {
        return plier(Objects.hashCode(v), h, m);
    }

    public static int combine(Object v, int h, int m) {
        return plier(Objects.hashCode(v), h, m);
    }

    /**
     * Integer.hashCode(v) is v itself, so combine(2, 3, 31) gives (3 + 2) * 31 = 155.
     */
    public static int combine(int v, int h, int m) {
        return plier(Integer.hashCode(v), h, m);
    }

    public static int d(Object v, int h, int m) {
        return plier(Objects.hashCode(v), h, m);
    }

    public static int accumulate(Object v, int h, int m) {
        return plier(Objects.hashCode(v), h, m);
    }

    public static int hashStringInto(Object v, int h, int m) {
        return plier(Objects.hashCode(v), h, m);
    }

    public static int combineInt(int v, int h, int m) {
        return plier(Integer.hashCode(v), h, m);
    }

    public static int combiner(Object v, int h, int m) {
        return plier(Objects.hashCode(v), h, m);
    }

    public static int mixHash(Object v, int h, int m) {
        return plier(Objects.hashCode(v), h, m);
    }

    /**
     * Double.hashCode XORs the high and low 32 bits of the value's bit pattern.
     */
    public static int combineDouble(double v, int h, int m) {
        return plier(Double.hashCode(v), h, m);
    }

    public static int hashInt(int v, int h, int m) {
        return plier(Integer.hashCode(v), h, m);
    }

    public static int hashDouble(double v, int h, int m) {
        return plier(Double.hashCode(v), h, m);
    }

    public static int hacherTexte(Object v, int h, int m) {
        return plier(Objects.hashCode(v), h, m);
    }

    public static int mix(Object v, int h, int m) {
        return plier(Objects.hashCode(v), h, m);
    }

    public static int hashString(Object v, int h, int m) {
        return plier(Objects.hashCode(v), h, m);
    }

    public static int hash(Object v, int h, int m) {
        return plier(Objects.hashCode(v), h, m);
    }

    /**
     * Checks the arguments in order; the first null throws NullPointerException, and the arguments
     * after it go unchecked.
     */
    public static void checkNotNull(Object a, Object b, Object c) {
        Intrinsics.checkNotNull(a);
        Intrinsics.checkNotNull(b);
        Intrinsics.checkNotNull(c);
    }

    public static void checkAllNotNull(Object a, Object b, Object c) {
        checkNotNull(a, b, c);
    }

    public static void requireAll(Object a, Object b, Object c) {
        checkNotNull(a, b, c);
    }

    /**
     * String concatenation writes a null b as "null".
     */
    public static String concat(String a, Object b) {
        return a + b;
    }

    public static String withSuffix(String a, String b) {
        return a + b;
    }

    /**
     * Logs at error level under the tag Dalvevio; code "E1", message "busy" and justificatif "x"
     * give "E1 : busy (x)".
     */
    public static void logError(String justificatif, String code, String message) {
        Log.e("Dalvevio", code + " : " + message + " (" + justificatif + ")");
    }
}
